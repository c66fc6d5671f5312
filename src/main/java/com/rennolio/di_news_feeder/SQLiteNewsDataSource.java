/*
 * Wraps one SQLite database, opened through SQLiteHelper under a caller-chosen name, and maps rows
 * of its news table to Feed objects. Callers must call open or openForRead before any query or
 * insert and call close afterwards, since every method uses the database field set by the last
 * open.
 */
package com.rennolio.di_news_feeder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.LinkedList;

public class SQLiteNewsDataSource {

  //Database fields
  private SQLiteDatabase database;
  private SQLiteHelper dbHelper;
   /**
    * This order fixes the indexes cursorToNews reads, 0 for _id through 5 for imgsrc; change both
    * together.
    */
   private String[] columns = {
		   			"_id",
                    "title", 
                    "pubdate",
                    "desc",
                    "link",
                    "imgsrc" };
  public SQLiteNewsDataSource(Context context , String databaseName) {
    dbHelper = new SQLiteHelper(context,databaseName);
  }

  public void open() throws SQLException {
    database = dbHelper.getWritableDatabase();
  }
  
  public void openForRead() throws SQLException {
	    database = dbHelper.getReadableDatabase();
	  }

  public void close() {
    database.close();
  }

  public Feed insert(String title,
			      String pubdate,
			      String desc,
			      String link,
			      String imgsrc) {
				    ContentValues values = new ContentValues();
				    values.put("title", title);
				    values.put("pubdate", pubdate);
				    values.put("desc", desc);
				    values.put("link", link);
				    values.put("imgsrc", imgsrc);
				    // The new row is read back by its id, so the returned Feed carries the id that
				    // select and delete(Feed) use later.
				    long insertedID =database.insert("news", null,values);
				    
				    Cursor cursor= database.query("news",
				    							columns, 
				    							"_id = "+insertedID,
				    							null, null, null, null);
				    cursor.moveToFirst();
				    Feed news = cursorToNews(cursor);
				    cursor.close();
			
  return news;
  }
  
  public int delete (
			        String title,
				      String pubdate,
				      String desc,
				      String link){
			    
					// Deletes every row whose four text columns all match, so duplicates go
					// together; bound arguments keep the values out of the SQL text.
					int deletedRow= database.delete(
												"news", 
												"title=? AND pubdate=? AND desc=? AND link=?", 
												new String[]{title,pubdate,desc,link});
					
			
	  return deletedRow;
	  }
  

  public int select(Feed news){
	  long selectId = news.getId();
	  
	  Cursor cursor= database.query("news",
			  						columns,
			  						"_id = "+selectId,
			  						null, null, null, null);
	  
	  // Non-zero when a row with the feed's id exists, 0 otherwise.
	  int count = cursor.getCount();
	  cursor.close();
	  return count;
	  
  }
  public void delete(Feed feed){
	  long id = feed.getId();
	  int deleted=	database.delete("news", "_id = "+id, null);
	  Log.i("NEWS_FEEDER",""+deleted);
	  
  }
  public  LinkedList<Feed> selectAll(){
	  LinkedList<Feed> allnews = new LinkedList<Feed>();
	  
	  Cursor cursor = database.query("news",
			  columns,null, null, null, null, "_id DESC");
	  // On an empty table moveToFirst fails and isAfterLast is already true, so an empty list is
	  // returned.
	  cursor.moveToFirst();
	  while(!cursor.isAfterLast()){
		  Feed news= cursorToNews(cursor);
		   allnews.add(news);
		   cursor.moveToNext();
	  }
	  cursor.close();
	  return allnews;
  }
  public  LinkedList<Feed> searchText(String text){
	  LinkedList<Feed> allnews = new LinkedList<Feed>();
	  
	  Cursor cursor = database.query("news",
			  columns,"title like ?", new String[]{"%"+text+"%"}, null, null, "_id DESC");
	  cursor.moveToFirst();
	  while(!cursor.isAfterLast()){
		  Feed news= cursorToNews(cursor);
		   allnews.add(news);
		   cursor.moveToNext();
	  }
	  cursor.close();
	  return allnews;
  }
  private Feed cursorToNews(Cursor cursor) {
	  Feed newNwes = new Feed();
    newNwes.setId(cursor.getLong(0));
    newNwes.setTitle(cursor.getString(1));
    newNwes.setPubdate(cursor.getString(2));
    newNwes.setDesc(cursor.getString(3));
    newNwes.setLink(cursor.getString(4));
    newNwes.setImageSrc(cursor.getString(5));
       
     return newNwes;
  }
  

}
