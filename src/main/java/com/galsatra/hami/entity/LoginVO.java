/*
 * Pairs three int fields, av, bv and cv, with a Member in data, all behind plain getters and
 * setters. The ints stay 0 and data stays null until set.
 */
package com.galsatra.hami.entity;

import java.io.Serializable;

/**
 * @方法名:LoginVO.java
 * @描述:登录返回对象
 */
public class LoginVO implements Serializable {

	private int av;
	private int bv;
	private int cv;
	private Member data;
	
	public int getAv() {
		return av;
	}
	public void setAv(int av) {
		this.av = av;
	}
	public int getBv() {
		return bv;
	}
	public void setBv(int bv) {
		this.bv = bv;
	}
	public int getCv() {
		return cv;
	}
	public void setCv(int cv) {
		this.cv = cv;
	}
	public Member getData() {
		return data;
	}
	public void setData(Member data) {
		this.data = data;
	}
}
