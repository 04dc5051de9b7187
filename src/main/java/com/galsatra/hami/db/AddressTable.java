/*
 * Declares the bjs_address table for the DBTable registry: its name, plus a map from column name
 * to SQL type that DBTable turns into a CREATE TABLE statement.
 */
package com.galsatra.hami.db;

import java.util.HashMap;
import java.util.Map;

/**
 * @方法名:AddressTable.java
 * @描述:地址表
 */
public class AddressTable extends DBTable {

	public static final String TABLE_NAME = "bjs_address";
	
	public static final String ID_COLUMN = "F_ID";
	public static final String NAME_COLUMN = "F_NAME";
	public static final String TYPE_COLUMN = "F_TYPE";
	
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
		// Every call re-puts the three entries into the one cached map, so callers always get the
		// same map instance back.
		columns.put(ID_COLUMN, "text");
		columns.put(NAME_COLUMN, "text");
		columns.put(TYPE_COLUMN, "integer");
		return columns;
	}
}
