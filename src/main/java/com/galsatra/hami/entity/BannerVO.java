/*
 * Pairs the server's banner list with bv, the version of that list. There are no setters, so
 * neither value can be changed through this class.
 */
package com.galsatra.hami.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @方法名:BannerVO.java
 * @描述:轮换广告返回对象, bv 为版本号
 */
public class BannerVO implements Serializable {

	private int bv;
	private ArrayList<Banner> data;

	public int getBv() {
		return bv;
	}
	public ArrayList<Banner> getData() {
		return data;
	}
}
