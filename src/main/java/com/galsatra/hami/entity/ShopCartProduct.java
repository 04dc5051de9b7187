/*
 * Extends Product with a cart quantity and converts between the two forms. setProperties copies a
 * Product's fields in, and getContentValues flattens the item into a row for ShopCartProductTable.
 */
package com.galsatra.hami.entity;

import android.content.ContentValues;

import com.galsatra.hami.db.ShopCartProductTable;

/**
 * @方法名:ShopCartProduct.java
 * @描述:购物车产品对象
 * 
 */
public class ShopCartProduct extends Product{
	
	private int num;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
	
	public ContentValues getContentValues() {
		// The keys are ShopCartProductTable's column constants, so the result can be passed to
		// DBHelper.insert or update with that table's name.
		ContentValues cv = new ContentValues();
		cv.put(ShopCartProductTable.ID_COLUMN, this.getId());
		cv.put(ShopCartProductTable.PRODUCT_NAME_COLUMN, this.getProductName());
		cv.put(ShopCartProductTable.IMG_COLUMN, this.getImg());
		cv.put(ShopCartProductTable.DESC_COLUMN, this.getDesc());
		cv.put(ShopCartProductTable.TYPE_COLUMN, this.getType());
		cv.put(ShopCartProductTable.PRICE_COLUMN, this.getPrice());
		cv.put(ShopCartProductTable.SX_POINT_COLUMN, this.getSxPoint());
		cv.put(ShopCartProductTable.YW_POINT_COLUMN, this.getYwPoint());
		cv.put(ShopCartProductTable.ZR_POINT_COLUMN, this.getZrPoint());
		cv.put(ShopCartProductTable.NUM_COLUMN, this.getNum());
		return cv;
	}
	
	/**
	 * Copies the nine shared fields but leaves num untouched, e.g. an item with num 3 still has
	 * num 3 afterwards.
	 */
	public void setProperties(Product product){
		this.setId(product.getId());
		this.setProductName(product.getProductName());
		this.setImg(product.getImg());
		this.setDesc(product.getDesc());
		this.setType(product.getType());
		this.setPrice(product.getPrice());
		this.setSxPoint(product.getSxPoint());
		this.setYwPoint(product.getYwPoint());
		this.setZrPoint(product.getZrPoint());
	}
}
