/*
 * Declares the bjs_banner table: six columns mapped to SQL types, which DBTable turns into its
 * CREATE TABLE statement.
 */
package com.galsatra.hami.db;

import java.util.HashMap;
import java.util.Map;

public class BannerTable extends DBTable{

	public static final String TABLE_NAME = "bjs_banner";
	
	public static final String ID_COLUMN = "F_ID";
	public static final String BANNER_NAME_COLUMN = "F_BANNER_NAME";
	public static final String BANNER_IMG_COLUMN = "F_BANNER_IMG";
	public static final String BANNER_LINK_COLUMN = "F_BANNER_LINK";
	public static final String STATUS_COLUMN = "F_STATUS";
	public static final String SORT_COLUMN = "F_SORT";
	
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
		columns.put(ID_COLUMN, "long");
		columns.put(BANNER_NAME_COLUMN, "text");
		columns.put(BANNER_IMG_COLUMN, "text");
		columns.put(BANNER_LINK_COLUMN, "text");
		columns.put(STATUS_COLUMN, "text");
		// F_SORT is a text column, so ORDER BY on it compares strings: "10" sorts before "9".
		columns.put(SORT_COLUMN, "text");
		return columns;
	}
	
}
