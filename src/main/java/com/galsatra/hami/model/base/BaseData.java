/*
 * The generic reply from the API: resCode, resMsg and a payload of type T. Callers check that
 * resCode is 0 before reading the data. Only the data has a setter.
 */
package com.galsatra.hami.model.base;

import java.io.Serializable;

/**
 * 接口返回实体: resCode 为 0 表示成功, 否则 resMsg 为错误信息
 */
public class BaseData<T> implements Serializable {

	private int resCode;
	private String resMsg;
	private T data;

	public int getResCode() {
		return resCode;
	}
	public String getResMsg() {
		return resMsg;
	}
	public T getData() {
		return data;
	}
	public void setData(T data) {
		this.data = data;
	}
}
