/*
 * Stores download tasks as rows of one SQLite table in download.db, keyed by a unique itemid, and
 * turns rows back into DownTaskInfo objects. Each data method opens the writable database the
 * first time it finds the cached handle null, and that handle stays open until close. insert
 * writes only the fields that are set, and update overwrites every mapped column of the row with
 * the same itemid. The queries split tasks by running_status: 200 (HttpStatus.SC_OK) means
 * finished, and anything else, including NULL, means still loading. Methods that return a Cursor
 * leave it open for the caller, while the Vector variants read every row through getValues and
 * close the cursor themselves.
 */
package com.rallara.dplug.downlodInfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.apache.http.HttpStatus;

import java.util.Vector;

/**
 * 
 *         下载数据库类，对download.db进行操作
 */

public class DatabaseHelper extends SQLiteOpenHelper {
     private static final String TAG = "DataBaseHelper";
     // 数据库名称
     private static final String DB_NAME = "download.db";
     // 数据库版本
     private static final int DB_VERSION = 1;
     // 用来保存下载表的相关信息
     private static final String DB_TABLE = "downTable";
     //创建下载表，存储下载任务相关的信息
     private static final String DB_CREATE = "CREATE TABLE "
            + DB_TABLE
            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "itemid TEXT UNIQUE,"
            + "name TEXT,"   // task name
            + "url TEXT,"   //task download url
            + "description TEXT," //task description
            + "size INTEGER," // task full size
            + "path TEXT," // temp store path
            + "hit_name TEXT," // real file name
            + "loaded_size INTEGER," //downloaded size of this task
            + "isvisible INTEGER," //display in download list or not
            + "control_status INTEGER," //task control status, download ,pause
            + "running_status INTEGER," // task running status 
            + "content_type TEXT," // file content type
            + "failed_num INTEGER," //download failure count
            + "refere TEXT," // refere
            + "icon_url TEXT,"
            + "pkg_name TEXT," 
            + "cookies TEXT,"
            + "endTime INTEGER , etag TEXT);";

     private Context content = null;
     /**
      * Shared handle for every data method. It starts null, is filled by getWritableDatabase on
      * first use, and is cleared again by close.
      */
     private SQLiteDatabase database = null;

     public static final String KEY_ID = "_id";
     public static final String ITEM_ID = "itemid";
     public static final String NAME = "name";
     public static final String URL = "url";
     public static final String DESCRIPTION = "description";
     public static final String SIZE = "size";
     public static final String PATH = "path";
     public static final String HITNAME = "hit_name";
     public static final String LOADED_SIZE = "loaded_size";
     public static final String ISVISIBLE = "isvisible";
     public static final String CONTROL_STATUS = "control_status";
     public static final String RUNNING_STATUS = "running_status";
     public static final String CONTENT_TYPE = "content_type";
     public static final String FAILED_NUM = "failed_num";
     public static final String REFERE = "refere";
     public static final String ETAG = "etag";
     public static final String ICON_URL = "icon_url";
     public static final String PKG_NAME = "pkg_name";;
     public static final String COOKIES = "cookies";
     public static final String LAST_MODIFY = "lastModify";
     
     public static final String END_TIME = "endTime";

     public DatabaseHelper(Context context) {
          super(context, DB_NAME, null, DB_VERSION);
     }

     public void onCreate(SQLiteDatabase db) {
          db.execSQL(DB_CREATE);
     }

     /**
      * Drops the table and recreates it, so every stored task is lost whenever DB_VERSION is
      * raised.
      */
     public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
          db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
          onCreate(db);
     }

     public void onOpen(SQLiteDatabase db) {
          super.onOpen(db);
          Log.v(TAG, "onOpen ");
     }

     /**
      * After the helper closes, the cached handle is closed and set to null, so the next data call
      * reopens the database instead of using a closed one.
      */
     public void close() {
          super.close();
          if (database != null) {
               database.close();
               database = null;
          }
     }

     /**
      * Builds the row only from the fields that are set: a null string or a zero number is left
      * out. The row's endTime is always set to the current time.
      */
     public long insert(DownTaskInfo info) {
          if (database == null)
               database = getWritableDatabase();
          
          ContentValues _values = new ContentValues();
          if (info.m_itemid != null)
            _values.put(DatabaseHelper.ITEM_ID, info.m_itemid);
          if (info.mTitle != null)
            _values.put(DatabaseHelper.NAME, info.mTitle);
          if (info.mUrl != null)
            _values.put(DatabaseHelper.URL, info.mUrl);
          if (info.mDescript != null)
            _values.put(DatabaseHelper.DESCRIPTION, info.mDescript);
          // Zero sizes, counts and statuses are left out and stored as NULL. For example, a new
          // task with running status 0 gets a NULL running_status, which queryLoading treats as
          // still loading and getValues reads back as 0.
          if (info.mTotalSize != 0)
            _values.put(DatabaseHelper.SIZE, info.mTotalSize);
          if (info.mDownloadSize != 0)
            _values.put(DatabaseHelper.LOADED_SIZE, info.mDownloadSize);
          if (info.mStorPath != null)
            _values.put(DatabaseHelper.PATH, info.mStorPath);
          if (info.mHitFileName != null)
            _values.put(DatabaseHelper.HITNAME, info.mHitFileName);
          if (info.mContentType != null)
            _values.put(DatabaseHelper.CONTENT_TYPE, info.mContentType);
          
          if (info.mRefere != null)
              _values.put(DatabaseHelper.REFERE, info.mRefere);
          
          if (info.mETag != null)
              _values.put(DatabaseHelper.ETAG, info.mETag);
          
          if (info.mCookies != null)
              _values.put(DatabaseHelper.COOKIES, info.mCookies);
          
          if (info.mNumFailed != 0) 
            _values.put(DatabaseHelper.FAILED_NUM, info.mNumFailed);
          
          if (info.mControlStatus != 0) 
            _values.put(DatabaseHelper.CONTROL_STATUS, info.mControlStatus);

          if (info.mRunningStatus != 0) 
            _values.put(DatabaseHelper.RUNNING_STATUS, info.mRunningStatus);
          
          if (info.mPkgName != null)
             _values.put(DatabaseHelper.PKG_NAME, info.mPkgName);
          
          if (info.mIconUrl != null)
             _values.put(DatabaseHelper.ICON_URL, info.mIconUrl);
          
          // Also writes the time back into the passed object, so the caller's copy matches the
          // row. The list queries sort on this value.
          info.mEndTime = System.currentTimeMillis();
          _values.put(DatabaseHelper.END_TIME, info.mEndTime);
          
          // Returns the new row id, or -1 when SQLite rejects the row, for example when the itemid
          // already exists.
          long _retcode = database.insert(DB_TABLE, ITEM_ID, _values);
          return _retcode;
     }

     public int delete(String id) {
          if (database == null)
               database = getWritableDatabase();
          // Returns the number of rows removed. Because itemid is unique this is 0 or 1.
          return database.delete(DB_TABLE, "itemid=?", new String[] { id });
     }
     
     /**
      * Returns the task stored under the given itemid, or null when no row matches. The cursor is
      * closed before returning.
      */
     public DownTaskInfo getTaskInfo(String id) {
        DownTaskInfo location = null;
        if (database == null)
            database = getWritableDatabase();
        String[] _columns = new String[]{KEY_ID, ITEM_ID, NAME, URL, DESCRIPTION
                , SIZE, PATH, HITNAME, LOADED_SIZE, 
                CONTENT_TYPE, REFERE, ETAG,
                ISVISIBLE, CONTROL_STATUS, RUNNING_STATUS,
                PKG_NAME, ICON_URL, END_TIME};
        String _selection = "itemid=?";
        String[] _selectionArgs = new String[] {id};
        Cursor _cursor = database.query(DB_TABLE, _columns, _selection, _selectionArgs, null, null, "endTime DESC");
        if (_cursor != null) {
            // The loop has no step and ends with break, so it reads only the first row. Since
            // itemid is unique there is at most one row anyway.
            for (boolean _hasData = _cursor.moveToFirst(); _hasData; ) {
                location = new DownTaskInfo();
                location = getValues(location, _cursor);
                break;
            }
            _cursor.close(); 
        }
        return location;
    }

     /**
      * Unlike insert, this writes every mapped field, including nulls and zeros, so the row
      * becomes an exact copy of the object. Returns the number of rows changed, which is 0 when no
      * row has this itemid.
      */
     public int update(DownTaskInfo info) {
          if (database == null)
               database = getWritableDatabase();
          ContentValues _values = new ContentValues();
          _values.put(ITEM_ID, info.m_itemid);
          _values.put(NAME, info.mTitle);
          _values.put(URL, info.mUrl);
          _values.put(DESCRIPTION, info.mDescript);
          _values.put(SIZE, info.mTotalSize);
          _values.put(LOADED_SIZE, info.mDownloadSize);
          _values.put(PATH, info.mStorPath);
          _values.put(HITNAME, info.mHitFileName);
          _values.put(CONTENT_TYPE, info.mContentType);
          _values.put(REFERE, info.mRefere);  
          _values.put(ETAG, info.mETag);  
          _values.put(COOKIES, info.mCookies);  
          // The boolean is stored in the INTEGER column as 1 or 0. A task built with the default
          // constructor is saved with isvisible 1.
          _values.put(ISVISIBLE, info.mIsInvisiable);
          _values.put(FAILED_NUM, info.mNumFailed);
          _values.put(CONTROL_STATUS, info.mControlStatus);
          _values.put(RUNNING_STATUS, info.mRunningStatus);
          _values.put(PKG_NAME, info.mPkgName);
          _values.put(ICON_URL, info.mIconUrl);
          _values.put(END_TIME, info.mEndTime);
          
          return database.update(DB_TABLE, _values, ITEM_ID + "=?",
                    new String[] { String.valueOf(info.m_itemid) });
     }

     public Cursor queryLoading() {
          if (database == null)
               database = getWritableDatabase();
          String[] _columns = new String[]{KEY_ID, ITEM_ID, NAME, URL, DESCRIPTION
                  , SIZE, PATH, HITNAME, LOADED_SIZE, 
                  CONTENT_TYPE, REFERE, ETAG,
                  ISVISIBLE, CONTROL_STATUS, RUNNING_STATUS,
                  PKG_NAME, ICON_URL, END_TIME};
          // Because the column has INTEGER affinity, the bound text "200" is compared as a number.
          // Rows whose running_status is NULL, as insert leaves it when the status is 0, are
          // matched by the IS NULL test and are returned.
          String _selection = "running_status IS NULL OR running_status!=?";
          String[] _selectionArgs = new String[] {String.valueOf (HttpStatus.SC_OK)};
          Cursor _cursor = database.query(DB_TABLE, _columns, _selection, _selectionArgs, null, null, "endTime DESC");
          return _cursor;
     }
     
     /**
      * Same filter and newest-first order as queryLoading, but every row is copied into a
      * DownTaskInfo and the cursor is closed here. With no matching rows the Vector is empty,
      * never null.
      */
     public Vector<DownTaskInfo> queryAllLoading() {
        Vector<DownTaskInfo> ret = new Vector<DownTaskInfo>();
        if (database == null)
             database = getWritableDatabase();
        String[] _columns = new String[]{KEY_ID, ITEM_ID, NAME, URL, DESCRIPTION
                , SIZE, PATH, HITNAME, LOADED_SIZE, 
                CONTENT_TYPE, REFERE, ETAG,
                ISVISIBLE, CONTROL_STATUS, RUNNING_STATUS,
                PKG_NAME, ICON_URL, END_TIME};
        String _selection = "running_status IS NULL OR running_status!=?";
        String[] _selectionArgs = new String[] {String.valueOf (HttpStatus.SC_OK)};
        Cursor _cursor = database.query(DB_TABLE, _columns, _selection, _selectionArgs, null, null, "endTime DESC");
        if (_cursor != null) {
            for (boolean _hasData = _cursor.moveToFirst(); _hasData; _hasData = _cursor.moveToNext()) {
                DownTaskInfo location = new DownTaskInfo();
                location = getValues(location, _cursor);
                ret.add(location);
            }
            _cursor.close();  
            return ret;
        }
        return ret;
   }

     /**
      * Returns an open cursor over finished tasks, oldest endTime first. The caller must close it.
      */
     public Cursor queryLoaded() {
        if (database == null)
            database = getWritableDatabase();
        String[] _columns = new String[]{KEY_ID, ITEM_ID, NAME, URL, DESCRIPTION
                , SIZE, PATH, HITNAME, LOADED_SIZE, 
                CONTENT_TYPE, REFERE, ETAG,
                ISVISIBLE, CONTROL_STATUS, RUNNING_STATUS,
                PKG_NAME, ICON_URL, END_TIME};
        // The value is written into the SQL text, so no bind arguments are passed to the query.
        // Because the column has INTEGER affinity, the literal '200' is compared as the number
        // 200.
        String _selection = RUNNING_STATUS + "='" + String.valueOf(HttpStatus.SC_OK) + "'";
        String[] _selectionArgs = new String[] {String.valueOf (HttpStatus.SC_OK)};
        Cursor _cursor = database.query(DB_TABLE, _columns, _selection, null, null, null, END_TIME + " ASC");
        return _cursor;
    }
     
     /**
      * Same finished-task filter and oldest-first order as queryLoaded, but the rows are copied
      * into a Vector and the cursor is closed before returning.
      */
     public Vector<DownTaskInfo> queryAllDownloaded() {
        Vector<DownTaskInfo> ret = new Vector<DownTaskInfo>();
        if (database == null)
            database = getWritableDatabase();
        String[] _columns = new String[]{KEY_ID, ITEM_ID, NAME, URL, DESCRIPTION
                , SIZE, PATH, HITNAME, LOADED_SIZE, 
                CONTENT_TYPE, REFERE, ETAG,
                ISVISIBLE, CONTROL_STATUS, RUNNING_STATUS,
                PKG_NAME, ICON_URL, END_TIME};
        String _selection = RUNNING_STATUS + "='" + String.valueOf(HttpStatus.SC_OK) + "'";
        Cursor _cursor = database.query(DB_TABLE, _columns, _selection, null, null, null, END_TIME + " ASC");
        if (_cursor != null) {
            for (boolean _hasData = _cursor.moveToFirst(); _hasData; _hasData = _cursor.moveToNext()) {
                DownTaskInfo location = new DownTaskInfo();
                location = getValues(location, _cursor);
                ret.add(location);
            }
            _cursor.close();  
            return ret;
        }
        return ret;
    }

     /**
      * Returns an open cursor over every task, newest endTime first. Because _id is among the
      * columns, DISTINCT never merges two rows.
      */
     public Cursor queryAll() {
        if (database == null)
            database = getWritableDatabase();
        String[] _columns = new String[]{KEY_ID, ITEM_ID, NAME, URL, DESCRIPTION
                , SIZE, PATH, HITNAME, LOADED_SIZE, 
                CONTENT_TYPE, REFERE, ETAG,
                ISVISIBLE, CONTROL_STATUS, RUNNING_STATUS,
                PKG_NAME, ICON_URL, END_TIME};
        Cursor _cursor = database.query(true, DB_TABLE, _columns, null, null, null, null, null, "endTime DESC");
        return _cursor;
    }
     
  /**
   * Fills the given object from the cursor's current row and returns that same object. Of the
   * queried columns, path, refere, etag and isvisible are not read, so those fields keep the
   * values set by the DownTaskInfo constructor. Every column read here is in the projection used
   * by the queries, so no lookup misses.
   */
  private DownTaskInfo getValues(DownTaskInfo rsItem, Cursor mRecordCursor) {
        rsItem.m_id = mRecordCursor.getInt(mRecordCursor.getColumnIndex(KEY_ID));
        rsItem.mTotalSize = mRecordCursor.getInt(mRecordCursor.getColumnIndex(SIZE));
        rsItem.mDownloadSize = mRecordCursor.getInt(mRecordCursor.getColumnIndex(LOADED_SIZE));
        rsItem.mContentType = mRecordCursor.getString(mRecordCursor.getColumnIndex(CONTENT_TYPE));
        rsItem.mTitle = mRecordCursor.getString(mRecordCursor.getColumnIndex(NAME));
        rsItem.mHitFileName = mRecordCursor.getString(mRecordCursor.getColumnIndex(HITNAME));
        rsItem.m_itemid = mRecordCursor.getString(mRecordCursor.getColumnIndex(ITEM_ID));
        rsItem.mUrl = mRecordCursor.getString(mRecordCursor.getColumnIndex(URL));
        rsItem.mDescript = mRecordCursor.getString(mRecordCursor.getColumnIndex(DESCRIPTION));
        rsItem.mControlStatus = mRecordCursor.getInt(mRecordCursor.getColumnIndex(CONTROL_STATUS));
        // A NULL running_status, as insert leaves for status 0, comes back as 0 here.
        rsItem.mRunningStatus = mRecordCursor.getInt(mRecordCursor.getColumnIndex(RUNNING_STATUS));
        rsItem.mPkgName = mRecordCursor.getString(mRecordCursor.getColumnIndex(PKG_NAME));
        rsItem.mIconUrl = mRecordCursor.getString(mRecordCursor.getColumnIndex(ICON_URL));
        rsItem.mEndTime = mRecordCursor.getLong(mRecordCursor.getColumnIndex(END_TIME));
        return rsItem;
    }

}
