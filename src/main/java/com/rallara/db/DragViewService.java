/*
 * Keeps the order and badge state of grid items in the drag_view table, one row per item with pos,
 * icon, text and top. Callers save the initial maps, swap two positions in a single update, and
 * read the items back sorted by pos. The lookup methods translate between pos, _id and text, and
 * read or set a row's top value. Each method opens and closes the shared database through
 * DataBaseService.
 */
package com.rallara.db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DragViewService extends DataBaseService {
	private static final String TABLE_NAME = "drag_view";
	protected static final String TAG = "GridViewService";
	private static final int TEMP = 5;

	public DragViewService(Context context) {
		super(context);
	}
	
	/**
	 * The null check comes after open(), but the return still runs the finally block, so close()
	 * balances the open. Each map needs the keys "index", "icon", "text" and "top"; a missing key
	 * binds null.
	 */
	public void save(ArrayList<Map<String, Object>> maps) {
		try {
			db = open();
			if (maps == null) {
				return;
			}
			for (Map<String, Object> map : maps) {
				db.execSQL("insert into " + TABLE_NAME +
						"(pos,icon,text,top) values(?,?,?,?)", 
						new Object[] {map.get("index"), 
											map.get("icon"), 
														map.get("text"), 
																	map.get("top")});
			}
		} finally {
			close();
		}
	}

	/**
	 * Swaps two positions in one statement. For example, with src=1 and dest=3, rows at 1 move
	 * to 3 and rows at 3 move to 1, whatever sits at any other pos.
	 */
	public void update(int src, int dest) {
		try {
			db = open();
			// If src equals dest, every matched row keeps its pos.
			db.execSQL("update " + TABLE_NAME
					+ " set pos = case when pos = ? then ? else ? end where pos in (?, ?)",
					new Object[] {src, dest, src, src, dest});
		} finally {
			close();
		}
	}
	
	/**
	 * Maps carry icon, text and top but not pos; the list index reflects pos order. Returns null
	 * when the table is empty.
	 */
	public ArrayList<Map<String, Object>> getMapList() {
		ArrayList<Map<String, Object>> maps = null;
		Cursor cursor = null;
		try {
			db = open();
			cursor = db.rawQuery("select icon,text,top from " + TABLE_NAME
					+ " order by pos ", null);
			if (cursor != null && cursor.moveToFirst()) {
				maps = new ArrayList<Map<String, Object>>();
				do {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("icon", cursor.getInt(0));
					map.put("text", cursor.getString(1));
					map.put("top", cursor.getInt(2));
					maps.add(map);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return maps;
	}
	
	/**
	 * The loop keeps the last matching row. The method returns _id minus 1, so _id 4 gives 3, and
	 * no match gives -1.
	 */
	public int getId(int pos) {
		int res = 0;
		Cursor cursor = null;
		try {
			db = open();
			cursor = db.rawQuery("select _id from " + TABLE_NAME
					+ " where pos = ?", new String[] {String.valueOf(pos)});
			if (cursor != null && cursor.moveToFirst()) {
				do {
					res = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return res - 1;
	}

	/**
	 * Returns the pos column, not _id, of the last row with this text; 0 when none matches, which
	 * cannot be told apart from a real pos 0.
	 */
	public int getId(String text) {
		int id = 0;
		Cursor cursor = null;
		try {
			db = open();
			cursor = db.rawQuery("select pos from " + TABLE_NAME
					+ " where text = ?", new String[] {text});
			if (cursor != null && cursor.moveToFirst()) {
				do {
					id = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return id;
	}

	/**
	 * Returns -1 when no row has this _id.
	 */
	public int getPos(int id) {
		int pos = -1;
		Cursor cursor = null;
		try {
			db = open();
			cursor = db.rawQuery("select pos from " + TABLE_NAME
					+ " where _id = ?", new String[] {String.valueOf(id)});
			if (cursor != null && cursor.moveToFirst()) {
				do {
					pos = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return pos;
	}

	/**
	 * Changes top for every row at this pos.
	 */
	public void updateTips(int tips, int pos) {
		try {
			db = open();
			db.execSQL("update " + TABLE_NAME
					+ " set top = ? where pos = ?", new Object[] {tips, pos});
		} finally {
			close();
		}
	}
	
	public int getTips(int pos) {
		// Starts at 1, the same as the column default, so a missing row reads like an untouched
		// one.
		int top = 1;
		Cursor cursor = null;
		try {
			db = open();
			cursor = db.rawQuery("select top from " + TABLE_NAME
					+ " where pos = ?", new String[] {String.valueOf(pos)});
			if (cursor != null && cursor.moveToFirst()) {
				do {
					top = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return top;
	}
	
}
