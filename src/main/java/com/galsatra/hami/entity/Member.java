/*
 * A member account: login data, role, several balances and team statistics. getContentValues
 * writes all twenty fields into one MemberTable row. GroupMemberActivity reads the role, creation
 * date, order count, cost amount and points for display. role is a code string, not a number, so
 * comparisons must use "0", "1" or "2".
 */
package com.galsatra.hami.entity;

import android.content.ContentValues;

import com.galsatra.hami.db.MemberTable;

import java.io.Serializable;

/**
 * @方法名:Member.java
 * @描述:会员对象
 */
public class Member implements Serializable {

	/**
	 * This is a primitive long, so an unset id is written as 0.
	 */
	private long id;
	private String name;
	private String mobile;
	/**
	 * getContentValues writes this value as it stands into PASSWORD_COLUMN.
	 */
	private String password;
	private String createDate;
	private String cardNum;
	private String email;
	// 角色: "0" 实习业务员, "1" 业务员, "2" 业务主管
	private String role;
	private String status;
	/**
	 * amount, points, ylPoint and gqPoint are four separate balances. Each is a double and each is
	 * written to its own column.
	 */
	private double amount;
	private double points;
	private double ylPoint;
	private double gqPoint;
	// 推荐人手机号
	private String referee;
	private int orderCnt;
	private double costAmount;
	private double costPoint;
	/**
	 * payPassword has a getter but no setter here, so no call to this class's setters can change
	 * it. getContentValues still writes it, and a null stays null.
	 */
	private String payPassword;
	/**
	 * rank and total are longs with no meaning fixed in this class. Each goes into its own column.
	 */
	private long rank;
	private long total;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getCardNum() {
		return cardNum;
	}
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public double getPoints() {
		return points;
	}
	public void setPoints(double points) {
		this.points = points;
	}
	public double getYlPoint() {
		return ylPoint;
	}
	public void setYlPoint(double ylPoint) {
		this.ylPoint = ylPoint;
	}
	public double getGqPoint() {
		return gqPoint;
	}
	public void setGqPoint(double gqPoint) {
		this.gqPoint = gqPoint;
	}
	public String getReferee() {
		return referee;
	}
	public void setReferee(String referee) {
		this.referee = referee;
	}
	public int getOrderCnt() {
		return orderCnt;
	}
	public void setOrderCnt(int orderCnt) {
		this.orderCnt = orderCnt;
	}
	public double getCostAmount() {
		return costAmount;
	}
	public void setCostAmount(double costAmount) {
		this.costAmount = costAmount;
	}
	/**
	 * costPoint has a setter but no getter. Its value leaves this class only through
	 * getContentValues.
	 */
	public void setCostPoint(double costPoint) {
		this.costPoint = costPoint;
	}
	public String getPayPassword() {
		return payPassword;
	}
	public long getRank() {
		return rank;
	}
	public void setRank(long rank) {
		this.rank = rank;
	}
	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}

	/**
	 * Each key is a MemberTable column, so the result goes straight to DBHelper.insert or update.
	 */
	public ContentValues getContentValues() {
		// Each call builds a new ContentValues holding every field. Numbers are put by their type:
		// long for id, rank and total, int for orderCnt, and double for the balances and costs.
		ContentValues cv = new ContentValues();
		cv.put(MemberTable.ID_COLUMN, id);
		cv.put(MemberTable.NAME_COLUMN, name);
		cv.put(MemberTable.MOBILE_COLUMN, mobile);
		cv.put(MemberTable.PASSWORD_COLUMN, password);
		cv.put(MemberTable.CREATE_DATE_COLUMN, createDate);
		cv.put(MemberTable.CARD_NUM_COLUMN, cardNum);
		cv.put(MemberTable.EMAIL_COLUMN, email);
		cv.put(MemberTable.ROLE_COLUMN, role);
		cv.put(MemberTable.STATUS_COLUMN, status);
		cv.put(MemberTable.AMOUNT_COLUMN, amount);
		cv.put(MemberTable.POINTS_COLUMN, points);
		cv.put(MemberTable.YL_POINT_COLUMN, ylPoint);
		cv.put(MemberTable.GQ_POINT_COLUMN, gqPoint);
		cv.put(MemberTable.REFEREE_COLUMN, referee);
		cv.put(MemberTable.ORDER_CNT_COLUMN, orderCnt);
		cv.put(MemberTable.COST_AMOUNT_COLUMN, costAmount);
		cv.put(MemberTable.COST_POINT_COLUMN, costPoint);
		cv.put(MemberTable.PAY_PASSWORD_COLUMN, payPassword);
		cv.put(MemberTable.RANK_COLUMN, rank);
		cv.put(MemberTable.TOTAL_COLUMN, total);
		return cv;
	}
}
