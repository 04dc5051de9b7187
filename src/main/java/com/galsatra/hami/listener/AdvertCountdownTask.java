/*
 * Posts message 0 to the listener's handler on each timer tick, so view changes run on the
 * handler's thread and not on the timer's.
 */
package com.galsatra.hami.listener;

import java.util.TimerTask;

/**
 * 广告自动关闭倒计时的任务实现。
 * 
 */
class AdvertCountdownTask extends TimerTask {

	final MyPhoneStateListener listener;

	/**
	 * 构造方法。
	 * 
	 * @param listener
	 *            电话状态监听器的实例。
	 */
	AdvertCountdownTask(MyPhoneStateListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.uiHandler.sendEmptyMessage(0);

	}
}
