/*
 * Covers the order submit screen reached from a product and from a cart row. Both paths submit to
 * the test server, then read the stored order by the id in the KEY_ORDER extra handed to the pay
 * screen. The first test also checks address validation, quantity editing and the remembered
 * address. The second picks a saved address through the address list and checks that the cart is
 * emptied.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.dao.ProductDao;
import com.galsatra.hami.dao2.AddressDao;
import com.galsatra.hami.dao2.ShopCartDao;
import com.galsatra.hami.entity.Address;
import com.galsatra.hami.entity.Order;
import com.galsatra.hami.entity.Product;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class OrderSubmitActivityTest extends ShopTestBase {

	@Test
	public void submitFromProductWithTypedAddress() {
		newMember();
		Product product = new ProductDao(context, prefs).getProduct("2", false).getData().getData();
		OrderSubmitActivity screen = start(OrderSubmitActivity.class, new Intent(context, OrderSubmitActivity.class).putExtra("KEY_PRODUCT", product));
		// No address is remembered yet, so the field is blank and submitting is refused with
		// "请输入收货地址" (enter a delivery address).
		assertEquals("", text(screen, R.id.address_et));
		click(screen, R.id.btn_order_submit);
		assertEquals("请输入收货地址", lastToast());

		// Product 2 costs 45.5. One tap on add gives 2 × 45.5 = 91.0, and the quantity dialog then
		// sets 3 for 136.5.
		click(screen, R.id.product_num_add);
		assertEquals("91.0", text(screen, R.id.total_price));
		click(screen, R.id.et_num);
		Dialog dialog = ShadowDialog.getLatestDialog();
		type(dialog, R.id.num_edit, "3");
		dialog.findViewById(R.id.sure).performClick();
		assertEquals("136.5", text(screen, R.id.total_price));
		// Reducing from 3 leaves 2, the quantity the server must store.
		click(screen, R.id.product_num_reduce);
		type(screen, R.id.address_et, "北京市朝阳区1号");
		click(screen, R.id.btn_order_submit);

		Intent pay = waitForStarted(screen);
		assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
		Map<String, Object> order = SERVER.order(((Order) pay.getSerializableExtra("KEY_ORDER")).getId());
		assertEquals(2, order.get("num"));
		assertEquals("北京市朝阳区1号", order.get("address"));
		// The typed address is kept in prefs and prefills the field when the screen is opened
		// again.
		assertEquals("北京市朝阳区1号", prefs.getString("KEY_ADDRESS", ""));

		// the server refuses an unknown product; its message is shown
		product.setId(999);
		screen = start(OrderSubmitActivity.class, new Intent(context, OrderSubmitActivity.class).putExtra("KEY_PRODUCT", product));
		assertEquals("北京市朝阳区1号", text(screen, R.id.address_et));
		click(screen, R.id.btn_order_submit);
		// The refusal comes back asynchronously, so the test waits for the toast instead of
		// asserting it at once.
		waitFor(() -> "商品不存在".equals(lastToast()));
	}

	@Test
	public void submitFromCartWithPickedAddress() {
		newMember();
		Product product = new ProductDao(context, prefs).getProduct("3", false).getData().getData();
		// Adding the same product twice gives one cart row with quantity 2, which the submit
		// screen shows in et_num.
		ShopCartDao.addProduct(context, product);
		ShopCartDao.addProduct(context, product);
		Address address = new Address();
		address.setName("上海市浦东新区2号");
		// A locally saved address is what the address list will offer for picking.
		AddressDao.saveAddress(context, address);
		// Tab index 3 opens the cart. Its list fills asynchronously, so the test waits for the
		// single row.
		MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class).putExtra("KEY_TAB_INDEX", 3));
		ListView cart = (ListView) main.findViewById(R.id.cart_list);
		waitFor(() -> cart.getChildCount() == 1);
		cart.getChildAt(0).findViewById(R.id.buy).performClick();
		OrderSubmitActivity screen = (OrderSubmitActivity) follow(waitForStarted(main));
		assertEquals("2", text(screen, R.id.et_num));

		// Tapping the address area starts the address list; picking a row finishes it with the
		// chosen address as its result.
		click(screen, R.id.address_layout);
		Intent pick = waitForStarted(screen);
		Activity addresses = follow(pick);
		shadowOf(addresses).setCallingActivity(screen.getComponentName()); // as Android does for a result
		ListView list = (ListView) addresses.findViewById(R.id.xListView);
		waitFor(() -> texts(list).contains("上海市浦东新区2号"));
		View row = row(list, R.id.name, "上海市浦东新区2号");
		list.performItemClick(row, list.getPositionForView(row), 0);
		assertTrue(addresses.isFinishing());
		// Delivering that result fills the address field with the picked name.
		returnResult(screen, pick, addresses);
		assertEquals("上海市浦东新区2号", text(screen, R.id.address_et));
		click(screen, R.id.btn_order_submit);

		Intent pay = waitForStarted(screen);
		Map<String, Object> order = SERVER.order(((Order) pay.getSerializableExtra("KEY_ORDER")).getId());
		assertEquals(2, order.get("num"));
		assertEquals("上海市浦东新区2号", order.get("address"));
		// Submitting from the cart removes the bought product, so a fresh cart tab shows its empty
		// layout.
		assertEquals(0, ShopCartDao.getAllProducts(context).size());
		main = start(MainActivity.class, new Intent(context, MainActivity.class).putExtra("KEY_TAB_INDEX", 3));
		// The empty layout is a sibling of the list, so it is found through the list's parent.
		View empty = ((View) main.findViewById(R.id.cart_list).getParent()).findViewById(R.id.empty_layout);
		assertEquals(View.VISIBLE, empty.getVisibility());
	}
}
