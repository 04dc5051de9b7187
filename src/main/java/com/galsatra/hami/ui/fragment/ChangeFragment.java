/*
 * The exchange tab: a ProductFragment with product type "2" and the change title. Everything else
 * is inherited.
 */
package com.galsatra.hami.ui.fragment;

import com.galsatra.hami.R;

/**
 * 兑换: the product list for exchange (points) products, type "2".
 */
public class ChangeFragment extends ProductFragment {

	@Override
	protected String getProductType() {
		return "2";
	}

	@Override
	protected int getTitleRes() {
		return R.string.tab_change;
	}
}
