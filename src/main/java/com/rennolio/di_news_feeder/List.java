/*
 * Shows the news of one source, named by the Link and Title extras, as a list backed by a
 * per-title SQLite store. On start, stored rows are shown at once, and checkForNews fetches the
 * feed on a worker thread and prepends only items dated after the newest shown one. With no stored
 * rows, processData downloads the whole feed behind a progress dialog and stores it. Both workers
 * hand their results to the main thread through handler, so views, adapter and database are
 * updated there. The feed field is what taps, long presses and searches index into.
 */
package com.rennolio.di_news_feeder;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class List extends ListActivity  
		implements AdapterView.OnItemLongClickListener,SearchView.OnQueryTextListener, SearchView.OnCloseListener{
    
	/**
	 * Shared parser for both workers; each resets its output list with setFeed before parsing and
	 * reads the result back with getFeed afterwards.
	 */
	private FeedProcessing feeds=new FeedProcessing();
	private String link, title;
	private LinearLayout header;
	private ListView listView;
	private FeedAdapter listAdapter;
	/**
	 * Rows currently indexed by tap and long press: stored rows, downloaded items or search
	 * results, whichever was set last.
	 */
	private LinkedList<Feed> feed;
	/**
	 * Created in onCreate on the main thread, so runnables the workers post run there and may
	 * touch views.
	 */
	private Handler handler;
	private LinkedList<Feed> emptyList;
	/**
	 * Opened and closed around each batch of work; it must be open before any query or insert.
	 */
	SQLiteNewsDataSource datasource;
	
	 SearchView searchView;

	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_categories);
        
        ActionBar acctionBar = getActionBar();
		acctionBar.setDisplayHomeAsUpEnabled(true);      
		Intent intent=getIntent();
		Bundle b= intent.getExtras();	
		// The launching intent must carry Link and Title extras; without extras b is null and this
		// line throws.
		link=b.getString("Link");
		title=b.getString("Title");
		acctionBar.setTitle(title);
		
		handler=new Handler(); 
		emptyList=new LinkedList<Feed>();
		// The title doubles as the database name, so each source keeps its own stored news.
		datasource= new SQLiteNewsDataSource(this,title);
		datasource.open();
		// Newest stored rows come first, since selectAll orders by descending _id.
		feed=datasource.selectAll();

		// Both opens need the long-press share and the header that a refresh shows.
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemLongClickListener(this);
		header= (LinearLayout) ((LayoutInflater)this
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
									.inflate(R.layout.header, null);

		// The header is added before setAdapter because ListView can refuse a header added
		// afterwards with IllegalStateException; listAdapter is also assigned before checkForNews
		// so its posted update has an adapter to prepend to.
		if(!feed.isEmpty()){
			listView.setDivider(new GradientDrawable(
		    		   GradientDrawable.Orientation.RIGHT_LEFT,
		    		   new int[] { Color.TRANSPARENT, Color.RED, Color.TRANSPARENT }));
			listView.setDividerHeight(2);
			listView.addHeaderView(header, null, false);
			listAdapter=new FeedAdapter(this,feed);
			checkForNews(link,feed);
			listView.setAdapter(listAdapter);
		}else{
			// Nothing is stored yet, so the whole feed is downloaded instead of checked for newer
			// items.
			processData(link,this);
		}  
        
	}

	/*****************************************************
	 * Search item implement
	 *****************************************************/
	
	@Override
	public boolean onQueryTextSubmit(String query) {		
		// Returning false leaves submit to the SearchView's default handling; results come from
		// onQueryTextChange instead.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Each change reruns a title search in the database and replaces feed and the adapter, so
		// taps and long presses index into the results; the database is open only for the search,
		// and the header is not added here.
		if(newText!= "" && newText!=null ){
		datasource.open();
		feed=datasource.searchText(newText);
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemLongClickListener(this);
		listView.setDivider(new GradientDrawable(
	    		   GradientDrawable.Orientation.RIGHT_LEFT,
	    		   new int[] { Color.TRANSPARENT, Color.RED, Color.TRANSPARENT }));
		listView.setDividerHeight(2);
		listAdapter=new FeedAdapter(this,feed);
		listView.setAdapter(listAdapter);
		datasource.close();
		}
		// Returning true tells the SearchView the change was handled.
		return true;
	}

	@Override
	public boolean onClose() {
		
		// Returning false lets the SearchView clear and collapse as usual; the list keeps the last
		// search results.
		return false;
	}

/********************************************************
	 * onListItemClick
	 *********************************************************/
		 
		@Override
		protected void onListItemClick(ListView parent, View view, int position,long id) {
			super.onListItemClick(parent, view, position, id);
			Bundle b= new Bundle();
			// While the header is shown, positions count it.
			b.putString("news_link", feed.get(position - parent.getHeaderViewsCount()).getLink());
			// Web_View_Activity receives the article link under news_link.
			Intent intent = new Intent(this,Web_View_Activity.class);
			intent.putExtras(b);
			startActivity(intent);
		}

/********************************************************
		 * Setting optionMenu
*********************************************************/
@Override
public boolean onCreateOptionsMenu(Menu menu) {

    // The inflated menu must contain menu_search with a SearchView action view and refreshItem.
    getMenuInflater().inflate(R.menu.refresh, menu);
		
    searchView = (SearchView) menu.findItem(R.id.menu_search)
                   .getActionView();
    // Keeps the search field expanded in the action bar instead of showing only an icon.
    searchView.setIconifiedByDefault(false);
    searchView.setOnQueryTextListener(this);
    searchView.setOnCloseListener(this);

		 return true;
}
/***********************************************************
* select onMenu item 
**************************************************************/
@Override
public boolean onOptionsItemSelected(MenuItem item) {
		
	boolean flag = true;
	switch (item.getItemId()) {
	
		case android.R.id.home:
			// Up closes this list and returns to the screen that started it.
			finish();
			break;
		case R.id.refreshItem:
			try {
					
				// The header shows while checkForNews runs and is removed by its posted update; if
				// addHeaderView throws IllegalStateException, the check in the same try is skipped
				// as well.
				listView.addHeaderView(header, null, false);
				checkForNews(link, feed);
					
			} catch (IllegalStateException e) {
				
			}
			break;
		default:
			// Other items go to the default handling, and its result is returned.
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	
	}
	
 /*********************************************************************************
	* processData from webSite
	*********************************************************************************/
private void processData(final String url,final Context context) {
		
		// The dialog covers the screen until the posted update dismisses it.
		final ProgressDialog progress
		=ProgressDialog.show(this, "Loading...", "Duke marre lajmet nga website");
		feeds.setFeed(emptyList);
		
		// Network and parsing run off the main thread; on a parse or I/O error feed keeps its
		// earlier value, the empty list read in onCreate, so an empty list is shown and nothing is
		// stored.
		Thread th= new Thread(){
			@Override
			public void run() {
				
					try {
						feeds.parseXmlFile(url);
						feed=feeds.getFeed();
					} catch (ParserConfigurationException e) {
						e.printStackTrace();
					} catch (SAXException e) {
						
						e.printStackTrace();
					} catch (IOException e) {
						
						e.printStackTrace();
					}	
				if(handler==null) handler= new  Handler();
				// Views, adapter and database are touched only in this runnable, which runs on the
				// main thread.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						listView = (ListView) findViewById(android.R.id.list);													
						listView.setDivider(new GradientDrawable(
				    		   GradientDrawable.Orientation.RIGHT_LEFT,
				    		   new int[] { Color.TRANSPARENT, Color.RED, Color.TRANSPARENT }));
						listView.setDividerHeight(2);						
						listAdapter=new FeedAdapter(context,feed);
						
						// Inserting from last to first gives the first feed item the highest _id,
						// so selectAll's descending order returns the feed's order: items A, B, C
						// get ids 3, 2, 1.
						for(int i=feed.size()-1;i>=0;i--){
												
							datasource.insert(feed.get(i).getTitle(), feed.get(i).getPubdate(), feed.get(i).getDesc(),
									feed.get(i).getLink(), feed.get(i).getImageSrc());	
						}
						// Closes the database opened in onCreate; checkForNews opens it again.
						datasource.close();
						listView.setAdapter(listAdapter);
						
						progress.dismiss();
						
						Toast.makeText(getBaseContext(), "Hera pare qe po hapet",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}; th.start();
	}

/*****************************************************************************************************
	*checking from new news in background and add to top of list
	******************************************************************************************************/
@SuppressLint("SimpleDateFormat")
private void checkForNews(final String url,final LinkedList<Feed> item){
		
		// Only parsing runs on the worker; comparing dates, updating the adapter and inserting
		// happen in the posted runnable on the main thread.
		Thread th=new Thread(){
			
			@Override
			public void run() {
				if(handler==null) handler=new  Handler();
				try {
					// Each check parses into a new list, not the one on screen.
					feeds.setFeed(new LinkedList<Feed>());
					feeds.parseXmlFile(url);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				}catch (SAXException e){
					e.printStackTrace();
				}catch (IOException e){
					e.printStackTrace();
				}
				handler.post(new Runnable() {
						
				@Override
				public void run() {
				LinkedList<Feed> tmp=feeds.getFeed();
				// processData and a search close the database, so it is opened before the inserts.
				datasource.open();
				
				Date tmpDate=null;
				Date itemDate=null;
				Log.i("NEWS_FEEDER", title);
				// Counts the items prepended, for the toast below.
				int add= 0;	
				// Walking from the last parsed item to the first and prepending each keeps the
				// parsed order on top: if X and Y are both newer, Y goes in first and X in front
				// of it, giving X, Y, then the old rows; the inserts follow the same order, so _id
				// order matches.
				for(int i=tmp.size()-1;i>=0;i--){
					
						try {
							// The first four characters of the title choose the pubDate pattern:
							// the first branch reads a zone name (zzz), the others a numeric
							// offset such as +0200 (Z). A title matching none leaves tmpDate null,
							// so nothing is added, and a title under four characters throws
							// StringIndexOutOfBoundsException, caught below.
							if(title.substring(0,4).equals("Balk")){
								SimpleDateFormat sdf= new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss zzz");
								tmpDate = sdf.parse(tmp.get(i).getPubdate());
								itemDate = sdf.parse(item.get(0).getPubdate());
							}else if(title.substring(0,4).equals("Korr")){
								SimpleDateFormat sdf= new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z");
								tmpDate = sdf.parse(tmp.get(i).getPubdate());
								itemDate = sdf.parse(item.get(0).getPubdate());
								
							}else if(title.substring(0,4).equals("Pano")){
								SimpleDateFormat sdf= 
										new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z");
								tmpDate = sdf.parse(tmp.get(i).getPubdate());
								itemDate = sdf.parse(item.get(0).getPubdate());
							
							}else if(title.substring(0,4).equals("Shqi")){
								SimpleDateFormat sdf= new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z");
								tmpDate = sdf.parse(tmp.get(i).getPubdate());
								itemDate = sdf.parse(item.get(0).getPubdate());
							
							}else if(title.substring(0,4).equals("Tema")){
								SimpleDateFormat sdf= new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z");
								tmpDate = sdf.parse(tmp.get(i).getPubdate());
								itemDate = sdf.parse(item.get(0).getPubdate());
							
							}else if(title.substring(0,4).equals("Spor")){
								SimpleDateFormat sdf= new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z");
								tmpDate = sdf.parse(tmp.get(i).getPubdate());
								itemDate = sdf.parse(item.get(0).getPubdate());
							
							}
							
							 // Only items strictly later than the newest shown one, item.get(0),
							 // are added: with the top item at 10:00, parsed items at 11:00,
							 // 10:30, 10:00 and 9:00 add two, and the 10:00 copy is skipped.
							 if(tmpDate!=null&&tmpDate.after(itemDate)){
								
								listAdapter.addFirst(tmp.get(i));  							
								datasource.insert(
										tmp.get(i).getTitle(), tmp.get(i).getPubdate(), tmp.get(i).getDesc(),
										tmp.get(i).getLink(), tmp.get(i).getImageSrc());
								add++;
							} 	
						} catch (ParseException e) {
							// A date that does not fit the pattern skips just that item, and the
							// loop goes on.
							e.printStackTrace();
						}catch(NullPointerException e){
							e.printStackTrace();
						}catch(IndexOutOfBoundsException e){
							// An empty list has no newest item to compare against, so nothing is added.
							e.printStackTrace();
						}
	
					}
					// The toast appears only when at least one item was added.
					if(add!=0)
						Toast.makeText(getBaseContext(), "Numeri i lajmeve te reja: "+String.valueOf(add),
								Toast.LENGTH_SHORT).show();
					datasource.close();
					// Redraws once after all prepends rather than once per item.
					listAdapter.notifyDataSetChanged();	
					// Removes the header added by onCreate or the refresh item, once the check has
					// finished.
					listView.removeHeaderView(header);
					
			}
			});
			}
		}; th.start();
	}

/*****************************************************************************************************
	 *  onLongClick item share
	 ******************************************************************************************************/
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions count the header while it is shown, as in onListItemClick.
		position -= listView.getHeaderViewsCount();
		String title = feed.get(position).getTitle();
		String link = feed.get(position).getLink();
		
		// Shares as plain text, with the title as subject and the link as body, through a system
		// chooser.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, title+"\n");
		shareIntent.putExtra(Intent.EXTRA_TEXT, link);
		
		startActivity(Intent.createChooser(shareIntent, "Shperndaj"));
		// Returning true consumes the long press, so onListItemClick does not also fire.
		return true;
	}
	
}
