/*
 * The cart tab. initData creates ShopCartProductAdapter with this fragment as its observer.
 * initViews sets the title, the edit button and the list. onResume reloads every row from
 * ShopCartDao each time the tab comes back. The edit button toggles edit mode on the adapter, and
 * update from the adapter switches to the empty view.
 */
package com.galsatra.hami.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.adapter.ShopCartProductAdapter;
import com.galsatra.hami.dao2.ShopCartDao;
import com.galsatra.hami.ui.base.BaseFragment;

import java.util.Observable;
import java.util.Observer;

/**
 * 购物车: the cart rows, reloaded each time the tab resumes; notified by the adapter when it empties.
 */
public class CartFragment extends BaseFragment implements Observer, OnClickListener {
	private TextView titleText;
	private TextView editButton;
	private ListView listView;
	private View emptyLayout;

	private ShopCartProductAdapter adapter;
	/**
	 * This starts false in initData. onClick flips it and pushes it to the adapter and the button
	 * text together, so the three always agree.
	 */
	private boolean editMode;

	@Override
	protected View inflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.cart_layout, null);
	}

	@Override
	protected void findViews(View view) {
		titleText = (TextView) view.findViewById(R.id.titleText);
		editButton = (TextView) view.findViewById(R.id.titleRightButton);
		listView = (ListView) view.findViewById(R.id.cart_list);
		emptyLayout = view.findViewById(R.id.empty_layout);
	}

	@Override
	protected void initData() {
		adapter = new ShopCartProductAdapter(activity, context, this);
		editMode = false;
	}

	@Override
	protected void initViews(View view) {
		titleText.setText(R.string.tab_cart);
		editButton.setText(R.string.edit);
		editButton.setVisibility(View.VISIBLE);
		editButton.setOnClickListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reading the rows here rather than in initData picks up any cart changes made while the
		// tab was away.
		adapter.setItems(ShopCartDao.getAllProducts(context));
		// adapter.items is read directly after setItems has replaced the rows.
		showEmpty(adapter.items.isEmpty());
	}

	@Override
	public void update(Observable observable, Object data) {
		// The notification carries no count and is taken to mean the cart is empty, so data is not
		// read.
		showEmpty(true);
	}

	/**
	 * Exactly one of emptyLayout and listView is visible at a time.
	 */
	private void showEmpty(boolean empty) {
		emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		editMode = !editMode;
		adapter.setEditMode(editMode);
		editButton.setText(editMode ? R.string.cart_done : R.string.edit);
	}
}
