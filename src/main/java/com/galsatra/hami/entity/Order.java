/*
 * A placed order as returned by the server: the product, its type, quantity, money and points,
 * status and dates, plus the buyer's name, mobile and address text. Only amount, point and status
 * have setters; everything else is read-only. Unlike the other entities here, it carries no
 * mapping to a table.
 */
package com.galsatra.hami.entity;

import java.io.Serializable;

/**
 * @方法名:Order.java
 * @描述:订单对象
 */
public class Order implements Serializable {

	/**
	 * This is a boxed Long, so getId can return null when no id was set.
	 */
	private Long id;
	private String orderNum;
	private String productId;
	private String productName;
	private String productImg;
	// 产品类型: "0" 金额, "1" 金额+积分, "2" 积分
	private String type;
	private int num;
	/**
	 * This stays a primitive double, so a missing amount reads as 0.0.
	 */
	private double amount;
	/**
	 * This is a boxed Double, so getPoint can return null. Code that unboxes it into a double must
	 * check for null first, or it throws NullPointerException.
	 */
	private Double point;
	// 状态: "0" 创建, "1" 已付款, "2" 已发货, "3" 完成, "4" 取消
	private String status;
	private String orderDate;
	private String payDate;
	private String endDate;
	private String memberName;
	private String mobile;
	private String address;

	public Long getId() {
		return id;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getProductImg() {
		return productImg;
	}
	public String getType() {
		return type;
	}
	public int getNum() {
		return num;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public Double getPoint() {
		return point;
	}
	public void setPoint(Double point) {
		this.point = point;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public String getPayDate() {
		return payDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getMemberName() {
		return memberName;
	}
	public String getMobile() {
		return mobile;
	}
	public String getAddress() {
		return address;
	}
}
