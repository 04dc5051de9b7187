/*
 * Base for the table definitions. Each subclass supplies a name and a column-to-type map, and
 * buildCreateSql joins them into a CREATE TABLE statement. TABLES lists the instances that
 * DBHelper creates and drops, in that order.
 */
package com.galsatra.hami.db;

import java.util.Map;

/**
 * DB table 对象，保存列信息和创建语句
 * 
 * 
 */
public abstract class DBTable {
	
	public static final DBTable[] TABLES = {new CacheTable(), new ShopCartProductTable(),
		new AddressTable(), new MemberTable(), new AdvertTable(), new BannerTable()};
	
	public static final DBTable[] getTables(){
		return TABLES;
	}
	
	/**
	 * 方法描述: 获取列信息
	 */
	public abstract Map<String, String> getColumns();
	
	/**
	 * 方法描述: 获取表名
	 */
	public abstract String getTableName();
	
	/**
	 * 方法描述: 获取建表语句
	 */
	public String getCreateSql(Map<String, String> columns){
		return buildCreateSql(this.getTableName(), columns);
	}
	
	/**
	 * 方法描述: 创建建表语句
	 */
	private String buildCreateSql(String tableName, Map<String, String> columns){
		// Column order follows the HashMap's iteration order, not put order. An empty map would
		// yield "CREATE TABLE name()".
		String[] keys = columns.keySet().toArray(new String[0]);
		StringBuffer buffer = new StringBuffer("CREATE TABLE " + tableName + "(");
		for(int i=0 ; i<keys.length; i++){
			buffer.append(keys[i]).append(" ").append(columns.get(keys[i]));
			if(i < (keys.length - 1)){
				buffer.append(",");
			}
		}
		buffer.append(")");
		return buffer.toString();
	}
}
