/*
 * Counts down a shown advert's auto-hide timer on the handler's thread. Each message 0 lowers the
 * listener's remaining seconds and updates the tip text, or dismisses the advert at zero: a
 * duration of 3 shows 2, then 1, then closes.
 */
package com.galsatra.hami.listener;

import android.os.Handler;
import android.os.Message;

/**
 * Advert countdown handler
 * 
 */
class AdvertCountdownHandler extends Handler {

	final MyPhoneStateListener listener;

	/**
	 * Constructor
	 * 
	 * @param listener
	 *            the phone state listener showing the advert.
	 */
	AdvertCountdownHandler(MyPhoneStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			listener.remainingSeconds--;
			if (listener.remainingSeconds == 0) {
				listener.dismissAdvert();
			} else {
				listener.tipView.setText(listener.remainingSeconds + "秒以后隐藏");
			}
			break;
		}
	}

}
