/*
 * XListView.init registers this listener on the header. It hands the header content's height to
 * setRefreshHeight, then removes itself so that later layouts keep that value.
 */
package com.galsatra.hami.widget;

import android.view.ViewTreeObserver;

/**
 * 
 * Description: 头部第一次布局后量出内容高度, 下拉超过此高度松开即刷新; 只量一次
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	private XListViewHost listView;

	HeaderLayoutListener(XListViewHost listView)
	{
		this.listView=listView;
	}

	@Override
	public void onGlobalLayout()
	{
		listView.setRefreshHeight(listView.getHeaderContent().getHeight());
		listView.getHeaderContent().getViewTreeObserver()
				.removeOnGlobalLayoutListener(this);
	}
}
