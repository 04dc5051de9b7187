/*
 * Tests the product detail screen with products fetched from the test server and passed in the
 * KEY_PRODUCT extra. One test follows the buttons from a money-and-points product to the cart
 * count, the submit screen, the main cart tab and the description page. The other checks that the
 * price and points shown depend on the product's type and on the logged-in member. It also checks
 * that a points product can sit in the cart only once.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.dao.ProductDao;
import com.galsatra.hami.dao2.ShopCartDao;
import com.galsatra.hami.entity.Product;

import org.junit.Test;

public class ProductActivityTest extends ShopTestBase {

	private ProductActivity open(long id) {
		Product product = new ProductDao(context, prefs).getProduct(id + "", false).getData().getData();
		return start(ProductActivity.class, new Intent(context, ProductActivity.class).putExtra("KEY_PRODUCT", product));
	}

	/**
	 * Returns the field's text when visible and null when hidden, so a hidden price or points line
	 * compares as null whatever text it holds.
	 */
	private static String shown(ProductActivity activity, int id) {
		View view = activity.findViewById(id);
		return view.getVisibility() == View.VISIBLE ? text(view.getRootView(), id) : null;
	}

	@Test
	public void detailShowsPriceAndPointsAddsToCartBuysOpensCartAndDescription() {
		login("13800000000", "123456");
		ProductActivity product = open(5);
		// Member 13800000000 sees product 5 at 120 money and 2000 points.
		assertEquals("现金币：120.0", shown(product, R.id.price));
		assertEquals("积分：2000.0", shown(product, R.id.point));
		click(product, R.id.add_to_cart);
		assertEquals(context.getString(R.string.product_add_cart), lastToast());
		// A second add counts up, so the cart total is 2.
		click(product, R.id.add_to_cart);
		assertEquals(2, ShopCartDao.getTotalNum(context));

		click(product, R.id.buy);
		Intent buy = waitForStarted(product);
		assertEquals(OrderSubmitActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(5, ((Product) buy.getSerializableExtra("KEY_PRODUCT")).getId());
		// The cart button opens the main screen on tab 3, the cart tab.
		click(product, R.id.cart);
		Intent cart = waitForStarted(product);
		assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
		assertEquals(3, cart.getIntExtra("KEY_TAB_INDEX", -1));
		click(product, R.id.desc);
		// The description reaches the web page screen as HTML in the describe extra.
		TeletextActivity desc = (TeletextActivity) follow(waitForStarted(product));
		assertEquals(View.VISIBLE, desc.findViewById(R.id.mWebView).getVisibility());
		assertEquals(View.GONE, desc.findViewById(R.id.null_pager).getVisibility());
		assertEquals("<html><body><h3>野生蜂蜜</h3><p>百花土蜂蜜 1kg，产地直供。</p></body></html>",
				desc.getIntent().getStringExtra("describe"));
	}

	@Test
	public void pointsFollowTypeAndRoleAndPointsProductGoesInCartOnce() {
		login("13800000000", "123456");
		ProductActivity money = open(1);
		assertEquals("现金币：68.0", shown(money, R.id.price));
		// Money-only product 1 hides the points line, and points-only product 9 hides the price.
		assertEquals(null, shown(money, R.id.point));
		ProductActivity points = open(9);
		assertEquals(null, shown(points, R.id.price));
		assertEquals("积分：800.0", shown(points, R.id.point));
		// The second add is refused with change_product_only_one, and the count stays at 1.
		click(points, R.id.add_to_cart);
		click(points, R.id.add_to_cart);
		assertEquals(context.getString(R.string.change_product_only_one), lastToast());
		assertEquals(1, ShopCartDao.getTotalNum(context));

		// The points shown for product 5 change with the logged-in account: 2000, 1000 and 500 for
		// the three members.
		login("13800000001", "123456");
		assertEquals("积分：1000.0", shown(open(5), R.id.point));
		login("13800000002", "123456");
		assertEquals("积分：500.0", shown(open(5), R.id.point));
	}
}
