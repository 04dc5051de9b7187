/*
 * Drives a login for 13800000002 after SERVER.setVersions(2, 2) and follows the whole update path
 * it leads to. The path runs through a toast with the refusal message and a MyDialog showing
 * isNeedUpdate. Confirming starts a download notification with id 0 that must read "0%" and later
 * the downloadFail text. It must leave no hmncp.apk in FileUtil.getAppDir, and the login screen
 * must start no activity.
 */
package com.galsatra.hami.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.ui.LoginActivity;
import com.galsatra.hami.util.FileUtil;
import com.galsatra.hami.widget.MyDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class UpdateRunnableTest extends ShopTestBase {

	@Test
	public void loginRefusedWith402OffersTheNewVersionAndRefusesAForeignPackage() {
		SERVER.setVersions(2, 2);
		try {
			LoginActivity login = submitLogin("13800000002", "123456");
			// The dialog is not there when submitLogin returns, so the test polls for the newest
			// dialog to be a MyDialog before it reads the toast and the dialog text.
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
			assertEquals("当前版本过低，请更新后登录", lastToast());
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(context.getString(R.string.isNeedUpdate), text(dialog.getWindow().getDecorView(), R.id.message));
			dialog.findViewById(R.id.sure).performClick();
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The notification must already exist with "0%" right after the click; only the final
			// downloadFail text is waited for below.
			assertEquals("0%", shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
			waitFor(() -> context.getString(R.string.downloadFail)
					.equals(shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TEXT)));
			assertFalse(new File(FileUtil.getAppDir(), "hmncp.apk").exists());
			// Neither the refused login nor the failed download may move the user on from
			// LoginActivity.
			assertNull(shadowOf(login).getNextStartedActivity());
		} finally {
			// Restores (1, 1) even when an assertion above fails, so later tests using SERVER are
			// not left with the raised versions.
			SERVER.setVersions(1, 1);
		}
	}
}
