package com.rallara.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class DataBaseService {
	/**
	 * count is static and shared by all services, so the database closes only when every open()
	 * has been paired with a close().
	 */
	private static int count = 0;
	protected SQLiteDatabase db = null;
	private DatabaseHelper dbOpenHelper;

	public DataBaseService(Context context) {
		dbOpenHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * open sqlite database
	 * 
	 * @return - a sqlite database instance
	 */
	public SQLiteDatabase open() {
		// Services open and close on several threads at once; the count and the close must not
		// interleave, or one thread closes the database another has just opened.
		synchronized (DataBaseService.class) {
			this.db = dbOpenHelper.getWritableDatabase();
			count++;
			return this.db;
		}
	}

	/**
	 * close sqlite database
	 */
	public void close() {
		synchronized (DataBaseService.class) {
			count--;
			// An extra close() drives count below zero, and then every later close() shuts the
			// database.
			if (count <= 0) {
				this.db.close();
			}
		}
	}
}
