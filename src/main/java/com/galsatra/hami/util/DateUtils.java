/*
 * Formats the current moment as text using the pattern attached to a DateUnit constant.
 */
package com.galsatra.hami.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public enum DateUnit {
		SECOND("yyyy-MM-dd HH:mm:ss");

		private final String pattern;

		DateUnit(String pattern) {
			this.pattern = pattern;
		}
	}

	/**
	 * The current time in the default time zone, down to the given unit.
	 */
	public static String getCurrentTime(DateUnit unit) {
		// A new SimpleDateFormat is made on each call, so no formatter is shared between threads.
		return new SimpleDateFormat(unit.pattern).format(new Date());
	}
}
