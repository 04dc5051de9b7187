/*
 * Holds six system settings as strings with getters and setters, alongside key constants that name
 * each setting.
 */
package com.galsatra.hami.entity;

public class SystemConfig {

	/**
	 * Each key's value equals its own identifier, e.g. RATE is "RATE"; nothing in this class uses
	 * them.
	 */
	public static final String INFO_NUM = "INFO_NUM";
	public static final String REFEREE_NUM = "REFEREE_NUM";
	public static final String SIGN_IN_NUM = "SIGN_IN_NUM";
	public static final String RATE = "RATE";
	public static final String GOING_CALL_NUM = "GOING_CALL_NUM";
	public static final String COMING_CALL_NUM = "COMING_CALL_NUM";
	
	// 当前资讯编码
	private String infoNum;

	// 当前推荐人编码
	private String refereeNum;

	// 当前签到积分获取编码
	private String signInNum;

	// 换算价将比率
	private String rate;
	
	// 出金电话
	private String goingCallNum;
	
	// 入金电话
	private String comingCallNum;

	public String getInfoNum() {
		return infoNum;
	}

	public void setInfoNum(String infoNum) {
		this.infoNum = infoNum;
	}

	public String getRefereeNum() {
		return refereeNum;
	}

	public void setRefereeNum(String refereeNum) {
		this.refereeNum = refereeNum;
	}

	public String getSignInNum() {
		return signInNum;
	}

	public void setSignInNum(String signInNum) {
		this.signInNum = signInNum;
	}

	public String getRate() {
		return rate;
	}

	/**
	 * The rate is kept as a String, so any arithmetic needs the caller to parse it first; it is
	 * null until set.
	 */
	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getGoingCallNum() {
		return goingCallNum;
	}

	public void setGoingCallNum(String goingCallNum) {
		this.goingCallNum = goingCallNum;
	}

	public String getComingCallNum() {
		return comingCallNum;
	}

	public void setComingCallNum(String comingCallNum) {
		this.comingCallNum = comingCallNum;
	}
}
