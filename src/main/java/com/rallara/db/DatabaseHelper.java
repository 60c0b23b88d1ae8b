/*
 * Single SQLiteOpenHelper for rallara.db, shared by every DataBaseService subclass through
 * getInstance. On first creation it builds four tables: drag_view, app_all, search_keyword and
 * user_sign. Existing databases go through onUpgrade, whose branches depend on the old version.
 */
package com.rallara.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	public static DatabaseHelper instance = null;
	/**
	 * Raising this makes existing installs run onUpgrade, which checks oldVersion to decide what
	 * to change.
	 */
	private static final int VERSION = 3;
	private static final String DB_NAME = "rallara.db";
	/**
	 * These names must match the TABLE_NAME constants in the service classes.
	 */
	protected static final String TABLE_DRAG_View = "drag_view";
	protected static final String TABLE_SEARCH_KEYWORD = "search_keyword";
	protected static final String TABLE_USER_SIGN = "user_sign";
	protected static final String TABLE_APP_ALL = "app_all";
	
    private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}
    
    /**
     * get database helper instance
     * @return - DatabaseHelper
     */
    public static synchronized DatabaseHelper getInstance(Context context){
    	// The synchronized method ensures only one helper is built, from the first context passed;
    	// later contexts are ignored.
    	if (instance == null) {
    		instance = new DatabaseHelper(context);
		}
    	return instance;
    }

    /* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//create drag_view table
		db.execSQL("create table if not exists " + TABLE_DRAG_View + "(" +
				"_id integer primary key autoincrement," +
				"pos integer," +
				"icon integer," +
				"text varchar(10)," +
				"top integer default '1'" +
				")");
		//create app_all
		createAllAppTable(db);
		//create search_keyword table
		db.execSQL("create table if not exists " + TABLE_SEARCH_KEYWORD + "(" +
				"_id integer primary key autoincrement," +
				"keyword varchar(20)" +
				")");
		
		createUserSignTable(db);

	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
		// Only version 1 databases lack user_sign here; "if not exists" makes a repeat harmless.
		if (oldVersion == 1) {
			createUserSignTable(db);
		}
		// Any database below version 3 loses its app_all rows and gets an empty table. A version 1
		// database passes both branches.
		if (oldVersion < 3 && newVersion == 3) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_APP_ALL);
			createAllAppTable(db);
		}
	}

	private void createUserSignTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + TABLE_USER_SIGN + "(" +
				"_id integer primary key autoincrement," +
				"uid varchar(20)," +
				"sign_time long" +
				")");
	}

	/**
	 * This column order fixes the select * indexes read in AppInfoService: _id 0, appName 1,
	 * through isIgnore 15.
	 */
	private void createAllAppTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + TABLE_APP_ALL + "(" +
				"_id integer primary key autoincrement," +
				"appName varchar(50)," +
				"packageName varchar(50)," +
				"version varchar(30)," +
				"updateSize varchar(10)," +
				"appSize varchar(10)," +
				"appTime varchar(10)," +
				"appStars varchar(5)," +
				"isUpdate varchar(5)," +
				"newVersion varchar(20)," +
				"logourl varchar(100)," +
				"itemId varchar(10)," +
				"target varchar(100)," +
				"sort_time varchar(50)," +
				"sort_size varchar(50)," +
				"isIgnore varchar(5)" +
				")");
	}
}
