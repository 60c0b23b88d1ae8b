/*
 * Data-access layer for the app_all table, which holds one row per app with its versions, sizes,
 * an upgrade flag and an ignore flag. Each public method opens the shared database through
 * DataBaseService.open() and calls close() in a finally block, so the shared open count stays
 * balanced even when a statement throws. The upgrade list and upgrade count both select rows with
 * isUpdate "0" and isIgnore "1"; ignoring an app sets isIgnore to "0", which moves it to the
 * ignore list, and prompting sets it back to "1". Private helpers take the open database so batch
 * methods can run many statements under one open.
 */
package com.rallara.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;
import com.rallara.ui.info.AppInfo;

import java.util.ArrayList;

public class AppInfoService extends DataBaseService {
	/**
	 * Must match DatabaseHelper.TABLE_APP_ALL, which creates this table.
	 */
	private static final String TABLE_NAME = "app_all";

	public AppInfoService(Context context) {
		super(context);
	}

	/**
	 * A null list returns before opening anything. Rows are inserted one by one without a
	 * transaction, so a failure midway keeps the earlier rows; the table has no unique key, so
	 * saving a package twice stores two rows.
	 */
	public void saveAllApps(ArrayList<AppInfo> all) {
		if (all == null) {
			return;
		}
		try {
			db = open();
			for (AppInfo appInfo : all) {
				insertApp(db, appInfo);
			}
		} finally {
			close();
		}
	}

	public void add(AppInfo appInfo) {
		try {
			db = open();
			insertApp(db, appInfo);
		} finally {
			close();
		}
	}

	/**
	 * The 15 placeholders bind positionally, so the column list and the args array must stay in
	 * the same order.
	 */
	private void insertApp(SQLiteDatabase db, AppInfo appInfo) {
		String sql = "insert into "
				+ TABLE_NAME
				+ "(appName,packageName,version,"
				+ "updateSize,appSize,appTime,appStars,"
				+ "isUpdate,newVersion,logourl,itemId, "
				+ "target,sort_time,sort_size,isIgnore" + ") values("
				+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] args = { appInfo.appName, appInfo.packageName,
				appInfo.version, appInfo.updateSize, appInfo.appSize,
				appInfo.appTime, appInfo.appStars, appInfo.isUpdate,
				appInfo.newVersion, appInfo.logourl, appInfo.itemId,
				appInfo.target, appInfo.sort_time, appInfo.sort_size,
				appInfo.isIgnore };
		db.execSQL(sql, args);
	}

	/**
	 * Returns null, not an empty list, when the table is empty. Indexes 1 to 15 rely on select *
	 * following createAllAppTable's column order, with _id at 0. Ordering by the text column
	 * target is lexicographic, so "10" sorts before "9".
	 */
	public ArrayList<AppInfo> getAppInfoList() {
		ArrayList<AppInfo> allapps = null;
		Cursor cursor = null;
		try {
			db = open();
			cursor = db.rawQuery("select * from " + TABLE_NAME
					+ " order by target asc", null);
			if (cursor != null && cursor.moveToFirst()) {
				allapps = new ArrayList<AppInfo>();
				AppInfo appInfo;
				do {
					appInfo = new AppInfo();
					appInfo.appName = cursor.getString(1);
					appInfo.packageName = cursor.getString(2);
					appInfo.version = cursor.getString(3);
					appInfo.updateSize = cursor.getString(4);
					appInfo.appSize = cursor.getString(5);
					appInfo.appTime = cursor.getString(6);
					appInfo.appStars = cursor.getString(7);
					appInfo.isUpdate = cursor.getString(8);
					appInfo.newVersion = cursor.getString(9);
					appInfo.logourl = cursor.getString(10);
					appInfo.itemId = cursor.getString(11);
					appInfo.target = cursor.getString(12);
					// The sort columns are declared varchar; getLong makes SQLite convert the
					// stored text to a number.
					appInfo.sort_time = cursor.getLong(13);
					appInfo.sort_size = cursor.getLong(14);
					appInfo.isIgnore = cursor.getString(15);
					allapps.add(appInfo);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return allapps;
	}

	/**
	 * Returns null when no upgrade rows exist; only the nine selected columns are filled, and the
	 * other fields keep their defaults.
	 */
	public ArrayList<AppInfo> getUpgradeApps() {
		ArrayList<AppInfo> infos = null;
		Cursor cursor = null;
		try {
			db = open();
			cursor = getUpgradeCursor(db);
			if (cursor != null && cursor.moveToFirst()) {
				infos = new ArrayList<AppInfo>();
				AppInfo info;
				do {
					info = new AppInfo();
					info.appName = cursor.getString(0);
					info.version = cursor.getString(1);
					info.newVersion = cursor.getString(2);
					info.appSize = cursor.getString(3);
					info.appStars = cursor.getString(4);
					info.packageName = cursor.getString(5);
					info.itemId = cursor.getString(6);
					info.isUpdate = cursor.getString(7);
					info.updateSize = cursor.getString(8);
					infos.add(info);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return infos;
	}

	/**
	 * Cursor indexes 0 to 8 in the readers follow this select list, not the table layout.
	 */
	private Cursor getUpgradeCursor(SQLiteDatabase db) {
		String sql = "select appName,version,newVersion,appSize,appStars,packageName,itemId,isUpdate,updateSize from "
				+ TABLE_NAME + " where isUpdate = ? and isIgnore = ? " + "order by target asc";
		String[] selectionArgs = { "0", "1" };
		return db.rawQuery(sql, selectionArgs);
	}

	/**
	 * Setting isIgnore to "0" removes the app from getUpgradeApps and getUpdateCount and adds it
	 * to getIgnoreApps.
	 */
	public void ignoreUpgrade(String packageName) {
		try {
			db = open();
			updateUpgradeApp(db, packageName);
		} finally {
			close();
		}
	}

	/**
	 * All updates share one open; a null list does nothing.
	 */
	public void ignoreUpgradeAll(ArrayList<AppInfo> upgradeApps) {
		if (upgradeApps == null) {
			return;
		}
		try {
			db = open();
			for (AppInfo app : upgradeApps) {
				updateUpgradeApp(db, app.packageName);
			}
		} finally {
			close();
		}
	}

	/**
	 * Affects every row with this package name, duplicates included.
	 */
	private void updateUpgradeApp(SQLiteDatabase db, String packageName) {
		String sql = "update " + TABLE_NAME +
				" set isIgnore = ? where packageName = ?";
		Object[] bindArgs = { "0", packageName };
		db.execSQL(sql, bindArgs);
	}
	
	/**
	 * Reverses ignoreUpgrade by restoring isIgnore to "1".
	 */
	public void promptUpgrade(String packageName) {
		try {
			db = open();
			db.execSQL("update " + TABLE_NAME + " set isIgnore = ? where packageName = ?", new Object[]{"1", packageName});
		} finally {
			close();
		}
	}

	public void promptUpgradeAll(ArrayList<AppInfo> ignores) {
		if (ignores == null) {
			return;
		}
		try {
			db = open();
			for (AppInfo app : ignores) {
				updateIgnoreApp(db, app.packageName);
			}
		} finally {
			close();
		}
	}

	/**
	 * Same statement as promptUpgrade, reused per row so the batch shares one open.
	 */
	private void updateIgnoreApp(SQLiteDatabase db, String packageName) {
		String sql = "update " + TABLE_NAME +
				" set isIgnore = ? where packageName = ?";
		Object[] bindArgs = { "1", packageName };
		db.execSQL(sql, bindArgs);
	}
	
	/**
	 * Lists every row with isIgnore "0", whatever its isUpdate value; null when none.
	 */
	public ArrayList<AppInfo> getIgnoreApps() {
		ArrayList<AppInfo> infos = null;
		Cursor cursor = null;
		try {
			db = open();
			cursor = getIgnoreCursor(db);
			if (cursor != null && cursor.moveToFirst()) {
				infos = new ArrayList<AppInfo>();
				AppInfo info;
				do {
					info = new AppInfo();
					info.appName = cursor.getString(0);
					info.version = cursor.getString(1);
					info.newVersion = cursor.getString(2);
					info.appSize = cursor.getString(3);
					info.appStars = cursor.getString(4);
					info.packageName = cursor.getString(5);
					info.itemId = cursor.getString(6);
					info.isUpdate = cursor.getString(7);
					info.updateSize = cursor.getString(8);
					infos.add(info);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return infos;
	}

	private Cursor getIgnoreCursor(SQLiteDatabase db) {
		String sql = "select appName,version,newVersion,appSize,appStars,packageName,itemId,isUpdate,updateSize from "
				+ TABLE_NAME + " where  isIgnore = ? " + "order by target asc";
		String[] selectionArgs = { "0" };
		return db.rawQuery(sql, selectionArgs);
	}
	
	/**
	 * Removes every row with this package name.
	 */
	public void delete(String packagName) {
		try {
			db = open();
			db.execSQL("delete from " + TABLE_NAME
					+ " where packageName = ?", new String[] { packagName });
		} finally {
			close();
		}
	}

	/**
	 * target, sort_time, sort_size and isIgnore are not touched, so an ignore choice survives a
	 * refresh. If no row has the package name, nothing is inserted.
	 */
	public void update(AppInfo appInfo) {
		try {
			db = open();
			String sql = "update " + TABLE_NAME + " set appName = ?,version = ?,"
					+ "updateSize = ?,appSize = ?,appTime = ?,appStars = ?,isUpdate = ?,"
					+ "newVersion = ?,logourl = ?,itemId = ? where packageName = ?";
			Object[] bindArgs = {
					appInfo.appName,
					appInfo.version,
					appInfo.updateSize,
					appInfo.appSize,
					appInfo.appTime,
					appInfo.appStars,
					appInfo.isUpdate,
					appInfo.newVersion,
					appInfo.logourl,
					appInfo.itemId,
					appInfo.packageName
			};
			db.execSQL(sql, bindArgs);
		} finally {
			close();
		}
	}

	/**
	 * Uses the same filter as getUpgradeCursor, so the count matches the size of getUpgradeApps,
	 * or 0 when that returns null.
	 */
	public int getUpdateCount() {
		int uc = 0;
		Cursor cursor = null;
		try {
			db = open();
			cursor = db.rawQuery("select count(0) from " + TABLE_NAME + " where isUpdate = ? and isIgnore = ? "
					, new String[] {"0", "1"});
			if (cursor != null && cursor.moveToFirst()) {
				uc = cursor.getInt(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return uc;
	}

	public int getAllAppCount() {
		int all = 0;
		Cursor cursor = null;
		try {
			db = open();
			cursor = db.rawQuery("select count(0) from " + TABLE_NAME, null);
			if (cursor != null && cursor.moveToFirst()) {
				all = cursor.getInt(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return all;
	}

	/**
	 * Reads only the first matching row and fills fields up to itemId; target, the sort fields and
	 * isIgnore stay unset. Returns null when the package is absent.
	 */
	public AppInfo getAppInfo(String packName) {
		AppInfo appInfo = null;
		Cursor cursor = null;
		try {
			db = open();
			cursor = db.rawQuery("select * from " + TABLE_NAME +
					" where packageName = ?", new String[]{packName});
			if (cursor != null && cursor.moveToFirst()) {
				appInfo = new AppInfo();
				appInfo.appName = cursor.getString(1);
				appInfo.packageName = cursor.getString(2);
				appInfo.version = cursor.getString(3);
				appInfo.updateSize = cursor.getString(4);
				appInfo.appSize = cursor.getString(5);
				appInfo.appTime = cursor.getString(6);
				appInfo.appStars = cursor.getString(7);
				appInfo.isUpdate = cursor.getString(8);
				appInfo.newVersion = cursor.getString(9);
				appInfo.logourl = cursor.getString(10);
				appInfo.itemId = cursor.getString(11);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return appInfo;
	}
	
	/**
	 * Drops the table instead of emptying it. Nothing in this class recreates it;
	 * createAllAppTable runs only from DatabaseHelper's onCreate and onUpgrade.
	 */
	public void delete() {
		try {
			db = open();
			db.execSQL("drop table if exists " + TABLE_NAME);
		} finally {
			if (db != null) {
				close();
			}
		}
	}

	/**
	 * Unlike the other readers, returns an empty list, never null, when there are no rows. Every
	 * entry gets the fixed suffix ".apk".
	 */
	public ArrayList<InstalledResource> getInstalledResource() {
		ArrayList<InstalledResource> resources = new ArrayList<InstalledResource>();
		Cursor cursor = null;
		try {
			db = open();
			cursor = getInstalledCursor(db);
			if (cursor != null && cursor.moveToFirst()) {
				InstalledResource resource;
				do {
					resource = new InstalledResource();
					resource.name = cursor.getString(0);
					resource.version = cursor.getString(1);
					resource.packageName = cursor.getString(2);
					resource.suffix = ".apk";
					resources.add(resource);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return resources;
	}

	private Cursor getInstalledCursor(SQLiteDatabase db) {
		// No filter and no order, so rows come back in whatever order SQLite returns them.
		String sql = "select appName,version,packageName from " + TABLE_NAME;
		return db.rawQuery(sql, null);
	}
}
