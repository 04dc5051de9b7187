/*
 * The home tab. initData builds one ImageView per stored banner and loads each image through
 * ImageLoader. It also fills ProductListAdapter from the product page in the hosting activity's
 * intent. initViews attaches the banners to the ViewPager with a CirclePageIndicator and attaches
 * the products to the list. A tap on a product opens ProductActivity with that Product.
 */
package com.galsatra.hami.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.adapter.HomePagerAdapter;
import com.galsatra.hami.adapter.ProductListAdapter;
import com.galsatra.hami.constants.ApiEndpoints;
import com.galsatra.hami.entity.Banner;
import com.galsatra.hami.entity.Product;
import com.galsatra.hami.model.ListProductData;
import com.galsatra.hami.ui.ProductActivity;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.ui.base.BaseFragment;
import com.galsatra.hami.widget.CirclePageIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: banners on top, under them the first product page LoadMsgActivity handed to MainActivity.
 */
public class HomeFragment extends BaseFragment implements OnItemClickListener {
	private TextView titleText;
	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	private ListView listView;

	/**
	 * These views are built once in initData, and the pager shows them in the order getBanners
	 * returns them.
	 */
	private List<View> bannerViews;
	private ProductListAdapter adapter;

	@Override
	protected View inflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.home_layout, null);
	}

	@Override
	protected void findViews(View view) {
		titleText = (TextView) view.findViewById(R.id.titleText);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		listView = (ListView) view.findViewById(R.id.product_list);
	}

	@Override
	protected void initData() {
		bannerViews = new ArrayList<View>();
		for (Banner banner : MyApplication.getInstance().getBanners()) {
			ImageView image = new ImageView(context);
			// For example, bannerImg "b1.png" loads ApiEndpoints.BANNER_IMAGE_URL + "b1.png" with
			// plainPictureOptions. The call returns at once, and the image appears once it has
			// loaded.
			ImageLoader.getInstance().displayImage(ApiEndpoints.BANNER_IMAGE_URL + banner.getBannerImg(),
					image, MyApplication.plainPictureOptions);
			bannerViews.add(image);
		}

		// member is inherited from BaseFragment and must be non-null here, because its role code
		// goes to the adapter.
		adapter = new ProductListAdapter(context, member.getRole());
		// MainActivity opened from the product screen's cart button carries no product page.
		ListProductData data = (ListProductData) activity.getIntent()
				.getSerializableExtra(AbstractActivity.EXTRA_LIST_PRODUCT_DATA);
		// Without a product page the list simply stays empty instead of failing.
		if (data != null) {
			adapter.setItems(data.getData().getData());
		}
	}

	@Override
	protected void initViews(View view) {
		titleText.setText(R.string.tab_home);
		viewPager.setAdapter(new HomePagerAdapter(bannerViews));
		// This runs after setAdapter, so the indicator is bound to a pager that already has its
		// pages.
		indicator.setViewPager(viewPager);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, ProductActivity.class);
		// position is passed to the adapter unchanged, unlike the header offset that
		// AddressManageActivity subtracts.
		intent.putExtra(AbstractActivity.EXTRA_PRODUCT, (Product) adapter.getItem(position));
		// ProductActivity is started through the hosting activity, because the fragment itself
		// only holds a context.
		activity.startActivity(intent);
	}
}
