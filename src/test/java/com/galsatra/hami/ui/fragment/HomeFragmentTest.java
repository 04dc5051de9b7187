/*
 * Opens the main screen for a logged-in member and checks the home tab. It expects three banner
 * pages, the first 12 products, the first row's name and price, and product 5's points at position
 * 4. Tapping position 1 opens the product screen with product id 2.
 */
package com.galsatra.hami.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.entity.Product;
import com.galsatra.hami.ui.MainActivity;
import com.galsatra.hami.ui.ProductActivity;

import org.junit.Test;

public class HomeFragmentTest extends ShopTestBase {

	@Test
	public void homeShowsBannersAndFirstProductPageAndTapOpensProduct() {
		MainActivity main = openMain("13800000000", "123456");
		ListView list = (ListView) main.findViewById(R.id.product_list);
		View home = (View) list.getParent();
		assertEquals(3, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
		assertEquals(12, list.getAdapter().getCount());
		// Rows are built straight from the adapter, so they can be read without being laid out.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("五常大米", text(first, R.id.name));
		assertEquals("现金币：68.0", text(first, R.id.price));
		// money + points product: the points of the member's role ("2": zrPoint)
		assertEquals("积分：2000.0", text(list.getAdapter().getView(4, null, list), R.id.point));

		shadowOf(list).performItemClick(1);
		Intent opened = waitForStarted(main);
		assertEquals(ProductActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(2, ((Product) opened.getSerializableExtra("KEY_PRODUCT")).getId());
	}
}
