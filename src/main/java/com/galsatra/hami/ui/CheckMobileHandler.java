/*
 * Shows a resend countdown on the activity's send-code button, where each message's what value is
 * the number to display; at zero the button gets its label back and is enabled again.
 */
package com.galsatra.hami.ui;

import android.os.Handler;
import android.os.Message;

import com.galsatra.hami.R;

class CheckMobileHandler extends Handler {
	final CheckMobileActivity activity;

	CheckMobileHandler(CheckMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		activity.sendCodeButton.setText(msg.what + "");

		// The zero written just above is replaced at once, so the button never keeps showing 0.
		if (msg.what == 0) {
			activity.sendCodeButton.setText(R.string.check_code);
			activity.sendCodeButton.setEnabled(true);
		}
	}
}
