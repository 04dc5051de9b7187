/*
 * Drives the order payment screen against the test server. Each test submits a real order, opens
 * the pay screen with it and waits for the amounts to load. The first test traces how points are
 * converted at the configured rate and capped at what the member holds, sets a pay password from
 * the prompt, and then pays. The second checks which totals are shown and sent to the password
 * screen for money-only and points-only products, and how a cancel is reported. The third covers a
 * product that cannot be loaded.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.dao.MemberDao;
import com.galsatra.hami.dao.OrderDao;
import com.galsatra.hami.dao.SystemConfigDao;
import com.galsatra.hami.dao2.SystemConfigStore;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.entity.Order;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OrderPayActivityTest extends ShopTestBase {

	/**
	 * Submits the order through OrderDao so the server holds it, then passes it in the KEY_ORDER
	 * extra. Waiting for a non-empty amount keeps callers from reading totals before the screen
	 * has filled them.
	 */
	private OrderPayActivity open(String productId, int num) {
		Order order = new OrderDao(context, prefs).submitOrder(productId, num, "北京市朝阳区").getData().getData();
		OrderPayActivity pay = start(OrderPayActivity.class, new Intent(context, OrderPayActivity.class).putExtra("KEY_ORDER", order));
		waitFor(() -> !"".equals(text(pay, R.id.amount)));
		return pay;
	}

	@Test
	public void paysMoneyAndPointsOrderWithPointsAtTheRate() {
		Member member = newMember();
		new MemberDao(context, prefs).fillMember("张三", "110101199001010011", "z@example.com"); // 10 points
		SERVER.credit(member.getMobile(), 200);
		// Saves the fetched system config to prefs before the screen opens. The hint below then
		// shows 10 points as 0.1 money, which is 100 points to one money unit.
		SystemConfigStore.saveSystemConfig(prefs, new SystemConfigDao(context, prefs).getConfig(0).getData().getData());
		OrderPayActivity pay = open("5", 1);
		// amount and point show the member's balance (the 200 credited above) and points (10 from
		// filling in the profile); total_price is the order's 120.
		assertEquals("200.0", text(pay, R.id.amount));
		assertEquals("10.0", text(pay, R.id.point));
		assertEquals("120.0", text(pay, R.id.total_price));
		EditText points = (EditText) pay.findViewById(R.id.point_et);
		assertEquals("可使用10.0积分抵用0.1现金币", points.getHint().toString());
		// Typing more points than the member holds is clamped to the 10 available, which take 0.1
		// off: 120 - 0.1 = 119.9. Clearing the field brings the total back to 120.
		points.setText("50");
		assertEquals("10.0", points.getText().toString());
		assertEquals("119.9", text(pay, R.id.total_amount));
		points.setText("");
		assertEquals("120.0", text(pay, R.id.total_amount));
		points.setText("10");

		// no pay password yet: the dialog leads to the set screen
		click(pay, R.id.pay);
		// The latest dialog is the missing-password prompt; its setting button opens the reset
		// screen in pay-password mode, type 3.
		ShadowDialog.getLatestDialog().findViewById(R.id.setting).performClick();
		Intent set = waitForStarted(pay);
		assertEquals(ResetPayPasswordActivity.class.getName(), set.getComponent().getClassName());
		assertEquals(3, set.getIntExtra("KEY_PASSWORD_TYPE", 0));
		Activity reset = follow(set);
		// Sets 654321 as the pay password; the reset screen finishing shows it was accepted.
		enter(reset, "654321");
		waitFor(reset::isFinishing);

		// With a password now set, paying opens the password screen directly instead of the
		// dialog.
		click(pay, R.id.pay);
		Intent ask = waitForStarted(pay);
		Activity password = follow(ask);
		// The server refuses a wrong password with "支付密码错误" (wrong pay password), and the screen
		// stays open for another try.
		type(password, R.id.pay_password, "000000");
		click(password, R.id.sure);
		waitFor(() -> "支付密码错误".equals(lastToast()));
		assertFalse(password.isFinishing());
		type(password, R.id.pay_password, "654321");
		click(password, R.id.sure);
		// Hands the password screen's result back to the pay screen, which then pays and finishes
		// with the paid order in its result.
		returnResult(pay, ask, password);
		waitFor(pay::isFinishing);
		Order paid = (Order) shadowOf(pay).getResultIntent().getSerializableExtra("KEY_ORDER");
		// Status "1" is checked both locally and on the server. The server charges 119.9, leaving
		// 200 - 119.9 = 80.1, and all 10 points are spent.
		assertEquals("1", paid.getStatus());
		assertEquals("1", SERVER.order(paid.getId()).get("status"));
		assertEquals(119.9, (Double) SERVER.order(paid.getId()).get("amount"), 0.001);
		assertEquals(80.1, MyApplication.getInstance().getMember().getAmount(), 0.001);
		assertEquals(0, MyApplication.getInstance().getMember().getPoints(), 0.001);
	}

	@Test
	public void sendsTheTotalOfEachTypeAndReportsACancel() {
		newMember();
		// Marks a pay password as present in prefs, so the pay button goes straight to the
		// password screen with no setup dialog.
		prefs.edit().putString("KEY_PAY_PASSWORD", "set").commit();
		OrderPayActivity pay = open("1", 2);
		// Product 1 at 68 each, two of them, gives 136. With no points price, the points input and
		// points total rows are hidden.
		assertEquals("136.0", text(pay, R.id.total_amount));
		assertEquals(View.GONE, pay.findViewById(R.id.edit_point_layout).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.total_point_layout).getVisibility());
		click(pay, R.id.pay);
		Intent ask = waitForStarted(pay);
		// The password screen receives the money and points to take as doubles; the -1 defaults
		// would reveal a missing extra.
		assertEquals(136.0, ask.getDoubleExtra("needAmountDou", -1), 0.001);
		assertEquals(0, ask.getDoubleExtra("needPointDou", -1), 0.001);
		Activity password = follow(ask);
		// Confirming with an empty field is refused locally, so the toast is checked without
		// waiting. Going back then returns a cancel, reported as "支付已取消" (payment cancelled).
		click(password, R.id.sure);
		assertEquals("支付密码不能为空", lastToast());
		click(password, R.id.title_back_button);
		returnResult(pay, ask, password);
		assertEquals("支付已取消", lastToast());

		// Product 9 is paid with points only: 800 points are sent, no money is sent, and the money
		// rows are hidden.
		OrderPayActivity points = open("9", 1);
		assertEquals("800.0", text(points, R.id.total_point));
		assertEquals(View.GONE, points.findViewById(R.id.total_price_layout).getVisibility());
		assertEquals(View.GONE, points.findViewById(R.id.total_amount_layout).getVisibility());
		click(points, R.id.pay);
		ask = waitForStarted(points);
		assertEquals(0, ask.getDoubleExtra("needAmountDou", -1), 0.001);
		assertEquals(800.0, ask.getDoubleExtra("needPointDou", -1), 0.001);
	}

	@Test
	public void productThatCanNotBeFetchedClosesTheScreen() {
		newMember();
		Order order = new OrderDao(context, prefs).submitOrder("1", 1, "北京市朝阳区").getData().getData();
		// With the server offline the screen cannot load the product, so it shows connect_fail and
		// finishes. The finally block puts the server back online so that later tests still reach
		// it.
		SERVER.setOffline(true);
		try {
			OrderPayActivity pay = start(OrderPayActivity.class, new Intent(context, OrderPayActivity.class).putExtra("KEY_ORDER", order));
			waitFor(pay::isFinishing);
			assertEquals(context.getString(R.string.connect_fail), lastToast());
		} finally {
			SERVER.setOffline(false);
		}
	}
}
