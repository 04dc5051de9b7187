/*
 * Declares the bjs_member table: twenty columns mapped to SQL types. DBTable builds its CREATE
 * TABLE statement from getColumns when DBHelper first creates the database.
 */
package com.galsatra.hami.db;

import java.util.HashMap;
import java.util.Map;

/**
 * @方法名:MemberTable.java
 * @描述:会员表
 */
public class MemberTable extends DBTable {

	public static final String TABLE_NAME = "bjs_member";
	
	public static final String ID_COLUMN = "F_ID";
	public static final String NAME_COLUMN = "F_NAME";
	public static final String MOBILE_COLUMN = "F_MOBILE";
	public static final String PASSWORD_COLUMN = "F_PASSWORD";
	public static final String CREATE_DATE_COLUMN = "F_CREATE_DATE";
	public static final String CARD_NUM_COLUMN = "F_CARD_NUM";
	public static final String EMAIL_COLUMN = "F_EMAIL";
	public static final String ROLE_COLUMN = "F_ROLE";
	public static final String STATUS_COLUMN = "F_STATUS";
	public static final String AMOUNT_COLUMN = "F_AMOUNT";
	public static final String POINTS_COLUMN = "F_POINTS";
	public static final String YL_POINT_COLUMN = "F_YL_POINT";
	public static final String GQ_POINT_COLUMN = "F_GQ_POINT";
	public static final String REFEREE_COLUMN = "F_REFEREE";
	public static final String ORDER_CNT_COLUMN = "F_ORDER_CNT";
	public static final String COST_AMOUNT_COLUMN = "F_COST_AMOUNT";
	public static final String COST_POINT_COLUMN = "F_COST_POINT";
	public static final String PAY_PASSWORD_COLUMN = "F_PAY_PASSWORD";
	public static final String RANK_COLUMN = "F_RANK";
	public static final String TOTAL_COLUMN = "F_TOTAL";
	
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
		// The type strings go into the SQL as they are. SQLite maps "long" to NUMERIC affinity,
		// "double" to REAL and "integer" to INTEGER, so a value such as 12.50 in F_AMOUNT is kept
		// as a floating-point number.
		columns.put(ID_COLUMN, "long");
		columns.put(NAME_COLUMN, "text");
		columns.put(MOBILE_COLUMN, "text");
		columns.put(PASSWORD_COLUMN, "text");
		// The creation date is a text column, so date ordering depends on the string format the
		// caller writes.
		columns.put(CREATE_DATE_COLUMN, "text");
		columns.put(CARD_NUM_COLUMN, "text");
		columns.put(EMAIL_COLUMN, "text");
		columns.put(ROLE_COLUMN, "text");
		columns.put(STATUS_COLUMN, "text");
		columns.put(AMOUNT_COLUMN, "double");
		columns.put(POINTS_COLUMN, "double");
		columns.put(YL_POINT_COLUMN, "double");
		columns.put(GQ_POINT_COLUMN, "double");
		columns.put(REFEREE_COLUMN, "text");
		// F_ORDER_CNT is the only integer column here; a whole value like 3 stays an integer.
		columns.put(ORDER_CNT_COLUMN, "integer");
		columns.put(COST_AMOUNT_COLUMN, "double");
		columns.put(COST_POINT_COLUMN, "double");
		columns.put(PAY_PASSWORD_COLUMN, "text");
		// F_RANK and F_TOTAL use long, so like F_ID they get NUMERIC affinity, and a stored text
		// "5" is converted to the integer 5.
		columns.put(RANK_COLUMN, "long");
		columns.put(TOTAL_COLUMN, "long");
		return columns;
	}
}
