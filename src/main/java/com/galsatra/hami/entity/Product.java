/*
 * One shop product: its name, image, html detail, summary, pricing type and price, plus the points
 * each role may use. Going by the field and role comments, sxPoint belongs to role "0", ywPoint to
 * role "1" and zrPoint to role "2" of Member.role. ChangeFragment lists products of type "2".
 */
package com.galsatra.hami.entity;

import java.io.Serializable;

/**
 * @方法名:Product.java
 * @描述:产品对象
 */
public class Product implements Serializable {

	/**
	 * This is a primitive long, so an unset id reads as 0.
	 */
	private long id;
	private String productName;
	private String img;
	// 详情, html
	private String desc;
	/**
	 * summaryDesc has only a getter, so it cannot be changed through this class's setters.
	 */
	private String summaryDesc;
	// 类型: "0" 金额, "1" 金额+积分, "2" 积分
	private String type;
	private double price;
	// 实习业务员、业务员、业务主管各自可用的积分
	private double sxPoint;
	private double ywPoint;
	private double zrPoint;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getSummaryDesc() {
		return summaryDesc;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public double getSxPoint() {
		return sxPoint;
	}
	public void setSxPoint(double sxPoint) {
		this.sxPoint = sxPoint;
	}
	public double getYwPoint() {
		return ywPoint;
	}
	public void setYwPoint(double ywPoint) {
		this.ywPoint = ywPoint;
	}
	public double getZrPoint() {
		return zrPoint;
	}
	public void setZrPoint(double zrPoint) {
		this.zrPoint = zrPoint;
	}
}
