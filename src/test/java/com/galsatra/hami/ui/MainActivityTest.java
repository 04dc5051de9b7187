/*
 * Checks how MainActivity's ViewPager and its tab buttons stay in step: the current tab's button
 * is disabled and the others are enabled. The test swipes with a fake drag, taps a tab, and goes
 * back twice. A back press on another tab returns to home, and on home the first press shows a tip
 * while the second finishes. A second test opens the tab chosen by KEY_TAB_INDEX.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;

import org.junit.Test;

public class MainActivityTest extends ShopTestBase {

	@Test
	public void tabsSwitchBySwipeAndTapAndBackGoesHomeThenExitsOnSecondPress() {
		MainActivity main = openMain("13800000000", "123456");
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// The button of the tab on show is disabled, so the home button starts out disabled.
		assertFalse(main.findViewById(R.id.home).isEnabled());
		pager.beginFakeDrag(); // swipe left
		// A drag of 70% of the pager width to the left is far enough to settle on the next page.
		pager.fakeDragBy(-pager.getWidth() * 0.7f);
		pager.endFakeDrag();
		assertEquals(1, pager.getCurrentItem());
		assertFalse(main.findViewById(R.id.product).isEnabled());
		assertTrue(main.findViewById(R.id.home).isEnabled());
		click(main, R.id.mine);
		assertEquals(4, pager.getCurrentItem());
		assertFalse(main.findViewById(R.id.mine).isEnabled());
		assertTrue(main.findViewById(R.id.product).isEnabled());

		main.onBackPressed();
		// Back on any tab except home goes to home instead of leaving.
		assertEquals(0, pager.getCurrentItem());
		assertFalse(main.findViewById(R.id.home).isEnabled());
		main.onBackPressed();
		// The first back press on home only shows the exit tip.
		assertEquals(context.getString(R.string.exit_tip), lastToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		// A second press finishes the screen.
		assertTrue(main.isFinishing());
	}

	@Test
	public void tabIndexOpensThatTab() {
		login("13800000000", "123456");
		// Tab index 3 is the cart tab, so only its button is disabled.
		MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class).putExtra("KEY_TAB_INDEX", 3));
		assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
		assertFalse(main.findViewById(R.id.cart).isEnabled());
		assertTrue(main.findViewById(R.id.home).isEnabled());
	}
}
