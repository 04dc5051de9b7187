/*
 * Five order states, from awaiting payment through shipment and receipt to done, plus cancelled,
 * each with a Chinese label from getLabel.
 */
package com.galsatra.hami.status;

/**
 * @方法名:OrderStatus.java
 * @描述:订单状态
 * 
 */
public enum OrderStatus {

	CREATE("待付款"), PAY("待发货"), SEND("待收货"), OVER("完成"), CANCEL("已取消");

	private OrderStatus(String label) {
		this.label = label;
	}

	private String label;

	public String getLabel() {
		return label;
	}
}
