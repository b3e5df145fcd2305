/*
 * Wraps one process-wide SQLite connection for the address and city search tables, held in the
 * static mDB and shared by every instance. open() creates the database through the inner
 * SQLiteOpenHelper only when mDB is null, and close() clears it so a later open() reconnects. Most
 * data methods try their statement once; on any exception they print it, call open() and run the
 * same statement again, and a failure in that second try goes to the caller. Queries return raw
 * Cursors that the caller must close.
 */
package com.lanreza.meimeida.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbOpenHelper {
	public static  String TAG = "====DbOpenHelper===";
	private static final String DATABASE_NAME = "meimdida.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Static, so closing through any instance closes the connection for all of them. Null means it
	 * was never opened or has been closed.
	 */
	public static SQLiteDatabase mDB;
	private DatabaseHelper mDBHelper;
	private Context mCtx = null;

	public DbOpenHelper(Context context) {
		this.mCtx = context;
	}

	/**
	 * Returns this so calls can be chained, e.g. new DbOpenHelper(ctx).open().getAllColumns().
	 * getWritableDatabase runs DatabaseHelper.onCreate when the file is new, or onUpgrade when its
	 * stored version is lower than DATABASE_VERSION.
	 */
	public DbOpenHelper open() throws SQLException {
		if (mDB == null) {
			mDBHelper = new DatabaseHelper(mCtx, DATABASE_NAME, null, DATABASE_VERSION);
			mDB = mDBHelper.getWritableDatabase();
		}
		return this;
	}
	// 데이터베이스를 닫는다.
	public void close() {
		if (mDB != null) {
			mDB.close();
			// open() can create a new connection again
			mDB = null;
		}
	}


	/**
	 * Returns the new row id, or -1 when SQLite rejects the row. Every column is not null, so a
	 * null argument gives -1 rather than an exception. If mDB is null, the first insert throws,
	 * open() connects and the retry runs.
	 */
	public long insertColumn(String name, String gender, String phoneNum, String cityName, String building, String saveAdress, String detailAdress, String lat, String longt) {

		ContentValues values = new ContentValues();
		values.put(DataBases.CreateDB.name, name);
		values.put(DataBases.CreateDB.gender, gender);
		values.put(DataBases.CreateDB.phoneNum, phoneNum);
		values.put(DataBases.CreateDB.cityName, cityName);
		values.put(DataBases.CreateDB.building, building);
		values.put(DataBases.CreateDB.saveAdress, saveAdress);
		values.put(DataBases.CreateDB.detailAdress, detailAdress);
		values.put(DataBases.CreateDB.lat, lat);
		values.put(DataBases.CreateDB.longt, longt);
		try{
			return mDB.insert(DataBases.CreateDB._TABLENAME, null, values);
		} catch(Exception e){
			e.printStackTrace();
			// Reconnects only when mDB is null. If mDB was already open, the retry reuses the same
			// connection.
			open();
			return mDB.insert(DataBases.CreateDB._TABLENAME, null, values);
		}
	}

	// 컬럼을 업데이트한다.
	public boolean updateColumn(long rowId, String name, String gender, String phoneNum, String cityName, String building, String saveAdress, String detailAdress, String lat, String longt) {
		ContentValues values = new ContentValues();
		values.put(DataBases.CreateDB.name, name);
		values.put(DataBases.CreateDB.gender, gender);
		values.put(DataBases.CreateDB.phoneNum, phoneNum);
		values.put(DataBases.CreateDB.cityName, cityName);
		values.put(DataBases.CreateDB.building, building);
		values.put(DataBases.CreateDB.saveAdress, saveAdress);
		values.put(DataBases.CreateDB.detailAdress, detailAdress);
		values.put(DataBases.CreateDB.lat, lat);
		values.put(DataBases.CreateDB.longt, longt);
		try {
			Log.i(TAG, "===========updateColumn success===========");
			// Matches by the numeric _id and returns true when at least one row changed; an
			// unknown rowId gives false.
			return mDB.update(DataBases.CreateDB._TABLENAME, values, "_id=" + rowId, null) > 0;
		} catch (Exception e) {
			e.printStackTrace();
			open();
			Log.i(TAG, "===========updateColumn Exception===========");
			return mDB.update(DataBases.CreateDB._TABLENAME, values, "_id=" + rowId, null) > 0;
		}
	}

	/***
	 * 컬럼 삭제 (id)
	 */
	public boolean deleteColumn(long rowId) {
		try {
			Log.i(TAG, "===========deleteColumnId success===========");
			return mDB.delete(DataBases.CreateDB._TABLENAME, "_id=" + rowId, null) > 0;
		} catch (Exception e) {
			e.printStackTrace();
			open();
			Log.i(TAG, "===========deleteColumnId Exception===========");
			return mDB.delete(DataBases.CreateDB._TABLENAME, "_id=" + rowId, null) > 0;
		}
	}

	/***
	 * 컬럼 삭제 (phone number)
	 */
	public boolean deleteColumn(String rowNumber) {
		try {
			Log.i(TAG, "===========deleteColumNnumber success===========");
			// Removes every address row whose phoneNum equals the argument, so all rows sharing
			// one number go at once. The value is bound as a parameter.
			return mDB.delete(DataBases.CreateDB._TABLENAME, DataBases.CreateDB.phoneNum + "=?", new String[] { String.valueOf(rowNumber) }) > 0;
		} catch (Exception e) {
			e.printStackTrace();
			open();
			Log.i(TAG, "===========deleteColumNnumber Exception===========");
			return mDB.delete(DataBases.CreateDB._TABLENAME, DataBases.CreateDB.phoneNum + "=?", new String[] { String.valueOf(rowNumber) }) > 0;
		}
	}

	/***
	 * 모든 컬럼을 가져옴
	 */
	public Cursor getAllColumns() {
		try {
			Log.i(TAG, "===========getAllColumns success===========");
			return mDB.query(DataBases.CreateDB._TABLENAME, null, null, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			open();
			Log.i(TAG, "===========getAllColumns Exception===========");
			return mDB.query(DataBases.CreateDB._TABLENAME, null, null, null, null, null, null);
		}
	}


	/***
	 * 특정 컬럼을 가져옴
	 */
	public Cursor getColumn(long rowId) {
		Cursor c;
		try {
			Log.i(TAG, "===========getColumn success===========");
			// When the row exists, the cursor is moved onto it. On an empty result it stays before
			// the first row, so callers should check getCount() before reading.
			c = mDB.query(DataBases.CreateDB._TABLENAME, null, "_id=" + rowId, null, null, null, null);
			if (c != null && c.getCount() != 0) {
				c.moveToFirst();
			}
			return c;
		} catch (Exception e) {
			e.printStackTrace();
			open();
			Log.i(TAG, "===========getColumn Exception===========");
			c =  mDB.query(DataBases.CreateDB._TABLENAME, null, "_id=" + rowId, null, null, null, null);
			if (c != null && c.getCount() != 0) {
				c.moveToFirst();
			}
			return c;
		}
	}


	public Cursor getMatchName(String name) {
		Cursor c;
		try {
			Log.i(TAG, "===========getMatchName success===========");
			// Unlike getColumn, this returns the cursor unpositioned, so the caller must move it
			// before reading. Every row with exactly that name is included.
			c = mDB.rawQuery("select * from address_table where name=?", new String[] { String.valueOf(name) });
			return c;
		} catch (Exception e) {
			e.printStackTrace();
			open();
			Log.i(TAG, "===========getMatchName Exception===========");
			c = mDB.rawQuery("select * from address_table where name=?", new String[] { String.valueOf(name) });
			return c;
		}
	}

	/**
	 * 주소 새로 검색
	 */
	public long insertSearchColumn(String cityName, String cityCode) {
		ContentValues values = new ContentValues();
		values.put(DataBases.CreateDB.cityName, cityName);
		values.put(DataBases.CreateDB.cityCode, cityCode);
		try{
			Log.i(TAG, "===========insertSearchColumn success===========");
			return mDB.insert(DataBases.CreateDB._SEARCHTABLENAME, null, values);
		} catch(Exception e){
			e.printStackTrace();
			open();
			Log.i(TAG, "===========insertSearchColumn Exception===========");
			return mDB.insert(DataBases.CreateDB._SEARCHTABLENAME, null, values);
		}
	}
	
	/**
	 * 주소 새로 검색 (id is not used, a new row is inserted)
	 */
	public long updatetSearchColumn(int id,String cityName, String cityCode) {
		ContentValues values = new ContentValues();
		values.put(DataBases.CreateDB.cityName, cityName);
		values.put(DataBases.CreateDB.cityCode, cityCode);
		try{
			Log.i(TAG, "===========updatetSearchColumn success===========");
			// Returns the new row id like insertSearchColumn. The table has no unique constraint,
			// so repeated calls add duplicate rows.
			return mDB.insert(DataBases.CreateDB._SEARCHTABLENAME, null, values);
		} catch(Exception e){
			e.printStackTrace();
			open();
			Log.i(TAG, "===========updatetSearchColumn Exception===========");
			return mDB.insert(DataBases.CreateDB._SEARCHTABLENAME, null, values);
		}
	}

	/***
	 * 특정 search 컬럼 삭제 (id)
	 */
	public boolean deleteSearchColumn(long rowId) {
		try {
			Log.i(TAG, "===========deleteSearchColumn success===========");
			// True only when a row with that _id existed and was removed.
			return mDB.delete(DataBases.CreateDB._SEARCHTABLENAME, "_id=" + rowId, null) > 0;
		} catch (Exception e) {
			e.printStackTrace();
			open();
			Log.i(TAG, "===========deleteSearchColumn Exception===========");
			return mDB.delete(DataBases.CreateDB._SEARCHTABLENAME, "_id=" + rowId, null) > 0;
		}
	}
	
	/***
	 * search 컬럼을 가져옴
	 */
	public Cursor getSearchAllColumns() {
		try {
			Log.i(TAG, "===========getSearchAllColumns success===========");
			return mDB.query(DataBases.CreateDB._SEARCHTABLENAME, null, null, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			open();
			Log.i(TAG, "===========getSearchAllColumns Exception===========");
			return mDB.query(DataBases.CreateDB._SEARCHTABLENAME, null, null, null, null, null, null);
		}
	}

	/**
	 * CityCode 로 CityName을 가져온다.
	 */
	public Cursor getSearchCityNameForCode(String cityCode) {
		Cursor c;
		try {
			Log.i(TAG, "===========getSearchCityNameForCode success===========");
			// Several rows can share a cityCode, since nothing makes it unique. The cursor is
			// positioned on the first of them when any match.
			c = mDB.query(DataBases.CreateDB._SEARCHTABLENAME, null, "cityCode=?", new String[] { String.valueOf(cityCode) }, null, null, null);
			if (c != null && c.getCount() != 0) {
				c.moveToFirst();
			}
			return c;
		} catch (Exception e) {
			e.printStackTrace();
			open();
			Log.i(TAG, "===========getSearchCityNameForCode Exception===========");
			c =  mDB.query(DataBases.CreateDB._SEARCHTABLENAME, null, "cityCode=?", new String[] { String.valueOf(cityCode) }, null, null, null);
			if (c != null && c.getCount() != 0) {
				c.moveToFirst();
			}
			return c;
		}
	}

	/**
	 * CityName 로 CityCode 을 가져온다.
	 */
	public Cursor getSearchCityNameForName(String cityName) {
		Cursor c;
		try {
			Log.i(TAG, "===========getSearchCityNameForName success===========");
			c = mDB.query(DataBases.CreateDB._SEARCHTABLENAME, null, "cityName=?", new String[] { String.valueOf(cityName) }, null, null, null);
			if (c != null && c.getCount() != 0) {
				c.moveToFirst();
			}
			return c;
		} catch (Exception e) {
			e.printStackTrace();
			open();
			c =  mDB.query(DataBases.CreateDB._SEARCHTABLENAME, null, "cityName=?", new String[] { String.valueOf(cityName) }, null, null, null);
			if (c != null && c.getCount() != 0) {
				c.moveToFirst();
			}
			return c;
		}
	}

	/***
	 * search 테이블의 모든 컬럼을 삭제한다.
	 */
	
	public  boolean deleteSearchColumn() {
		// A null where clause deletes all rows; returns false when the table was already empty.
		// There is no retry here, so open() must have been called first.
		return mDB.delete(DataBases.CreateDB._SEARCHTABLENAME, null, null) > 0;
	}

	/***
	 * 데이터베이스를 만들거나 업데이트하기위한 SQLiteOpenHelper를 상속받은 클래스
	 *
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {
		// 생성자
		public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Both tables are created here because onCreate runs only once per database file.
			db.execSQL(DataBases.CreateDB._ADRESS_CREATE);
			db.execSQL(DataBases.CreateDB._SEARCH_AREA_CREATE);
			DLog.eLog(TAG,"create all");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops both tables and recreates them, so every saved address and search is lost when
			// DATABASE_VERSION rises.
			db.execSQL("DROP TABLE IF EXISTS "+DataBases.CreateDB._TABLENAME);
			db.execSQL("DROP TABLE IF EXISTS "+DataBases.CreateDB._SEARCHTABLENAME);
			onCreate(db);
		}


	}
}
