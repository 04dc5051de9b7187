package com.galsatra.hami.listener;

/**
 * Advert result callback interface
 * 
 */
public interface AdvertResultCallback {
	/**
	 * Reports a single int result; the meaning of each value is set by the caller.
	 */
	public void onResult(int result);
}
