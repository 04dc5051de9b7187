/*
 * Checks the register screen's form rules one after another on a single screen, then submits with
 * a verification code that does not match. The code extra is the server's last SMS code with an x
 * in front. The server therefore refuses it, and no member exists afterwards.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.dao.VerifyCodeDao;

import org.junit.Test;

public class RegisterActivityTest extends ShopTestBase {

	/**
	 * Fills all three fields, taps register and returns the newest toast. A refusal made before
	 * any request can be compared at once.
	 */
	private String submit(RegisterActivity register, String password, String rePassword, String invite) {
		type(register, R.id.password, password);
		type(register, R.id.re_password, rePassword);
		type(register, R.id.invite_mobile, invite);
		click(register, R.id.register);
		return lastToast();
	}

	@Test
	public void passwordConfirmationAndInviteRulesAndAWrongCodeAreRefused() {
		String mobile = newMobile();
		String smsId = new VerifyCodeDao(context).sendVerifyCode(mobile, "0").getData().getData();
		RegisterActivity register = start(RegisterActivity.class, new Intent(context, RegisterActivity.class)
				.putExtra("KEY_MOBILE", mobile).putExtra("KEY_VERIFY_CODE", "x" + SERVER.lastSmsCode(mobile)).putExtra("KEY_SMS_ID", smsId));
		// each refusal differs from the one before it, so a missing one cannot pass on an old toast
		String ok = "13800000000";
		String length = context.getString(R.string.password_length_error);
		assertEquals(context.getString(R.string.password_empty), submit(register, "", "", ok));
		// Lengths of 5 and 16 characters are refused, while 6 and 15 pass. "abc12!" also gets the
		// length message, and the password comparison is case sensitive.
		assertEquals(length, submit(register, "abc12", "abc12", ok));
		assertEquals(context.getString(R.string.re_password_empty), submit(register, "abc123", "", ok));
		assertEquals(length, submit(register, "abcdefgh12345678", "abcdefgh12345678", ok));
		assertEquals(context.getString(R.string.password_different), submit(register, "abc123", "ABC123", ok));
		assertEquals(length, submit(register, "abc12!", "abc12!", ok));
		// Once the password is valid, an empty invite number and a 10-digit one are refused.
		assertEquals(context.getString(R.string.mobile_empty), submit(register, "abcdefgh1234567", "abcdefgh1234567", ""));
		assertEquals(context.getString(R.string.mobile_error), submit(register, "abc123", "abc123", "1380000000"));
		submit(register, "abc123", "abc123", ok);
		waitFor(() -> "验证码错误".equals(lastToast()));
		assertNull(SERVER.member(mobile));
	}
}
