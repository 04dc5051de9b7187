/*
 * Covers the SMS-code check screen that the login screen opens for both registration and password
 * recovery. check() starts the login screen, taps the given button, follows into
 * CheckMobileActivity and asks for a code. The tests then go on through next() to the registration
 * or reset screen, or check the toasts that stop the flow. Results are confirmed against the
 * SERVER stub's member records and the local login.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.util.PasswordEncoder;

import org.junit.Test;

import java.time.Duration;

public class CheckMobileActivityTest extends ShopTestBase {

	/** Opens the check screen from the login screen's button and asks a code for the mobile. */
	private CheckMobileActivity check(int button, String mobile) {
		// Either login button opens the same check screen; the button decides which screen comes
		// next.
		LoginActivity login = start(LoginActivity.class);
		click(login, button);
		CheckMobileActivity check = (CheckMobileActivity) follow(waitForStarted(login));
		type(check, R.id.mobile, mobile);
		// The code is requested before the helper returns, so callers only need to wait for the
		// send button to disable.
		click(check, R.id.send_code);
		return check;
	}

	@Test
	public void registerWithSmsCodeThenLogIn() {
		String mobile = newMobile();
		CheckMobileActivity check = check(R.id.register, mobile);
		assertEquals(context.getString(R.string.register), text(check, R.id.titleText));
		View send = check.findViewById(R.id.send_code);
		// The button is disabled once the request has gone out, which marks the start of the
		// countdown.
		waitFor(() -> !send.isEnabled());
		// The countdown is shown on the button itself, starting at 60.
		assertEquals("60", text(send, R.id.send_code));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59", text(send, R.id.send_code));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		// After 60 seconds in all, the button shows its label again and can be pressed.
		assertEquals(context.getString(R.string.check_code), text(send, R.id.send_code));
		assertTrue(send.isEnabled());

		// next() enters the code for the mobile and opens the screen that matches the button used.
		RegisterActivity register = (RegisterActivity) next(check, mobile);
		type(register, R.id.password, "abc123");
		type(register, R.id.re_password, "abc123");
		type(register, R.id.invite_mobile, "13800000001");
		click(register, R.id.register);
		assertEquals(LoginActivity.class.getName(), waitForStarted(register).getComponent().getClassName());
		assertEquals(context.getString(R.string.register_success), lastToast());
		// The invite mobile typed at registration is stored as the member's referee.
		assertEquals("13800000001", login(mobile, "abc123").getReferee());
	}

	@Test
	public void findLoginPasswordWithSmsCode() {
		String mobile = newMember().getMobile();
		CheckMobileActivity check = check(R.id.find_password, mobile);
		waitFor(() -> !check.findViewById(R.id.send_code).isEnabled());
		ResetPasswordActivity reset = (ResetPasswordActivity) next(check, mobile);
		assertEquals(context.getString(R.string.find_password), text(reset, R.id.titleText));
		// The old-password field is hidden on the recovery path, because the code takes its place.
		assertEquals(View.GONE, reset.findViewById(R.id.old_password).getVisibility());
		enter(reset, "xyz789");
		assertEquals(LoginActivity.class.getName(), waitForStarted(reset).getComponent().getClassName());
		assertEquals(context.getString(R.string.reset_success), lastToast());
		// The server stores the encoded form of the new password and not the typed text.
		assertEquals(PasswordEncoder.encode("xyz789"), SERVER.member(mobile).get("password"));
	}

	@Test
	public void badMobilesMissingCodesAndServerRefusalsStopTheCheck() {
		// An empty mobile is refused before any request is made.
		CheckMobileActivity check = check(R.id.register, "");
		assertEquals(context.getString(R.string.mobile_empty), lastToast());
		// A number with this prefix fails the local mobile check.
		type(check, R.id.mobile, "12800000000");
		click(check, R.id.send_code);
		assertEquals(context.getString(R.string.mobile_error), lastToast());
		// Pressing next with no code typed is refused.
		click(check, R.id.next);
		assertEquals(context.getString(R.string.check_mobile_code_empty), lastToast());
		type(check, R.id.verify_code, "123456");
		click(check, R.id.next);
		// A typed code is still refused until a code has actually been sent to this mobile.
		assertEquals(context.getString(R.string.check_mobile_code_unsent), lastToast());
		type(check, R.id.mobile, "13800000002");
		click(check, R.id.send_code);
		// The server rejects an already registered mobile, and its message is shown as the toast.
		waitFor(() -> "该手机号已注册".equals(lastToast()));
		// After a refusal the send button is enabled again, since no countdown was started.
		assertTrue(check.findViewById(R.id.send_code).isEnabled());
		click(check, R.id.next);
		assertEquals(context.getString(R.string.check_mobile_code_unsent), lastToast());
		// None of the refused steps opened another screen.
		assertNull(shadowOf(check).getNextStartedActivity());
	}
}
