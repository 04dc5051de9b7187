/*
 * Walks the pay password manager through three stages on one member: setting a first password,
 * changing it, and finding it again through an SMS code. Each stage compares the server's stored
 * value with PasswordEncoder.encode of the typed digits, so the encoded form is what must be sent.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.util.PasswordEncoder;

import org.junit.Test;

public class PayPasswordManagerActivityTest extends ShopTestBase {

	@Test
	public void setsChangesAndFindsThePayPassword() {
		String mobile = newMember().getMobile();
		PayPasswordManagerActivity manager = start(PayPasswordManagerActivity.class);
		assertEquals("您还没有设置支付密码", text(manager, R.id.prompt));
		// Finding a password is refused until one exists.
		click(manager, R.id.find_pay_password);
		assertEquals("请先设置支付密码", lastToast());

		click(manager, R.id.change_pay_password);
		Intent open = waitForStarted(manager);
		Activity reset = follow(open);
		// For a first password the old-password field is hidden.
		assertEquals(View.GONE, reset.findViewById(R.id.old_password).getVisibility());
		enter(reset, "111111");
		returnResult(manager, open, reset);
		assertEquals("设置成功", lastToast());
		assertEquals(PasswordEncoder.encode("111111"), SERVER.member(mobile).get("payPassword"));
		assertEquals("您可以修改或找回支付密码", text(manager, R.id.prompt));

		click(manager, R.id.change_pay_password);
		Activity change = follow(waitForStarted(manager));
		assertEquals(View.VISIBLE, change.findViewById(R.id.old_password).getVisibility());
		// The change rules are checked in order: an empty old password, then a new one equal to
		// the old, then a wrong old password refused by the server. After the server's refusal the
		// screen stays open.
		enter(change, "222222");
		assertEquals("原支付密码不能为空", lastToast());
		type(change, R.id.old_password, "111111");
		enter(change, "111111");
		assertEquals("新密码不能与原密码相同", lastToast());
		type(change, R.id.old_password, "999999");
		enter(change, "222222");
		waitFor(() -> "原支付密码错误".equals(lastToast()));
		assertFalse(change.isFinishing());
		type(change, R.id.old_password, "111111");
		enter(change, "222222");
		waitFor(change::isFinishing);
		assertEquals("支付密码修改成功", lastToast());
		assertEquals(PasswordEncoder.encode("222222"), SERVER.member(mobile).get("payPassword"));

		click(manager, R.id.find_pay_password);
		// The find flow opens a mobile check with the member's number prefilled, and the code
		// button disables once a code is sent. The new password ends up both on the server and
		// encoded in prefs.
		CheckMobileActivity check = (CheckMobileActivity) follow(waitForStarted(manager));
		assertEquals(mobile, text(check, R.id.mobile));
		click(check, R.id.send_code);
		waitFor(() -> !check.sendCodeButton.isEnabled());
		Activity find = next(check, mobile);
		enter(find, "333333");
		waitFor(find::isFinishing);
		assertEquals(PasswordEncoder.encode("333333"), SERVER.member(mobile).get("payPassword"));
		assertEquals(PasswordEncoder.encode("333333"), prefs.getString("KEY_PAY_PASSWORD", ""));
	}
}
