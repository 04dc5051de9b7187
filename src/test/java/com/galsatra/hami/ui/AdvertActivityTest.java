/*
 * Starts AdvertActivity directly with a three-second advert and the path to a stub image. It then
 * advances the main looper clock one second at a time to check the countdown tip and the point at
 * which the screen finishes.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.entity.Advert;

import org.junit.Test;

import java.io.File;
import java.time.Duration;

public class AdvertActivityTest extends ShopTestBase {

	@Test
	public void countsTheAdvertDownAndCloses() {
		Advert advert = new Advert();
		// A three-second duration makes the tip read 3, then 2, and closes the screen at the third
		// second.
		advert.setDuration(3);
		Intent intent = new Intent(context, AdvertActivity.class).putExtra(AdvertActivity.EXTRA_ADVERT, advert)
				.putExtra(AdvertActivity.EXTRA_IMG_PATH, new File("stubs/server/files/advertImg/a3.png").getAbsolutePath());
		AdvertActivity activity = start(AdvertActivity.class, intent);
		View root = activity.getWindow().getDecorView();
		assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img)).getDrawable()).getBitmap());
		assertEquals("3秒以后隐藏", text(root, R.id.tip));
		// idleFor moves the paused main looper's clock forward and runs the delayed messages that
		// fall due, which is what ticks the countdown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("2秒以后隐藏", text(root, R.id.tip));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After two seconds the screen is still open.
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The screen finishes only when the third second has passed.
		assertTrue(activity.isFinishing());
	}
}
