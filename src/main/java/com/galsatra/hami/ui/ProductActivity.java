/*
 * Shows one product received as the "KEY_PRODUCT" intent extra: its image, name, summary, price
 * and/or points by product type, and its HTML description in a WebView. initListData must set
 * product before initListeners loads the description and before any click, since both read it.
 * Clicks can add the product to the cart through ShopCartDao or open the cart tab of MainActivity.
 * They can also start OrderSubmitActivity with the product, or open TeletextActivity with the full
 * description.
 */
package com.galsatra.hami.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.constants.ApiEndpoints;
import com.galsatra.hami.dao2.ShopCartDao;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.entity.Product;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.util.MemberHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductActivity extends AbstractActivity implements OnClickListener {

	private TextView titleView;
	private Product product;
	
	private ImageView imageView;
	private TextView nameView;
	private TextView priceView;
	private TextView pointView;
	private TextView resumeView;
	private WebView descWebView;

	@Override
	protected void initVars() {
		setContentView(R.layout.product_detail);
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.titleText);
		imageView = (ImageView) findViewById(R.id.img);
		nameView = (TextView) findViewById(R.id.name);
		priceView = (TextView) findViewById(R.id.price);
		pointView = (TextView) findViewById(R.id.point);
		resumeView = (TextView) findViewById(R.id.resume);
		descWebView = (WebView) findViewById(R.id.desc);
	}

	@Override
	protected void initListData() {
		titleView.setText(R.string.product_detail);
		// The product extra is required: if it is absent, product is null and the calls below
		// throw NullPointerException.
		product = (Product) getIntent().getSerializableExtra("KEY_PRODUCT");

		// Main Product Image
		ImageLoader.getInstance().displayImage(
				ApiEndpoints.PRODUCT_IMAGE_URL
						+ product.getImg(), imageView,
				MyApplication.pictureOptions);

		nameView.setText(product.getProductName());
		resumeView.setText(product.getSummaryDesc());

		setupWebView();
		
		// The member is only used for type "1", where MemberHelper.getRolePoint works out the
		// points from member and product. A type other than "0", "1" or "2" leaves both views as
		// the layout set them.
		Member member = MyApplication.getInstance().getMember();
		// 类型: "0" 金额, "1" 金额+积分, "2" 积分
		if ("0".equals(product.getType())) {
			priceView.setText(getString(R.string.amount_label)
					+ product.getPrice());
			priceView.setVisibility(View.VISIBLE);
			pointView.setVisibility(View.GONE);
		} else if ("1".equals(product.getType())) {
			priceView.setText(getString(R.string.amount_label)
					+ product.getPrice());
			priceView.setVisibility(View.VISIBLE);
			pointView.setText(getString(R.string.point_label) + MemberHelper.getRolePoint(member, product));
			pointView.setVisibility(View.VISIBLE);
		} else if ("2".equals(product.getType())) {
			// For type "2" the product's price field is shown as points, so a price of 500 reads
			// as the point label followed by 500.
			pointView.setText(getString(R.string.point_label)
					+ product.getPrice());
			priceView.setVisibility(View.GONE);
			pointView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.add_to_cart).setOnClickListener(this);
		findViewById(R.id.buy).setOnClickListener(this);
		findViewById(R.id.cart).setOnClickListener(this);
		findViewById(R.id.desc).setOnClickListener(this);
		
		// Loads the description HTML as UTF-8 text/html with no base URL, after setupWebView has
		// already configured the view.
		descWebView.loadDataWithBaseURL(null,
				product.getDesc(), "text/html",
				"utf-8", null);
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.desc:
			intent = new Intent(appContext, TeletextActivity.class);
			intent.putExtra("describe", product.getDesc());
			startActivity(intent);
			break;
		case R.id.add_to_cart:
			// A false result shows the change_product_only_one message instead of the
			// added-to-cart message.
			if (ShopCartDao.addProduct(appContext, product)) {
				showResToast(R.string.product_add_cart);
			} else {
				showResToast(R.string.change_product_only_one);
			}
			break;
		case R.id.cart:
			intent = new Intent(appContext, MainActivity.class);
			// Asks MainActivity to open on tab index 3 through the "KEY_TAB_INDEX" extra.
			intent.putExtra("KEY_TAB_INDEX", 3);
			startActivity(intent);
			break;
		case R.id.buy:
			intent = new Intent(appContext, OrderSubmitActivity.class);
			intent.putExtra("KEY_PRODUCT", product);
			startActivity(intent);
			break;
		}
	}

	private void setupWebView() {
		// 配置WebView
		descWebView.setWebViewClient(new ProductWebViewClient(this));
		// Starts at 25 percent scale. With a wide viewport and overview mode set below, the page
		// is laid out at its own width and zoomed out to fit the view.
		descWebView.setInitialScale(25);
		// Removes any JavaScript interface registered on this WebView under this name.
		descWebView.removeJavascriptInterface("searchBoxJavaBredge_");

		WebSettings webSettings = descWebView.getSettings();

		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
	}

}
