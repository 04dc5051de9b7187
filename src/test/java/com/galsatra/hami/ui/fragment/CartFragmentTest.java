/*
 * Exercises the cart tab with one money product (rice, 68) and one points product (bag, 800
 * points). It checks each row's totals, and that buying passes the cart row to the submit screen.
 * In edit mode it checks that only the money row gets the quantity editor and that the stored
 * quantity keeps in step with the display. Finally it removes both rows and checks the empty
 * state, reading quantities back through ShopCartDao.
 */
package com.galsatra.hami.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.dao.ProductDao;
import com.galsatra.hami.dao2.ShopCartDao;
import com.galsatra.hami.entity.Product;
import com.galsatra.hami.entity.ShopCartProduct;
import com.galsatra.hami.ui.MainActivity;
import com.galsatra.hami.ui.OrderSubmitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CartFragmentTest extends ShopTestBase {

	@Test
	public void cartListsEditsRemovesAndBuysRows() {
		login("13800000000", "123456");
		ProductDao products = new ProductDao(context, prefs);
		ShopCartDao.addProduct(context, products.getProduct("1", false).getData().getData());
		Product points = products.getProduct("9", false).getData().getData();
		ShopCartDao.addProduct(context, points);
		MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class).putExtra("KEY_TAB_INDEX", 3));
		ListView list = (ListView) main.findViewById(R.id.cart_list);
		// The list's parent holds the cart's title bar and empty layout.
		View cart = (View) list.getParent();
		waitFor(() -> list.getChildCount() == 2);
		View rice = row(list, R.id.name, "五常大米");
		View bag = row(list, R.id.name, "帆布购物袋");
		assertEquals("总价：68.0", text(rice, R.id.total_amount));
		assertEquals("总积分：800.0", text(bag, R.id.total_point));
		assertEquals("数量：1", text(bag, R.id.num));

		// buy a row
		rice.findViewById(R.id.buy).performClick();
		// The cart row, not the product, is passed in KEY_SHOP_CART_PRODUCT, and it has id 1.
		Intent buy = waitForStarted(main);
		assertEquals(OrderSubmitActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(1L, ((ShopCartProduct) buy.getSerializableExtra("KEY_SHOP_CART_PRODUCT")).getId());

		// edit mode: quantity editor for money products only
		cart.findViewById(R.id.titleRightButton).performClick();
		assertEquals("完成", text(cart, R.id.titleRightButton));
		// The rice row is looked up again after the editor appears, so the clicks go to the row
		// now shown.
		waitFor(() -> row(list, R.id.name, "五常大米").findViewById(R.id.num_edit).getVisibility() == View.VISIBLE);
		rice = row(list, R.id.name, "五常大米");
		assertEquals(View.GONE, row(list, R.id.name, "帆布购物袋").findViewById(R.id.num_edit).getVisibility());
		// Add gives 2 × 68 = 136. Two reduces from 2 stop at 1, so the quantity never goes below
		// one.
		rice.findViewById(R.id.product_num_add).performClick();
		assertEquals("总价：136.0", text(rice, R.id.total_amount));
		assertEquals(2, num(0));
		rice.findViewById(R.id.product_num_reduce).performClick();
		rice.findViewById(R.id.product_num_reduce).performClick();
		assertEquals(1, num(0));
		rice.findViewById(R.id.et_num).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Zero is refused with "数量不能为0" (quantity cannot be 0). 5 is then stored and shows 5 × 68
		// = 340.
		type(dialog, R.id.num_edit, "0");
		dialog.findViewById(R.id.sure).performClick();
		assertEquals("数量不能为0", lastToast());
		type(dialog, R.id.num_edit, "5");
		dialog.findViewById(R.id.sure).performClick();
		assertEquals(5, num(0));
		assertEquals("总价：340.0", text(rice, R.id.total_amount));

		// remove both rows: the empty state shows
		rice.findViewById(R.id.remove).performClick();
		waitFor(() -> list.getChildCount() == 1);
		assertEquals(1, ShopCartDao.getAllProducts(context).size());
		row(list, R.id.name, "帆布购物袋").findViewById(R.id.remove).performClick();
		assertEquals(0, ShopCartDao.getAllProducts(context).size());
		assertEquals(View.VISIBLE, cart.findViewById(R.id.empty_layout).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertClosedBy(ShopCartDao.class);
	}

	/**
	 * Reads the stored quantity of the cart product at the given position, in the order
	 * getAllProducts returns.
	 */
	private int num(int index) {
		return ShopCartDao.getAllProducts(context).get(index).getNum();
	}
}
