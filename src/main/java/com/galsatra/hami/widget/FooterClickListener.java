/*
 * Turns a tap on the list footer into the host's startLoadMore, the same call that a pull-up
 * release makes.
 */
package com.galsatra.hami.widget;

import android.view.View;

/**
 * 
 * Description: 点击页脚加载更多
 */
class FooterClickListener implements View.OnClickListener
{
	private XListViewHost listView;

	FooterClickListener(XListViewHost listView)
	{
		this.listView=listView;
	}

	@Override
	public void onClick(View v)
	{
		listView.startLoadMore();
	}
}
