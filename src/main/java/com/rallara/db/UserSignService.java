/*
 * Reads, inserts and updates one user's sign time in the user_sign table, keyed by uid. Each
 * method opens the database through the inherited open() and stores it in the shared db field. It
 * then closes it in a finally block, so no connection is held between calls, even when the SQL
 * throws.
 */
package com.rallara.db;

import android.content.Context;
import android.database.Cursor;

public class UserSignService extends DataBaseService {
	
	private static final String TABLE_NAME = "user_sign";
	
	public UserSignService(Context ctx) {
		super(ctx);
	}
	
	//select sign_time from user_sign where uid = ?
	public long getSignTime(String uid) {
		// This stays 0 when no row has this uid, so a caller cannot tell a missing row from a
		// stored time of 0.
		long signTime = 0;
		Cursor cursor = null;
		try {
			db = open();
			cursor = db.rawQuery("select sign_time from " + TABLE_NAME + " where uid = ?", new String[]{String.valueOf(uid)});
			if(cursor != null && cursor.moveToFirst()) {// 有数据
				signTime = cursor.getLong(0);
			} 
			return signTime;
		} finally {
			if(cursor != null) {
				cursor.close();
			}
			close();
		}
	}
	
	/**
	 * This adds a row without checking for an existing one, while updateSignTime changes only rows
	 * that already match uid.
	 */
	public void saveUserSignInfo(String uid, long sign_time) {
		try {
			db = open();
	        db.execSQL("insert into " + TABLE_NAME +
					"(uid,sign_time)" +
					" values(?,?)", new Object[]{uid, sign_time});
		} finally {
			close();
		}
	}
	
	public void updateSignTime(String uid, long sign_time) {
		try {
			db = open();
	        db.execSQL("update " + TABLE_NAME +
					" set sign_time = ? where uid = ?", new Object[]{sign_time, uid});
		} finally {
			close();
		}
	}
}
