/*
 * Checks the wallet screen and the log lists it opens. Balances have to match the SERVER stub's
 * member, and each log list's rows are read through its ListLoadHelper. The pension and option
 * screens are checked by title, first image and page count. The second test covers the empty and
 * error layouts, retrying after an error, a pull refresh that replaces the loaded items, and a
 * load failure with SERVER offline.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.ui.base.LoadBaseActivity;
import com.galsatra.hami.ui.paging.ListLoadHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivityTest extends ShopTestBase {

	@Test
	public void walletShowsBalancesLogsRemittanceAndPages() {
		login("13800000000", "123456");
		MyWalletActivity wallet = start(MyWalletActivity.class);
		View w = wallet.getWindow().getDecorView();
		// The balances are filled in by a request, so the test waits until the amount text
		// appears.
		waitFor(() -> text(w, R.id.amount).length() > 0);
		assertEquals(SERVER.member("13800000000").get("amount") + "", text(w, R.id.amount));
		assertEquals(SERVER.member("13800000000").get("points") + "", text(w, R.id.point));

		click(wallet, R.id.cash_log);
		// rows() drops the time column, so a row reads as type, label, amount, label, balance.
		assertTrue(rows(follow(waitForStarted(wallet))).contains("充值 金额： 1000.0 余额： 1000.0"));
		click(wallet, R.id.sale_log);
		assertTrue(rows(follow(waitForStarted(wallet))).contains("一次性提成 金额： 50.0 余额： 1050.0"));
		click(wallet, R.id.point_log);
		assertTrue(rows(follow(waitForStarted(wallet))).contains("完善信息 积分： 500.0 积分余额： 500.0"));

		click(wallet, R.id.remittance_recharges);
		Activity remittance = follow(waitForStarted(wallet));
		assertEquals("汇款充值", text(remittance, R.id.titleText));
		click(wallet, R.id.yanglao_layout);
		// The pension screen has 2 pages and the option screen 3, and each starts on its first
		// image.
		assertEquals(2, pages(follow(waitForStarted(wallet)), "养老积分", R.drawable.pension_1));
		click(wallet, R.id.qiquan_layout);
		assertEquals(3, pages(follow(waitForStarted(wallet)), "期权积分", R.drawable.option_1));
	}

	@Test
	public void logListsShowEmptyAndErrorStatesAndRetry() {
		newMember();
		// The types extra selects which log entries the list loads.
		Activity sale = start(CashLogListActivity.class, new Intent(context, CashLogListActivity.class)
				.putExtra("types", "12,13,14"));
		waitFor(() -> sale.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
		assertEquals("暂无明细记录", text(sale, R.id.empty_tip));

		// A wrong stored password makes every later wallet and log request fail.
		prefs.edit().putString("KEY_PASSWORD", "wrong").commit();
		start(MyWalletActivity.class);
		waitFor(() -> "请重新登录".equals(lastToast()));
		Activity points = start(PointLogListActivity.class);
		waitFor(() -> points.findViewById(R.id.loading_error_layout).getVisibility() == View.VISIBLE);

		click(points, R.id.loading_error_btn);
		// Retrying shows the loading layout at once, and then the error layout again when the load
		// fails.
		assertEquals(View.VISIBLE, points.findViewById(R.id.loading_layout).getVisibility());
		waitFor(() -> points.findViewById(R.id.loading_error_layout).getVisibility() == View.VISIBLE);

		// rows loaded again by a pull, then a load that fails: the error layout, not only a toast
		login("13800000000", "123456");
		Activity logs = start(PointLogListActivity.class);
		ListLoadHelper<?> helper = ((LoadBaseActivity<?>) logs).listHelper;
		waitFor(() -> helper.items != null);
		List<?> loaded = helper.items;
		helper.onRefresh();
		// A refresh puts in a new list object, so an identity check shows that the rows were
		// loaded again.
		waitFor(() -> helper.items != loaded);
		// The finally block always takes SERVER back online, so a failure here cannot leave it
		// offline.
		SERVER.setOffline(true);
		try {
			click(logs, R.id.loading_error_btn);
			waitFor(() -> logs.findViewById(R.id.loading_error_layout).getVisibility() == View.VISIBLE);
		} finally {
			SERVER.setOffline(false);
		}
	}

	/** Each log row as "type label amount label balance", its time left out; rows off screen too. */
	private static List<String> rows(Activity list) {
		// Rows are built from the adapter, not from attached children, so rows below the screen
		// are included.
		ListLoadHelper<?> helper = ((LoadBaseActivity<?>) list).listHelper;
		waitFor(() -> helper.listView.getVisibility() == View.VISIBLE);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < helper.adapter.getCount(); i++) {
			// A null convertView makes the adapter inflate a new view for each position.
			List<String> row = texts(helper.adapter.getView(i, null, helper.listView));
			// Index 1 is the time, which changes from run to run.
			row.remove(1);
			rows.add(String.join(" ", row));
		}
		return rows;
	}

	/** The page count of the image pager, after checking the title and the first page's image. */
	private static int pages(Activity msg, String title, int firstImage) {
		assertEquals(title, text(msg, R.id.titleText));
		ImageView image = (ImageView) msg.findViewById(R.id.image);
		// The shadow keeps the resource id the drawable was created from, which is compared with
		// the expected first image.
		assertEquals(firstImage, shadowOf(image.getDrawable()).getCreatedFromResId());
		return ((ViewPager) msg.findViewById(R.id.viewpager)).getAdapter().getCount();
	}
}
