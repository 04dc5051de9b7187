/*
 * One page of a list: data holds this page's rows and total counts all rows. AddressManageActivity
 * builds one by hand with total equal to the list size, so its whole list is a single page.
 */
package com.galsatra.hami.model.base;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表数据: data 为当前页, total 为总条数
 */
public class ListObjData<T> implements Serializable {

	private List<T> data;
	private int total;

	public List<T> getData() {
		return data;
	}
	public void setData(List<T> data) {
		this.data = data;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
