/*
 * Runs the welcome screen with login details stored in prefs and checks where it goes next. A good
 * stored login loads the member, adverts, banners, config and first product page, then opens the
 * main screen. A repeat start with unchanged versions starts no image service and still has
 * banners. A missing or refused login opens the login screen.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.dao2.AdvertDao;
import com.galsatra.hami.dao2.BannerDao;
import com.galsatra.hami.model.ListProductData;
import com.galsatra.hami.service.ImageService;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.util.PasswordEncoder;

import org.junit.Test;

import java.time.Duration;

public class WelcomeActivityTest extends ShopTestBase {

	/** Starts the welcome screen with the stored login and lets its fade-in end. */
	private WelcomeActivity welcome(String mobile, String password) {
		prefs.edit().putString("KEY_MOBILE", mobile).putString("KEY_PASSWORD", password).commit();
		WelcomeActivity welcome = start(WelcomeActivity.class);
		// Idling the main looper for two seconds runs what was posted for that span before the
		// test looks for a started activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return welcome;
	}

	@Test
	public void storedLoginLoadsAdvertsBannersConfigAndFirstPageIntoMain() {
		WelcomeActivity welcome = welcome("13800000001", PasswordEncoder.encode("123456"));
		Intent main = waitForStarted(welcome);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The main screen receives the first page of 12 products in its extra.
		assertEquals(12, ((ListProductData) main.getSerializableExtra(AbstractActivity.EXTRA_LIST_PRODUCT_DATA)).getData().getData().size());
		assertEquals("13800000001", MyApplication.getInstance().getMember().getMobile());
		assertEquals(2, AdvertDao.getAdvertsByType(context, "1").size());
		assertEquals(ImageService.class.getName(), shadowOf(welcome).getNextStartedService().getComponent().getClassName());
		assertEquals(3, MyApplication.getInstance().getBanners().size());
		// The rate and three version numbers are saved, and AV, BV and CV add up to 3.
		assertEquals("1:100", prefs.getString("RATE", null));
		assertEquals(3, prefs.getInt("AV", 0) + prefs.getInt("BV", 0) + prefs.getInt("CV", 0));

		// versions unchanged: banners come from the database, adverts are not fetched again
		MyApplication.getInstance().setBanners(null);
		welcome = welcome("13800000001", PasswordEncoder.encode("123456"));
		assertEquals(MainActivity.class.getName(), waitForStarted(welcome).getComponent().getClassName());
		assertEquals(3, MyApplication.getInstance().getBanners().size());
		assertNull(shadowOf(welcome).getNextStartedService());
		assertClosedBy(BannerDao.class);
	}

	@Test
	public void noStoredLoginOrARefusedOneOpensLogin() {
		assertEquals(LoginActivity.class.getName(), waitForStarted(welcome("", "")).getComponent().getClassName());
		assertEquals(LoginActivity.class.getName(),
				waitForStarted(welcome("13800000001", PasswordEncoder.encode("654321"))).getComponent().getClassName());
		// The refused login shows "密码错误" (wrong password).
		assertEquals("密码错误", lastToast());
	}
}
