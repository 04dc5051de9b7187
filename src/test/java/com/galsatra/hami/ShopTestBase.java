/*
 * Gives UI tests a shared server and helpers for driving the app. The static SERVER starts once,
 * when the class is loaded, and publishes its base URL as a system property. setUpApp resets
 * per-test state before each test. The helpers start activities, pump the main looper until a
 * condition holds, follow started intents, and register or log in members through the same DAOs
 * the screens use. Tests chain these helpers; openMain, for example, submits the login form, waits
 * for the next activity and starts it.
 */
package com.galsatra.hami;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.AbstractCursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galsatra.hami.dao.LoginDao;
import com.galsatra.hami.dao.RegisterDao;
import com.galsatra.hami.dao.VerifyCodeDao;
import com.galsatra.hami.db.DBHelper;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.model.LoginData;
import com.galsatra.hami.ui.CheckMobileActivity;
import com.galsatra.hami.ui.LoginActivity;
import com.galsatra.hami.ui.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.ShopServer;

/**
 * Runs the app under Robolectric against one stand-in server on a loopback port, started before
 * ApiEndpoints reads hami.base.url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
	protected static final ShopServer SERVER = startServer();
	/**
	 * The start comes from nanoTime: 437 gives 4370000, and the first newMobile is then
	 * 13904370001, with each later call adding one.
	 */
	private static final AtomicInteger MOBILES = new AtomicInteger((int) (System.nanoTime() % 1000) * 10000);

	protected Context context;
	protected SharedPreferences prefs;

	private static ShopServer startServer() {
		try {
			ShopServer server = ShopServer.start(0);
			// Set during class initialisation, before any test starts the app.
			System.setProperty("hami.base.url", server.baseUrl());
			return server;
		} catch (IOException e) {
			// Failing here fails class initialisation, so no test runs without a server.
			throw new IllegalStateException(e);
		}
	}

	@Before
	public void setUpApp() {
		// each test has a new data folder: drop the helper that holds the last test's database
		DBHelper.instance = null;
		// Clears the leak records of earlier tests so that assertClosedBy sees only this test's
		// cursors.
		ShadowCloseGuard.reset();
		context = RuntimeEnvironment.getApplication();
		// The same preference file that AppLauncher seeds and that login fills.
		prefs = context.getSharedPreferences("BAI_JIA_SONG", Context.MODE_PRIVATE);
	}

	/** Runs the main looper until the condition holds, while background tasks run. */
	protected static void waitFor(BooleanSupplier condition) {
		// Waits at most 15 seconds of wall time.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// idle runs the main looper's queued work, including results that background tasks
			// post back, and the sleep below gives those tasks time to run.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The intent the activity started last, after letting pending work run. */
	protected static Intent waitForStarted(Activity from) {
		Intent[] found = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the array is what carries it
		// out of the lambda.
		waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
		return found[0];
	}

	/** Starts the activity that the intent names, as Android would. */
	@SuppressWarnings("unchecked")
	protected static Activity follow(Intent intent) {
		try {
			// Needs an explicit intent, because the component's class name picks the activity
			// type.
			return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the child to finish, then hands its result to the parent that started it for one. */
	protected static void returnResult(Activity parent, Intent started, Activity child) {
		waitFor(child::isFinishing);
		// Hands the finished child's result code and data to the parent, matched to the request
		// that started it.
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Fails when a cursor that the class opened during this test is still open. */
	protected static void assertClosedBy(Class<?> owner) {
		for (Throwable opened : ShadowCloseGuard.getErrors()) {
			List<String> frames = new ArrayList<>();
			for (StackTraceElement frame : opened.getStackTrace()) {
				frames.add(frame.getClassName());
			}
			// An error counts only when its stack holds both a cursor class and the owner class,
			// so leaks from other classes are ignored.
			if (frames.contains(AbstractCursor.class.getName()) && frames.contains(owner.getName())) {
				throw new AssertionError(owner.getSimpleName() + " left a cursor open", opened);
			}
		}
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void type(android.app.Dialog dialog, int id, String text) {
		((TextView) dialog.findViewById(id)).setText(text);
	}

	/** The list's row whose view with that id shows the text. */
	protected static View row(android.view.ViewGroup list, int id, String text) {
		// Looks only at the list's current child views, so rows that are not laid out cannot be
		// found.
		for (int i = 0; i < list.getChildCount(); i++) {
			View found = list.getChildAt(i).findViewById(id);
			if (found instanceof TextView && text.equals(((TextView) found).getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The texts of every visible TextView under the view, in layout order. */
	protected static List<String> texts(View view) {
		return AppLauncher.texts(view);
	}

	/** A mobile no member has yet. */
	protected static String newMobile() {
		return String.format("139%08d", MOBILES.incrementAndGet());
	}

	/** Registers a member through the app's DAOs, as the register screens do. */
	protected String register(String mobile, String password, String referee) {
		// Asks the server to send a code and keeps the returned sms id, which register sends back
		// together with the code the server recorded.
		String smsId = new VerifyCodeDao(context).sendVerifyCode(mobile, "0").getData().getData();
		new RegisterDao(context).register(mobile, SERVER.lastSmsCode(mobile), password, smsId, referee);
		return mobile;
	}

	/** Logs in through LoginDao and stores the member as LoginActivity does. */
	protected Member login(String mobile, String password) {
		LoginData data = new LoginDao(context).login(mobile, password, true);
		Member member = data.getData().getData();
		MyApplication.getInstance().setMember(member);
		// KEY_MOBILE and KEY_PASSWORD are the same keys that AppLauncher seeds for a stored login.
		prefs.edit().putString("KEY_MEMBER", member.getId() + "").putString("KEY_MOBILE", member.getMobile())
				.putString("KEY_PASSWORD", member.getPassword()).putString("KEY_PAY_PASSWORD", member.getPayPassword())
				.commit();
		return member;
	}

	/** Fills in and submits the login form. */
	protected static LoginActivity submitLogin(String mobile, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.account, mobile);
		type(login, R.id.password, password);
		click(login, R.id.login);
		return login;
	}

	/** Logs in on LoginActivity, which loads banners and the first product page into MainActivity. */
	protected static MainActivity openMain(String mobile, String password) {
		// Casts the next started activity, which fails with ClassCastException if login opens a
		// different screen.
		return (MainActivity) follow(waitForStarted(submitLogin(mobile, password)));
	}

	/** Types the new password twice on a password screen and goes on. */
	protected static void enter(Activity reset, String password) {
		type(reset, R.id.password, password);
		type(reset, R.id.re_password, password);
		click(reset, R.id.next);
	}

	/** Types the code the server sent and goes on from the mobile check to the next screen. */
	protected static Activity next(CheckMobileActivity check, String mobile) {
		type(check, R.id.verify_code, SERVER.lastSmsCode(mobile));
		click(check, R.id.next);
		// Waits for the screen that the check opens, then starts it.
		return follow(waitForStarted(check));
	}

	/** A new member, registered under the seeded one, logged in. */
	protected Member newMember() {
		// Each call uses a fresh mobile, so members never collide, and the referee is the seeded
		// member's mobile.
		return login(register(newMobile(), "abc123", "13800000000"), "abc123");
	}
}
