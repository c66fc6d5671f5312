package com.rennolio.di_news_feeder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of one source, named by its title, holding the "news" table that
 * SQLiteNewsDataSource reads.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

	/**
	 * Raising this runs onUpgrade, which drops every stored row.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * With autoincrement, SQLite does not reuse an _id after a delete.
	 */
	private static final String CREATE_NEWS = "create table news ("
			+ "_id integer primary key autoincrement, "
			+ "title text, pubdate text, desc text, link text, imgsrc text)";

	/**
	 * Each title gives its own database file, so sources with different titles keep separate rows.
	 */
	public SQLiteHelper(Context context, String databaseName) {
		super(context, databaseName, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_NEWS);
	}

	// The table is only a cache of the feed, so an upgrade starts it again.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists news");
		onCreate(db);
	}
}
