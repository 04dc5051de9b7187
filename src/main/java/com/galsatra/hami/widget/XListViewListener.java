/*
 * Callbacks that a list fires when a pull-down is released past the refresh height and when a
 * load-more pull or footer tap happens.
 */
package com.galsatra.hami.widget;

/**
 * 
 * Description: XListView和ExpandableXListView的下拉刷新、上拉加载回调
 */
public interface XListViewListener
{
	public void onRefresh();

	public void onLoadMore();

	public void onScroll();
}
