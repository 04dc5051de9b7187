/*
 * Boots the app in Robolectric and follows whatever screens it opens on its own. launch finds the
 * launcher activity and can seed a stored login first. It then advances the main looper in 100 ms
 * steps for a set number of seconds and opens each activity the current screen starts. open builds
 * and sets up one activity and prints its visible texts, which texts gathers by walking the view
 * tree.
 */
package com.galsatra.hami;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its host does: the launcher activity of com.galsatra.hami, with MyApplication,
 * the main looper and background tasks running for a few seconds, printing each screen that opens.
 * Run: mvn -q test -Dtest=AppLauncher -Dhami.base.url=http://127.0.0.1:8090
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Without a hami.mobile property, nothing is written to the preferences.
		String mobile = System.getProperty("hami.mobile");
		if (mobile != null) {
			// where WelcomeActivity reads a stored login, for a member who has seen the guide
			app.getSharedPreferences("BAI_JIA_SONG", Context.MODE_PRIVATE).edit().putBoolean("IS_GUIDE", true)
					.putString("KEY_MOBILE", mobile)
					.putString("KEY_PASSWORD", com.galsatra.hami.util.PasswordEncoder.encode(System.getProperty("hami.password", "")))
					.commit();
		}
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
		// Takes the first launcher match, and found.get(0) throws when the package declares none.
		main.setClassName(app, found.get(0).activityInfo.name);
		Activity screen = open(main);
		// hami.seconds defaults to 8.
		long end = System.currentTimeMillis() + Long.getLong("hami.seconds", 8) * 1000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			// getNextStartedActivity returns each started intent only once, so each new screen is
			// opened once and then becomes the one watched.
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				screen = open(next);
			}
			// Real time passes here so that background tasks on other threads can finish.
			Thread.sleep(50);
		}
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Runs the work posted during setup before the screen's texts are printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + type.getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
		return activity;
	}

	/** The texts of every visible TextView under the view, in layout order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		// An invisible or gone view hides its whole subtree, empty texts are skipped, and a pager
		// adds a line with a 1-based page number, such as "page 2/5".
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				out.add(((TextView) view).getText().toString());
			}
			if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
				out.add("page " + (((ViewPager) view).getCurrentItem() + 1) + "/" + ((ViewPager) view).getAdapter().getCount());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					out.addAll(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return out;
	}
}
