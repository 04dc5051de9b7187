/*
 * Declares the bjs_advert table. getTableName supplies the name and getColumns a column-to-type
 * map, which DBTable.buildCreateSql joins into a CREATE TABLE statement when DBHelper creates the
 * database.
 */
package com.galsatra.hami.db;

import java.util.HashMap;
import java.util.Map;

public class AdvertTable extends DBTable{

	public static final String TABLE_NAME = "bjs_advert";
	
	public static final String ID_COLUMN = "F_ID";
	public static final String ADVERT_NAME_COLUMN = "F_ADVERT_NAME";
	public static final String START_DATE_COLUMN = "F_START_DATE";
	public static final String END_DATE_COLUMN = "F_END_DATE";
	public static final String START_TIME_COLUMN = "F_START_TIME";
	public static final String END_TIME_COLUMN = "F_END_TIME";
	public static final String DURATION_COLUMN = "F_DURATION";
	public static final String STATUS_COLUMN = "F_STATUS";
	public static final String IMG_COLUMN = "F_IMG";
	public static final String TYPE_COLUMN = "F_TYPE";
	public static final String INDEX_COLUMN = "F_INDEX";
	
	private Map<String, String> columns;
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public Map<String, String> getColumns() {
		if(columns == null){
			columns = new HashMap<String, String>();
		}
		// The type strings go into the SQL as they are. Under SQLite's affinity rules "long"
		// contains no recognised keyword and gets NUMERIC affinity, while "text" gets TEXT. Dates
		// and times are text columns, so comparing them compares strings.
		columns.put(ID_COLUMN, "long");
		columns.put(ADVERT_NAME_COLUMN, "text");
		columns.put(START_DATE_COLUMN, "text");
		columns.put(END_DATE_COLUMN, "text");
		columns.put(START_TIME_COLUMN, "text");
		columns.put(END_TIME_COLUMN, "text");
		columns.put(DURATION_COLUMN, "long");
		columns.put(STATUS_COLUMN, "text");
		columns.put(IMG_COLUMN, "text");
		columns.put(TYPE_COLUMN, "text");
		columns.put(INDEX_COLUMN, "text");
		return columns;
	}
}
