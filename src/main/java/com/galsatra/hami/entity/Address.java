/*
 * Holds one delivery address as an id, a name and a type code. getContentValues maps these three
 * fields onto AddressTable columns, so the same object can be written into the local address
 * table.
 */
package com.galsatra.hami.entity;

import android.content.ContentValues;

import com.galsatra.hami.db.AddressTable;

import java.io.Serializable;

/**
 * @方法名:Address.java
 * @描述:收货地址对象
 */
public class Address implements Serializable {

	/**
	 * Unlike the long ids of the other entities, this id is a String, and it goes into
	 * ContentValues as a String.
	 */
	private String id;
	private String name;
	// 0 默认地址, 1 其他地址
	private int type;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Each key is an AddressTable column, so the result goes straight to DBHelper.insert or update.
	 */
	public ContentValues getContentValues() {
		// Each call builds a fresh ContentValues. A null id or name is still put, so the column
		// gets a null value instead of being left out.
		ContentValues cv = new ContentValues();
		cv.put(AddressTable.ID_COLUMN, id);
		cv.put(AddressTable.NAME_COLUMN, name);
		cv.put(AddressTable.TYPE_COLUMN, type);
		return cv;
	}
}
