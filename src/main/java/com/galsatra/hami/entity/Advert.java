/*
 * One advert schedule as the server sends it: a date window, a daily time window, the seconds to
 * show, an image name, a type and a rotation index. getContentValues copies every field into one
 * AdvertTable row. ImageService downloads the file named by img, and AdvertActivity counts down
 * from duration. Only duration and img have getters; the other fields are only set and then
 * written to the table.
 */
package com.galsatra.hami.entity;

import android.content.ContentValues;

import com.galsatra.hami.db.AdvertTable;

import java.io.Serializable;

/**
 * @方法名:Advert.java
 * @描述:广告对象
 */
public class Advert implements Serializable {

	/**
	 * This is a primitive long, so an advert that was never given an id is written with 0.
	 */
	private long id;
	private String advertName;
	// 投放日期 yyyy-MM-dd
	private String startDate;
	/**
	 * Like startDate, this is kept as yyyy-MM-dd text; nothing in this class parses the dates or
	 * times.
	 */
	private String endDate;
	// 每日投放时段 HH:mm:ss
	private String startTime;
	private String endTime;
	// 展示秒数
	private long duration;
	private String status;
	/**
	 * This is a file name relative to ApiEndpoints.ADVERT_IMAGE_URL, not a full URL. ImageService
	 * saves it locally as img + "hmncp".
	 */
	private String img;
	// 广告类型: "0" 响铃或通话时, "1" 挂断后
	private String type;
	// 轮换顺序
	private String index;

	public void setId(long id) {
		this.id = id;
	}
	public void setAdvertName(String advertName) {
		this.advertName = advertName;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	/**
	 * This is in seconds, and AdvertActivity starts its countdown at this value. For example, 5
	 * first shows "5秒以后隐藏" and then ticks down once a second.
	 */
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setIndex(String index) {
		this.index = index;
	}

	/**
	 * Each key is an AdvertTable column, so the result goes straight to DBHelper.insert.
	 */
	public ContentValues getContentValues() {
		// All eleven fields go in. id and duration are put as longs and the rest as strings, with
		// nulls kept as null values.
		ContentValues cv = new ContentValues();
		cv.put(AdvertTable.ID_COLUMN, id);
		cv.put(AdvertTable.ADVERT_NAME_COLUMN, advertName);
		cv.put(AdvertTable.START_DATE_COLUMN, startDate);
		cv.put(AdvertTable.END_DATE_COLUMN, endDate);
		cv.put(AdvertTable.START_TIME_COLUMN, startTime);
		cv.put(AdvertTable.END_TIME_COLUMN, endTime);
		cv.put(AdvertTable.DURATION_COLUMN, duration);
		cv.put(AdvertTable.STATUS_COLUMN, status);
		cv.put(AdvertTable.IMG_COLUMN, img);
		cv.put(AdvertTable.TYPE_COLUMN, type);
		cv.put(AdvertTable.INDEX_COLUMN, index);
		return cv;
	}
}
