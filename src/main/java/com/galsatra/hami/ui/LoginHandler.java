/*
 * Receives messages for the login screen but acts on none of them, because every kind falls into
 * the empty default branch.
 */
package com.galsatra.hami.ui;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {

	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}
}
