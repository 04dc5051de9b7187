/*
 * One account ledger entry, used for both cash and point logs: the amount changed, the balance
 * after the change, a type code and a date. All of them are read-only through getters.
 */
package com.galsatra.hami.entity;

import java.io.Serializable;

/**
 * @方法名:Log.java
 * @描述:账户流水对象, CashLog 和 PointLog 共用
 */
public class Log implements Serializable {

	// 变动数额
	private double amount;
	// 变动后余额
	private double balance;
	// 流水类型编码
	private String type;
	/**
	 * The date stays as the server's text; nothing here parses it.
	 */
	private String date;

	public double getAmount() {
		return amount;
	}
	public double getBalance() {
		return balance;
	}
	public String getType() {
		return type;
	}
	public String getDate() {
		return date;
	}
}
