/*
 * Two account states, UP labelled normal and DOWN labelled frozen, each returning its Chinese
 * display text from getLabel.
 */
package com.galsatra.hami.status;

/**
 * @方法名:AccountStatus.java
 * @描述:账户状态
 * 
 */
public enum AccountStatus {

	UP("正常"), DOWN("冻结");

	private AccountStatus(String label) {
		this.label = label;
	}

	private String label;

	public String getLabel() {
		return label;
	}
}
