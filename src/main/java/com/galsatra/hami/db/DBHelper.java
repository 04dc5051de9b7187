/*
 * Wraps one SQLite database behind a shared instance. On first open it creates every table listed
 * in DBTable.getTables, and when the version changes it drops and recreates them. Each data method
 * opens the writable database on first use, then reuses that handle and passes the call straight
 * to SQLiteDatabase.
 */
package com.galsatra.hami.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DB常用操作，封装部分接口
 * 
 * 
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Set by getInstance on its first call and returned by every later call.
	 */
	public static DBHelper instance;

	private static final String DB_NAME = "hmncp";
	private static final int DB_VERSION = 1;

	private SQLiteDatabase database;

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// The name, factory and version arguments are ignored; DB_NAME and DB_VERSION are always
		// used.
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	public static DBHelper getInstance(Context context){
		if(instance == null){
			instance = new DBHelper(context,DB_NAME,null, DB_VERSION);
		}
		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Keeping the handle here lets the data methods skip getWritableDatabase when they run
		// later.
		this.database = db;
		createTables("", db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops each registered table and then rebuilds it, so every stored row is lost when
		// DB_VERSION changes.
		createTables("DROP TABLE IF EXISTS", db);
		onCreate(db);
	}
	
	/**
	 * 方法描述:执行sql方法(不带查询)
	 */
	public void execSql(String sql){
		// Opens the writable database on first use; later calls, in this method and the others,
		// reuse the cached handle.
		if(this.database == null){
			this.database = this.getWritableDatabase();
		}
		this.database.execSQL(sql);
	}
	
	/**
	 * 方法描述:执行sql方法(查询)
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs){
		if(this.database == null){
			this.database = this.getWritableDatabase();
		}
		// The returned Cursor stays open until the caller closes it.
		return this.database.rawQuery(sql, selectionArgs);
	}
	
	/**
	 * 方法描述:插入方法
	 */
	public long insert(String tableName, ContentValues values){
		if(this.database == null){
			this.database = this.getWritableDatabase();
		}
		// SQLiteDatabase.insert returns the new row id, or -1 on failure.
		return this.database.insert(tableName, null, values);
	}
	
	/**
	 * 方法描述:更新方法
	 */
	public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs){
		if(this.database == null){
			this.database = this.getWritableDatabase();
		}
		return this.database.update(tableName, values, whereClause, whereArgs);
	}
	
	/**
	 * 方法描述:删除方法
	 */
	public int delete(String tableName, String whereClause, String[] whereArgs){
		if(this.database == null){
			this.database = this.getWritableDatabase();
		}
		return this.database.delete(tableName, whereClause, whereArgs);
	}
	
	/**
	 * 方法描述:建表
	 */
	private void createTables(String append, SQLiteDatabase db) {
		for(DBTable table:DBTable.getTables()){
			String sql = null;
			// An empty prefix means create. Any other prefix is joined to the table name, e.g.
			// "DROP TABLE IF EXISTS bjs_cache".
			if("".equals(append)){
				sql = table.getCreateSql(table.getColumns());
				db.execSQL(sql);
			}else{
				sql = append + " " + table.getTableName();
				db.execSQL(sql);
			}
		}
	}

	/**
	 * 方法描述:query查询
	 */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy){
		if(this.database == null){
			this.database = this.getWritableDatabase();
		}
		return this.database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}
}
