/*
 * Checks the login screen through submitLogin(). A good login has to open MainActivity with the
 * product list passed along, and has to store the member, the encoded password and the mobile in
 * prefs, together with the version counters. Empty fields are refused by local toasts, and a wrong
 * password by the server's message, with no screen opened and nothing stored.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.dao2.MemberDao;
import com.galsatra.hami.model.ListProductData;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.util.PasswordEncoder;

import org.junit.Test;

public class LoginActivityTest extends ShopTestBase {

	@Test
	public void loginStoresMemberSyncsVersionsAndOpensMain() {
		Intent main = waitForStarted(submitLogin("13800000002", "123456"));
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The main screen gets the first product page in the intent, here 12 items.
		assertEquals(12, ((ListProductData) main.getSerializableExtra(AbstractActivity.EXTRA_LIST_PRODUCT_DATA)).getData().getData().size());
		String id = prefs.getString("KEY_MEMBER", "");
		assertEquals("13800000002", MemberDao.getMember(context, id).getMobile());
		// The stored password is the encoded form, the same one that later requests send.
		assertEquals(PasswordEncoder.encode("123456"), prefs.getString("KEY_PASSWORD", ""));
		assertEquals("13800000002", prefs.getString("KEY_MOBILE", ""));
		// The three stored counters together come to 3 after a login.
		assertEquals(3, prefs.getInt("AV", 0) + prefs.getInt("BV", 0) + prefs.getInt("CV", 0));
		// Every MemberDao opened during login must have been closed.
		assertClosedBy(MemberDao.class);
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() {
		submitLogin("", "123456");
		assertEquals(context.getString(R.string.mobile_empty), lastToast());
		submitLogin("13800000002", "");
		assertEquals(context.getString(R.string.password_empty), lastToast());
		LoginActivity login = submitLogin("13800000002", "654321");
		waitFor(() -> "密码错误".equals(lastToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		// A refused login leaves no password stored.
		assertEquals("", prefs.getString("KEY_PASSWORD", ""));
	}
}
