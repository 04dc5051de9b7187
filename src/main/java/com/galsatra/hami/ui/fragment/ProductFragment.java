/*
 * Shows a paged product list with pull-to-refresh. ListLoadHelper owns the list views and paging,
 * and it calls back into loadData to fetch a page and into getAdapter to build the adapter. This
 * fragment runs ProductListTask, whose result goes back to listHelper.handleResult. Subclasses
 * change only getProductType and getTitleRes and keep the same loading flow. productDao is created
 * in initData and read on the task's background thread.
 */
package com.galsatra.hami.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.adapter.ProductListAdapter;
import com.galsatra.hami.adapter.base.AbstractBaseAdapter;
import com.galsatra.hami.dao.ProductDao;
import com.galsatra.hami.entity.Product;
import com.galsatra.hami.model.ListProductData;
import com.galsatra.hami.ui.ProductActivity;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.ui.base.BaseFragment;
import com.galsatra.hami.ui.paging.ListLoadHelper;

/**
 * 商品: the paged list of all products ("3"); ChangeFragment lists another type.
 */
public class ProductFragment extends BaseFragment implements ListLoadHelper.ListCallback<Product>,
		OnClickListener, OnItemClickListener {
	private TextView titleText;
	private ListLoadHelper<Product> listHelper;
	private ProductDao productDao;

	/**
	 * Passed as the type argument of listProducts on every page load.
	 */
	protected String getProductType() {
		return "3";
	}

	protected int getTitleRes() {
		return R.string.tab_product;
	}

	@Override
	protected View inflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.x_list_layout, null);
	}

	@Override
	protected void findViews(View view) {
		titleText = (TextView) view.findViewById(R.id.titleText);
		listHelper = new ListLoadHelper<Product>(context, this, this);
		// initViews reads listHelper.errorButton and listView, which come from the views bound
		// here.
		listHelper.bindFragmentViews(view);
	}

	@Override
	protected void initData() {
		productDao = new ProductDao(context, activity.preferences);
	}

	@Override
	protected void initViews(View view) {
		titleText.setText(getTitleRes());
		listHelper.initAdapter();
		listHelper.setPullEnabled(true, true);
		listHelper.errorButton.setOnClickListener(this);
		listHelper.listView.setOnItemClickListener(this);
		listHelper.showLoading();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retries through the same showLoading call that initViews makes.
		case R.id.loading_error_btn:
			listHelper.showLoading();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has a header row, so positions are shifted by one
		Intent intent = new Intent(context, ProductActivity.class);
		// Position 1 is the first product, so the third product row, at position 3, maps to
		// adapter item 2.
		intent.putExtra(AbstractActivity.EXTRA_PRODUCT, (Product) listHelper.adapter.getItem(position - 1));
		activity.startActivity(intent);
	}

	@Override
	public void loadData() {
		// Each call starts a new ProductListTask, which reads page and pageSize when it runs in
		// the background.
		task = new ProductListTask();
		task.execute();
	}

	@Override
	public AbstractBaseAdapter<Product> getAdapter() {
		// The adapter is given the member's role.
		return new ProductListAdapter(context, member.getRole());
	}

	private class ProductListTask extends AsyncTask<Object, Void, ListProductData> {
		@Override
		protected ListProductData doInBackground(Object... params) {
			return productDao.listProducts(getProductType(), listHelper.page, listHelper.pageSize, false);
		}

		@Override
		protected void onPostExecute(ListProductData result) {
			listHelper.handleResult(result, R.string.product_list_empty);
		}
	}
}
