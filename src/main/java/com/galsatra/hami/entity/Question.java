/*
 * One sign-in quiz question: a title, four options a to d, and info, which holds the answer
 * explanation. All of them are read-only through getters. No field marks which option is correct.
 */
package com.galsatra.hami.entity;

import java.io.Serializable;

/**
 * @方法名:Question.java
 * @描述:签到问答对象, a 到 d 为四个选项, info 为答案说明
 */
public class Question implements Serializable {

	private String title;
	private String a;
	private String b;
	private String c;
	private String d;
	private String info;

	public String getTitle() {
		return title;
	}
	public String getA() {
		return a;
	}
	public String getB() {
		return b;
	}
	public String getC() {
		return c;
	}
	public String getD() {
		return d;
	}
	public String getInfo() {
		return info;
	}
}
