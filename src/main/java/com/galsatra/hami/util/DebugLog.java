/*
 * Wraps android.util.Log so that each verbose, debug, info, warn and error call, with or without a
 * Throwable, is written only while the shared flag debugEnabled is true.
 */
package com.galsatra.hami.util;

import android.util.Log;

public class DebugLog {
	
	/**
	 * Off by default, so nothing is logged until some code sets it; it is a plain static field
	 * that every method reads without synchronization.
	 */
	public static boolean debugEnabled = false;

	public static void verbose(String tag, String msg) {
		if (debugEnabled)
			Log.v(tag, msg);
	}

	public static void verbose(String tag, String msg, Throwable tr) {
		if (debugEnabled)
			Log.v(tag, msg, tr);
	}

	public static void debug(String tag, String msg) {
		if (debugEnabled)
			Log.d(tag, msg);
	}

	public static void debug(String tag, String msg, Throwable tr) {
		if (debugEnabled)
			Log.d(tag, msg, tr);
	}

	public static void info(String tag, String msg) {
		if (debugEnabled)
			Log.i(tag, msg);
	}

	public static void info(String tag, String msg, Throwable tr) {
		if (debugEnabled)
			Log.i(tag, msg, tr);
	}

	public static void warn(String tag, String msg) {
		if (debugEnabled)
			Log.w(tag, msg);
	}

	public static void warn(String tag, String msg, Throwable tr) {
		if (debugEnabled)
			Log.w(tag, msg, tr);
	}

	public static void error(String tag, String msg) {
		if (debugEnabled)
			Log.e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable tr) {
		if (debugEnabled)
			Log.e(tag, msg, tr);
	}
}
