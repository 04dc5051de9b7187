/*
 * Tests the paged product and exchange tabs of the main screen: load-more through the list footer,
 * pull-to-refresh, and failed loads while the test server is offline. Pages are reached through
 * the view pager's fragment tags, and row counts leave out the list's header and footer. The first
 * page holds ten rows and twelve products exist, so one more load completes the list.
 */
package com.galsatra.hami.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.ui.MainActivity;
import com.galsatra.hami.widget.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProductFragmentTest extends ShopTestBase {

	private static View page(MainActivity main, int tab) {
		// Uses the tag FragmentPagerAdapter gives each page fragment, built from the pager id and
		// the page position.
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
	}

	private static XListView shownList(MainActivity main, int tab) {
		XListView list = (XListView) page(main, tab).findViewById(R.id.xListView);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		return list;
	}

	/** Product rows, without the header and footer. */
	private static int rows(XListView list) {
		return list.getCount() - 2;
	}

	private static View footer(XListView list) {
		return list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	/** Pulls the list down by dy pixels and lets go. */
	private static void pull(XListView list, float dy) {
		// Sends a down, two moves and an up, all stamped with the same time at x 50. y goes from
		// 10 to 10 + dy/2 to 10 + dy and is released there, so dy 400 gives 10, 210, 410, 410.
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 50, 10 + dy * Math.min(i, 2) / 2, 0));
		}
	}

	@Test
	public void productTabLoadsMoreAndRefreshesAndExchangeTabListsPointsProducts() {
		MainActivity main = openMain("13800000000", "123456");
		click(main, R.id.product);
		XListView list = shownList(main, 1);
		assertEquals(10, rows(list));
		footer(list).performClick();
		waitFor(() -> rows(list) == 12);
		// After the last page the footer loses its click listener. A refresh goes back to ten rows
		// and makes the footer clickable again.
		assertFalse(footer(list).hasOnClickListeners()); // all loaded
		pull(list, 400);
		waitFor(() -> rows(list) == 10);
		assertTrue(footer(list).hasOnClickListeners());

		click(main, R.id.change);
		XListView change = shownList(main, 2);
		// The exchange tab lists four products, each priced in points.
		assertEquals(4, rows(change));
		for (int i = 1; i <= 4; i++) {
			assertTrue(text(change.getAdapter().getView(i, null, change), R.id.price).startsWith("积分："));
		}
	}

	@Test
	public void failedLoadsShowToastsOrErrorLayoutAndRetryRecovers() {
		MainActivity main = openMain("13800000000", "123456");
		XListView list = shownList(main, 1);
		// Counting from the toasts already shown tells each failure's toast apart, even when two
		// carry the same text.
		int toasts = ShadowToast.shownToastCount();
		SERVER.setOffline(true);
		try {
			pull(list, 400); // a failed refresh or load-more keeps the list and tells with a toast
			waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
			footer(list).performClick();
			waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
			assertEquals(context.getString(R.string.net_error), lastToast());
			assertEquals(10, rows(list));
			assertEquals(View.VISIBLE, list.getVisibility());

			click(main, R.id.change); // a failed first load shows the error layout
			View change = page(main, 2);
			waitFor(() -> change.findViewById(R.id.loading_error_layout).getVisibility() == View.VISIBLE);
			// The loading layout is hidden while the error layout shows.
			assertEquals(View.GONE, change.findViewById(R.id.loading_layout).getVisibility());
		} finally {
			SERVER.setOffline(false);
		}
		// Back online, the retry button loads the exchange tab's four products.
		page(main, 2).findViewById(R.id.loading_error_btn).performClick();
		assertEquals(4, rows(shownList(main, 2)));
		// the failed page is asked for again
		footer(list).performClick();
		// Reaching 12 shows that the offline failure left the list at its first page of 10.
		waitFor(() -> rows(list) == 12);
	}
}
