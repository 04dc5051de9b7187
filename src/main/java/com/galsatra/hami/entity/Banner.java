/*
 * One home-page banner: a name, an image, a link, a status and a sort order. getContentValues
 * turns it into a BannerTable row. HomeFragment makes an ImageView from each banner's image name.
 */
package com.galsatra.hami.entity;

import android.content.ContentValues;

import com.galsatra.hami.db.BannerTable;

import java.io.Serializable;

/**
 * @方法名:Banner.java
 * @描述:首页轮换广告对象
 */
public class Banner implements Serializable {

	private long id;
	private String bannerName;
	/**
	 * This is an image file name, not a full URL; HomeFragment puts ApiEndpoints.BANNER_IMAGE_URL
	 * in front of it.
	 */
	private String bannerImg;
	private String bannerLink;
	private String status;
	// 排序, 小的在前
	private int sort;

	public void setId(long id) {
		this.id = id;
	}
	public void setBannerName(String bannerName) {
		this.bannerName = bannerName;
	}
	public String getBannerImg() {
		return bannerImg;
	}
	public void setBannerImg(String bannerImg) {
		this.bannerImg = bannerImg;
	}
	public void setBannerLink(String bannerLink) {
		this.bannerLink = bannerLink;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Smaller values are meant to come first. This class only carries the value and does no
	 * sorting itself.
	 */
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * Each key is a BannerTable column, so the result goes straight to DBHelper.insert.
	 */
	public ContentValues getContentValues() {
		// All six fields go in: id as a long, sort as an int, and the rest as strings.
		ContentValues cv = new ContentValues();
		cv.put(BannerTable.ID_COLUMN, id);
		cv.put(BannerTable.BANNER_NAME_COLUMN, bannerName);
		cv.put(BannerTable.BANNER_IMG_COLUMN, bannerImg);
		cv.put(BannerTable.BANNER_LINK_COLUMN, bannerLink);
		cv.put(BannerTable.STATUS_COLUMN, status);
		cv.put(BannerTable.SORT_COLUMN, sort);
		return cv;
	}
}
