/*
 * Walks the phone-state overlay through a sequence of calls. The test logs in and starts the
 * welcome screen, then runs the ImageService that the screen asked for and waits until every
 * advert image has been written to the app directory. It then drives the shadow TelephonyManager
 * through ringing, off-hook and idle states. After each state change, overlays() collects the
 * TYPE_PHONE windows and shown() works out which server image the single overlay holds by
 * comparing pixels. The last steps cover an end-of-call advert's countdown, its close on touch or
 * by itself, and how the turn restarts once the stored adverts are cut down.
 */
package com.galsatra.hami.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.dao2.AdvertDao;
import com.galsatra.hami.service.ImageService;
import com.galsatra.hami.ui.WelcomeActivity;
import com.galsatra.hami.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyPhoneStateListenerTest extends ShopTestBase {
	/**
	 * Names of the advert images under the server stub folder; shown() returns one of these.
	 */
	private static final String[] IMAGES = { "a1", "a2", "a3", "a4" };

	@Test
	public void callsShowTheAdvertsInTurnOverTheScreen() {
		// the welcome screen's login loads the adverts and starts ImageService for their images
		login("13800000002", "123456");
		WelcomeActivity welcome = start(WelcomeActivity.class);
		Intent[] service = new Intent[1];
		// A one-slot array carries the started service intent out of the lambda, which can only
		// capture effectively final locals.
		waitFor(() -> (service[0] = shadowOf(welcome.getApplication()).getNextStartedService()) != null);
		// Robolectric only records started services, so the service is built and given its start
		// command here by hand, with flags 0 and start id 1.
		Robolectric.buildService(ImageService.class, service[0]).create().startCommand(0, 1);
		waitFor(() -> {
			for (String img : IMAGES) {
				// Each download counts as finished only when the local file's length matches the
				// server copy, so no half-written image is compared later.
				if (new File(FileUtil.getAppDir(), img + ".pnghmncp").length() != server(img).length()) {
					return false;
				}
			}
			return true;
		});

		// The shadow stores the state and passes it to registered listeners, which put up the
		// overlay for that state.
		call(TelephonyManager.CALL_STATE_RINGING);
		assertEquals("a1", shown());
		View advert = overlays().get(0);
		// The overlay is two thirds of the screen width tall; on a 480-pixel-wide display that is
		// 480 * 2 / 3 = 320.
		assertEquals(context.getResources().getDisplayMetrics().widthPixels * 2 / 3, advert.getLayoutParams().height);
		assertEquals(View.GONE, advert.findViewById(R.id.tip).getVisibility());
		call(TelephonyManager.CALL_STATE_OFFHOOK);
		assertEquals("a2", shown());

		// the call's end: a type "1" advert counts down, a touch closes it
		call(TelephonyManager.CALL_STATE_IDLE);
		assertEquals("a3", shown());
		advert = overlays().get(0);
		assertEquals("5秒以后隐藏", text(advert, R.id.tip));
		// The end-of-call tip counts down once a second, so after a wait it reads 4 where it first
		// read 5.
		waitFor(() -> "4秒以后隐藏".equals(text(overlays().get(0), R.id.tip)));
		advert.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		// A single ACTION_DOWN is enough to remove the overlay at once, before its countdown ends.
		assertTrue(overlays().isEmpty());

		call(TelephonyManager.CALL_STATE_RINGING);
		assertEquals("a1", shown());
		call(TelephonyManager.CALL_STATE_IDLE);
		// The ringing advert was a1 both times, while the end-of-call advert has moved from a3 to
		// a4.
		assertEquals("a4", shown());
		// No touch is given here, so the overlay has to go away by itself.
		waitFor(() -> overlays().isEmpty());

		// a refresh leaves one ringing advert: the turn starts over at it
		AdvertDao.saveAdverts(context, List.of(AdvertDao.getAdvertsByType(context, "0").getFirst()));
		// With only the first type "0" advert stored, the next ringing call starts the turn at it
		// again.
		call(TelephonyManager.CALL_STATE_RINGING);
		assertEquals("a1", shown());
	}

	private void call(int state) {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, "10086");
	}

	private List<View> overlays() {
		List<View> found = new ArrayList<>();
		// The window manager's shadow records every view added, so overlays can be read back
		// without drawing.
		ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
		for (View view : windows.getViews()) {
			// Only TYPE_PHONE windows are kept, which leaves out the activity windows that the
			// welcome screen added.
			if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_PHONE) {
				found.add(view);
			}
		}
		return found;
	}

	/** The server image the single overlay shows. */
	private String shown() {
		List<View> views = overlays();
		// Exactly one overlay is required, so an earlier advert that is still on screen fails
		// here.
		assertEquals(1, views.size());
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) views.get(0).findViewById(R.id.img)).getDrawable()).getBitmap();
		for (String img : IMAGES) {
			// Pixels are compared with a fresh decode of each server file, because the bitmap does
			// not carry its source name.
			if (bitmap.sameAs(BitmapFactory.decodeFile(server(img).getPath()))) {
				return img;
			}
		}
		// Returning null makes the caller's assertEquals fail with the actual value instead of
		// throwing here.
		return null;
	}

	private static File server(String img) {
		// The path is relative to the working directory, where the server stubs keep the advert
		// images.
		return new File("stubs/server/files/advertImg/" + img + ".png");
	}
}
