/*
 * Checks the first-run flow: with no guide flag set, the launch activity routes to GuideActivity.
 * The test checks the pager's five pages, and reads the indicator's dot styles by drawing it onto
 * a Canvas that records each circle's paint. It then taps the visible go-home button, expects the
 * flag to be stored and the login screen to open, and then expects a second launch to go to the
 * welcome screen instead.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GuideActivityTest extends ShopTestBase {

	@Test
	public void firstStartShowsGuideThenLoginAndLaterStartShowsWelcome() {
		// NullActivity only routes; here it starts the guide because the guide flag is not yet
		// set.
		GuideActivity guide = (GuideActivity) follow(waitForStarted(start(NullActivity.class)));
		assertTrue(guide.getApplication() instanceof MyApplication);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(5, pager.getAdapter().getCount());
		View indicator = guide.findViewById(R.id.indicator);
		// One dot per page, in page order, with only the current page's dot filled.
		assertEquals("[FILL, STROKE, STROKE, STROKE, STROKE]", dots(indicator));
		pager.setCurrentItem(4);
		// Idling the looper lets the page change reach the indicator before it is drawn again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[STROKE, STROKE, STROKE, STROKE, FILL]", dots(indicator));
		// Only the go-home button that is visible is clicked, so this works whichever child view
		// holds the last page.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View goHome = pager.getChildAt(i).findViewById(R.id.goHome);
			if (goHome.getVisibility() == View.VISIBLE) {
				goHome.performClick();
			}
		}
		assertTrue(prefs.getBoolean("IS_GUIDE", false));
		assertEquals(LoginActivity.class.getName(), waitForStarted(guide).getComponent().getClassName());
		// The stored flag now sends a fresh launch to the welcome screen.
		assertEquals(WelcomeActivity.class.getName(), waitForStarted(start(NullActivity.class)).getComponent().getClassName());
	}

	/** The styles of the indicator's dots as it draws them: the current page's is filled. */
	private static String dots(View indicator) {
		List<Paint.Style> styles = new ArrayList<>();
		// A Canvas subclass records the paint style of every circle drawn, in drawing order,
		// without needing a real bitmap.
		indicator.draw(new Canvas() {
			@Override
			public void drawCircle(float cx, float cy, float radius, Paint paint) {
				styles.add(paint.getStyle());
			}
		});
		return styles.toString();
	}
}
