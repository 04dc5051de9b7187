/*
 * Wraps a single payload of type T. It has a getter and no setter.
 */
package com.galsatra.hami.model.base;

import java.io.Serializable;

/**
 * 单个对象数据
 */
public class ObjData<T> implements Serializable {

	private T data;

	public T getData() {
		return data;
	}
}
