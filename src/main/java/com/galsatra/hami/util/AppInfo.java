/*
 * Reads device and package facts: the app's manifest versionCode through the PackageManager, and
 * whether external storage is mounted.
 */
package com.galsatra.hami.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

public class AppInfo {

	/**
	 * versionCode from the manifest, 0 when the package is not found.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static boolean isExternalStorageAvailable() {
		// A read-only mount reports MEDIA_MOUNTED_READ_ONLY, so it counts as unavailable.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
