/*
 * Runs a once-per-second countdown for the advert screen: each message of kind 0 lowers the
 * activity's counter, shows the seconds left, and closes the activity when it reaches zero.
 */
package com.galsatra.hami.ui;

import android.os.Handler;
import android.os.Message;

class AdvertHandler extends Handler {
	final AdvertActivity activity;

	AdvertHandler(AdvertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			activity.countdown--;
			if (activity.countdown == 0) {
				activity.finish();
			} else {
				activity.countdownView.setText(activity.countdown + "秒以后隐藏");
			}
			// Both branches reach this line, so every tick queues the next one a second later.
			activity.handler.sendEmptyMessageDelayed(0, 1000);
			break;

		default:
			break;
		}
	}
}
