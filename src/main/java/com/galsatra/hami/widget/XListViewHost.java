/*
 * Narrows the list down to the three calls that its package-private helper listeners make back
 * into it.
 */
package com.galsatra.hami.widget;

import android.view.View;

/**
 * What HeaderLayoutListener and FooterClickListener need from the list that creates them with
 * `this`; XListView and ExpandableXListView both implement it.
 */
interface XListViewHost
{
	View getHeaderContent();

	void setRefreshHeight(int height);

	void startLoadMore();
}
