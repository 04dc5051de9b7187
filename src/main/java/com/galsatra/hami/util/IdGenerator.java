/*
 * Makes random text ids by stripping the dashes from UUID.randomUUID.
 */
package com.galsatra.hami.util;

import java.util.UUID;

public class IdGenerator {

	/**
	 * A fresh random id: a UUID without dashes, 32 hex digits.
	 */
	public static String generate() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
