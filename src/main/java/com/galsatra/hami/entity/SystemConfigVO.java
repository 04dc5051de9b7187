/*
 * Pairs an int cv with a SystemConfig in data; unlike LoginVO and AdvertVO, it does not implement
 * Serializable.
 */
package com.galsatra.hami.entity;

/**
 * @方法名:SystemConfigVO.java
 * @描述:系统配置参数
 * 
 */
public class SystemConfigVO {

	private int cv;
	private SystemConfig data;

	public int getCv() {
		return cv;
	}

	public void setCv(int cv) {
		this.cv = cv;
	}

	public SystemConfig getData() {
		return data;
	}

	public void setData(SystemConfig data) {
		this.data = data;
	}
}
