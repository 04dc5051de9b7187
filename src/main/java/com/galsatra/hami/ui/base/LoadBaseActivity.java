/*
 * Activity base for screens with a paged list: a ListLoadHelper binds the list views and sets the
 * adapter, and this activity serves as its callback for loadData and getAdapter.
 */
package com.galsatra.hami.ui.base;

import android.os.Bundle;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.ui.paging.ListLoadHelper;

public abstract class LoadBaseActivity<T> extends AbstractActivity
		implements ListLoadHelper.ListCallback<T> {
	protected TextView titleText;
	
	public ListLoadHelper<T> listHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate because that call runs initViews and initListData, and
		// both use listHelper.
		listHelper = new ListLoadHelper<T>(getApplication(), this, this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initViews() {
		listHelper.bindActivityViews();
		titleText=(TextView) findViewById(R.id.titleText);
	}
	
	@Override
	protected void initListData() {
		listHelper.initAdapter();
	}
}
