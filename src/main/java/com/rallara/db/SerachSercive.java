/*
 * Stores search keyword history in the search_keyword table: read all in insertion order, check
 * whether a keyword exists, save a keyword, or clear everything. Each method opens and closes the
 * shared database through DataBaseService.
 */
package com.rallara.db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class SerachSercive extends DataBaseService {
	private static final String TABLE_NAME = "search_keyword";

	public SerachSercive(Context context) {
		super(context);
	}
	
	/**
	 * Ordered by _id, so oldest first; null when empty.
	 */
	public ArrayList<String> getKeywordsAll() {
		ArrayList<String> keyword = null;
		Cursor cursor = null;
		try {
			db = open();
			cursor = db.rawQuery("select keyword from " +
						TABLE_NAME + " order by _id ", null);
			if (cursor != null && cursor.moveToFirst()) {
				keyword =new ArrayList<String>();
				do {
					 keyword.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return keyword;
	}

	/**
	 * @return true if the keyword is not stored yet
	 */
	public boolean getKeywords(String name){
		
		Cursor localCursor = null;
		try {
			db = open();
			localCursor = this.db.rawQuery("select * from " +
					TABLE_NAME + " where keyword = ?", new String[] {String.valueOf(name)});
			
			if(localCursor != null ){
				if(localCursor.moveToFirst()){
					// Returning from inside try still runs the finally block, closing the cursor
					// and the database.
					return false;
				}
			}
		} finally {
			if (localCursor != null) {
				localCursor.close();
			}
			close();
		}
		
		return true;
		
	}
	
	/**
	 * No duplicate check here; duplicates are avoided only if getKeywords is consulted first.
	 */
	public void save(String name){
		try {
			db = open();
			db.execSQL("insert into " + TABLE_NAME + "(keyword) values(?)", new Object[] {name});
		} finally {
			close();
		}
	}
	
	public void delete(){
		
	}
	
	public void deleteAll(){
		try{
			db = open();
			// Because _id is AUTOINCREMENT, new ids keep growing after this delete, so ordering by
			// _id still gives insertion order.
			String sql = "delete from " + TABLE_NAME;
			this.db.execSQL(sql);
		} 
		finally{
			close();
		}
	}
}
