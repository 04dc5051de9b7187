/*
 * Repeats WelcomeActivity's login decision in response to messages. Kind 0 checks the stored
 * mobile and password, then either opens login or starts a new LoginTask on the activity. Kind 2
 * opens login directly. Any other kind does nothing.
 */
package com.galsatra.hami.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String mobile;
		String password;
		switch (msg.what) {
		case 0:
			mobile = activity.preferences.getString("KEY_MOBILE", "");
			password = activity.preferences.getString("KEY_PASSWORD", "");
			if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
				activity.openActivity(LoginActivity.class);
			} else {
				// activity.new is required because LoginTask is an inner class bound to a
				// WelcomeActivity instance.
				activity.task = activity.new LoginTask();
				activity.task.execute();
			}
			break;
		case 2:
			activity.openActivity(LoginActivity.class);
			break;
		}
	}
}
