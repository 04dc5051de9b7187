/*
 * Drives orders through the list and detail screens. Three orders are submitted, one is paid and
 * shipped on the SERVER stub, and then the list is opened. Each row is tapped, and the detail
 * action runs: receive, cancel, or pay through the pay and password screens. The results are then
 * handed back in reverse order, so that the row's status and the server's status both follow. The
 * second test checks the empty list and a cancel that the server refuses because the order was
 * paid after the detail screen opened.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.dao.OrderDao;
import com.galsatra.hami.dao.PasswordDao;
import com.galsatra.hami.dao.PayDao;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.entity.Order;
import com.galsatra.hami.util.PasswordEncoder;

import org.junit.Test;

public class OrderListActivityTest extends ShopTestBase {

	private Order submit(String productId) {
		// Submits a quantity of one to a fixed address and returns the order the server created.
		return new OrderDao(context, prefs).submitOrder(productId, 1, "北京市朝阳区").getData().getData();
	}

	private static String rowStatus(OrderListActivity list, int i) {
		// The row is built from the adapter, so its status can be read even when it is not
		// attached.
		return text(list.listHelper.adapter.getView(i, null, list.listHelper.listView), R.id.order_status);
	}

	/** Taps the row and returns the detail intent it started. */
	private static Intent tap(OrderListActivity list, int i) {
		// List positions are one ahead of adapter indexes, hence the i + 1.
		list.listHelper.listView.performItemClick(null, i + 1, 0);
		return waitForStarted(list);
	}

	@Test
	public void paysCancelsAndConfirmsOrdersAndTheRowsFollow() {
		Member member = newMember();
		SERVER.credit(member.getMobile(), 500);
		// A pay password is set on the server and its encoded form stored locally, so the later
		// pay screens accept "123456".
		new PasswordDao(context, prefs).updatePwdByOld("", "123456", member.getMobile(), 3);
		prefs.edit().putString("KEY_PAY_PASSWORD", PasswordEncoder.encode("123456")).commit();
		Order toPay = submit("1"), toCancel = submit("2"), shipped = submit("3");
		// The shipped order is paid at 32.0 before the list opens, which lets SERVER ship it.
		new PayDao(context, prefs).payOrderWithPassword(shipped.getId() + "", 0, 32.0, PasswordEncoder.encode("123456"));
		SERVER.ship(shipped.getId());
		OrderListActivity list = start(OrderListActivity.class);
		waitFor(() -> list.listHelper.items != null);
		// Rows come newest first, so index 0 is the shipped order, 1 the one to cancel and 2 the
		// one to pay.
		assertEquals("待收货", rowStatus(list, 0));

		Intent open = tap(list, 0);
		Activity detail = follow(open);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.receive_layout).getVisibility());
		click(detail, R.id.receive);
		// The detail screen's result makes the list update that row.
		returnResult(list, open, detail);
		assertEquals("完成", rowStatus(list, 0));
		// Receiving sets the server status to "3".
		assertEquals("3", SERVER.order(shipped.getId()).get("status"));

		open = tap(list, 1);
		detail = follow(open);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.option_layout).getVisibility());
		click(detail, R.id.cancel);
		returnResult(list, open, detail);
		assertEquals("已取消", rowStatus(list, 1));
		// Cancelling sets the server status to "4".
		assertEquals("4", SERVER.order(toCancel.getId()).get("status"));

		open = tap(list, 2);
		detail = follow(open);
		click(detail, R.id.pay);
		Intent payIntent = waitForStarted(detail);
		Activity pay = follow(payIntent);
		waitFor(() -> !"".equals(text(pay, R.id.amount)));
		click(pay, R.id.pay);
		Intent ask = waitForStarted(pay);
		Activity password = follow(ask);
		type(password, R.id.pay_password, "123456");
		click(password, R.id.sure);
		// Results go back from the innermost screen outward: password to pay, pay to detail,
		// detail to list.
		returnResult(pay, ask, password);
		returnResult(detail, payIntent, pay);
		returnResult(list, open, detail);
		assertEquals("待发货", rowStatus(list, 2));
		// After payment the server status is "1" and the row reads as awaiting shipment.
		assertEquals("1", SERVER.order(toPay.getId()).get("status"));
	}

	@Test
	public void showsEmptyStateAndARefusedChange() {
		newMember();
		OrderListActivity empty = start(OrderListActivity.class);
		// A member with no orders gets the list's empty layout.
		waitFor(() -> empty.listHelper.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals("您还没有订单", text(empty, R.id.empty_tip));

		// paid meanwhile: the server refuses the cancel and the screen stays
		Order order = submit("1");
		Activity detail = start(OrderDetailActivity.class, new Intent(context, OrderDetailActivity.class).putExtra("KEY_ORDER", order));
		SERVER.credit(order.getMobile(), 100);
		new PasswordDao(context, prefs).updatePwdByOld("", "123456", order.getMobile(), 3);
		// The order is paid after the detail screen opened, so that screen still offers the
		// cancel.
		new PayDao(context, prefs).payOrderWithPassword(order.getId() + "", 0, 68.0, PasswordEncoder.encode("123456"));
		click(detail, R.id.cancel);
		// The server rejects the cancel for the order's current status, and its message is shown.
		waitFor(() -> "订单当前状态不能这样修改".equals(lastToast()));
		// A refused change leaves the detail screen open.
		assertFalse(detail.isFinishing());
	}
}
