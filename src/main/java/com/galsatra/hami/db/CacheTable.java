/*
 * Declares the bjs_cache table, whose column map feeds DBTable's CREATE TABLE builder like the
 * other tables.
 */
package com.galsatra.hami.db;

import java.util.HashMap;
import java.util.Map;

/**
 * @方法名:CacheTable.java
 * @描述:请求缓存表，保存请求地址、更新时间和返回的json
 * 
 */
public class CacheTable extends DBTable{

	public static final String TABLE_NAME = "bjs_cache";
	
	public static final String ID_COLUMN = "f_id";
	public static final String URL_COLUMN = "f_url";
	public static final String UPDATE_TIME_COLUMN = "f_update_time";
	public static final String JSON_COLUMN = "f_json";
	
	private Map<String, String> columns;
	
	@Override
	public Map<String, String> getColumns() {
		if (columns == null){
			columns = new HashMap<String, String>();
		}
		// This is the only column in these tables declared as a primary key. SQLite assigns it on
		// insert when it is left out, and autoincrement keeps it from reusing the ids of deleted
		// rows.
		columns.put(ID_COLUMN, "integer primary key autoincrement");
		columns.put(URL_COLUMN, "text");
		columns.put(UPDATE_TIME_COLUMN, "integer");
		columns.put(JSON_COLUMN, "text");
		return columns;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
}
