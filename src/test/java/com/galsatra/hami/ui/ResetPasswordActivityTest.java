/*
 * Changes the login password from the member info screen. An empty old password is refused before
 * any request, and a wrong one is refused by the server. The right one, abc123, saves the encoded
 * new password both in prefs and on the server.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.util.PasswordEncoder;

import org.junit.Test;

public class ResetPasswordActivityTest extends ShopTestBase {

	@Test
	public void changeLoginPasswordNeedsTheRightOldOne() {
		String mobile = newMember().getMobile();
		MemberInfoActivity info = start(MemberInfoActivity.class);
		click(info, R.id.change_password);
		ResetPasswordActivity reset = (ResetPasswordActivity) follow(waitForStarted(info));
		assertEquals(context.getString(R.string.reset_password), text(reset, R.id.titleText));
		assertEquals(View.VISIBLE, reset.findViewById(R.id.old_password).getVisibility());
		enter(reset, "new456");
		assertEquals(context.getString(R.string.old_password_emty), lastToast());
		// The new-password fields keep new456 from the first entry, so later tries only change the
		// old password and tap next.
		type(reset, R.id.old_password, "abc124");
		click(reset, R.id.next);
		waitFor(() -> "原密码错误".equals(lastToast()));
		type(reset, R.id.old_password, "abc123");
		click(reset, R.id.next);
		waitFor(reset::isFinishing);
		assertEquals(context.getString(R.string.reset_success), lastToast());
		assertEquals(PasswordEncoder.encode("new456"), prefs.getString("KEY_PASSWORD", ""));
		assertEquals(PasswordEncoder.encode("new456"), SERVER.member(mobile).get("password"));
	}
}
