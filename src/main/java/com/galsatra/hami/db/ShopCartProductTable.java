/*
 * Declares the bjs_shop_cart_product table. Its column constants are the same keys
 * ShopCartProduct.getContentValues writes, so a rename here carries through to inserted rows.
 */
package com.galsatra.hami.db;

import java.util.HashMap;
import java.util.Map;

/**
 * @方法名:ShopCartProductTable.java
 * @描述:购物车产品对应表
 * 
 */
public class ShopCartProductTable extends DBTable {

	public static final String TABLE_NAME = "bjs_shop_cart_product";

	public static final String ID_COLUMN = "F_ID";
	public static final String PRODUCT_NAME_COLUMN = "F_PRODUCT_NAME";
	public static final String IMG_COLUMN = "F_IMG";
	public static final String DESC_COLUMN = "F_DESC";
	public static final String TYPE_COLUMN = "F_TYPE";
	public static final String PRICE_COLUMN = "F_PRICE";
	public static final String SX_POINT_COLUMN = "F_SX_POINT";
	public static final String YW_POINT_COLUMN = "F_YW_POINT";
	public static final String ZR_POINT_COLUMN = "F_ZR_POINT";
	public static final String NUM_COLUMN = "F_NUM";
	
	private Map<String, String> columns;

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public Map<String, String> getColumns() {
		if (columns == null) {
			columns = new HashMap<String, String>();
		}
		// Price and the three point columns are double, which gives REAL affinity, and F_NUM is
		// integer. F_ID carries no primary-key or unique clause, so the table itself accepts
		// repeated ids.
		columns.put(ID_COLUMN, "long");
		columns.put(PRODUCT_NAME_COLUMN, "text");
		columns.put(IMG_COLUMN, "text");
		columns.put(DESC_COLUMN, "text");
		columns.put(TYPE_COLUMN, "text");
		columns.put(PRICE_COLUMN, "double");
		columns.put(SX_POINT_COLUMN, "double");
		columns.put(YW_POINT_COLUMN, "double");
		columns.put(ZR_POINT_COLUMN, "double");
		columns.put(NUM_COLUMN, "integer");
		return columns;
	}
}
