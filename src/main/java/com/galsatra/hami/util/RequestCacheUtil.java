/*
 * Returns the body of a POST of a URL and parameter string, using three cache levels keyed by
 * "url?param". The levels are soft references held in memory, a file named by
 * PasswordEncoder.encode of the key, and a bjs_cache row holding the key's last update time.
 * getCachedData picks the file location. resolveData then tries memory, then a file whose row is
 * fresh, then the network. A non-empty network result refreshes the row, the file and the memory
 * entry, in that order.
 */
package com.galsatra.hami.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;

import com.galsatra.hami.db.DBHelper;
import com.galsatra.hami.http.HttpHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class RequestCacheUtil {
	private static final String TAG = "RequestCacheUtil";

	// 软引用缓存Map
	private static LinkedHashMap<String, SoftReference<String>> memoryCache = new LinkedHashMap<String, SoftReference<String>>(
			20);
	public static String getCachedData(Context context, String url,
			String param, Map<String, String> headerMap, boolean useCache) {
		// 从数据库中执行操作
		DBHelper helper = DBHelper.getInstance(context);
		String md5 = PasswordEncoder.encode(url + "?" + param);
		String cacheFileName = null;
		// Without external storage the file goes in the internal cache dir; otherwise it goes in a
		// request folder on external storage.
		if (!AppInfo.isExternalStorageAvailable()) {
			cacheFileName = context.getCacheDir().getAbsolutePath() + "/"
					+ md5;
		} else {
			String cacheDir = getRequestCacheDir(context);
			cacheFileName = cacheDir + File.separator + md5;
		}
		return resolveData(context, url, cacheFileName, param, helper,
				headerMap, useCache);
	}
	@SuppressLint("NewApi")
	private static String getRequestCacheDir(Context context) {
		String cacheDir;
		// From FROYO on, the platform supplies the external cache dir; before that, the path is
		// built by hand under the external storage root.
		if (isExternalCacheSupported()) {
			cacheDir = context.getExternalCacheDir().getPath()
					+ File.separator + "request";
		} else {
			String defaultPath = "/Android/data/" + context.getPackageName()
					+ "/cache/request/";
			cacheDir = Environment.getExternalStorageDirectory().getPath()
					+ defaultPath;
		}
		return cacheDir;
	}

	private static boolean isExternalCacheSupported() {
		int ver = Build.VERSION.SDK_INT;
		return ver >= Build.VERSION_CODES.FROYO;
	}
	/**
	 * 从网络（缓存中）拿数据
	 */
	private static String resolveData(Context context, String url,
			String cacheFileName, String param, DBHelper helper,
			Map<String, String> headerMap, boolean useCache) {
		// 返回数据
		String data = "";
		// With useCache true, lookups go memory, then a fresh file, then network. With false
		// the network is always hit, and every level is refreshed.
		if (useCache) {
			// 允许使用缓存
			data = getMemoryCache(url + "?" + param);
			// Each level signals a miss with an empty string. getMemoryCache also returns "" when
			// the soft reference was cleared.
			if (data.equals(null) || data.equals("")) {
				// 从文件缓存中获取
				data = readFreshFile(cacheFileName, url + "?" + param, helper);
				if (data.equals(null) || data.equals("")) {
					// 文件中也没有新文件
					// 从网络获取并缓存
					data = fetchAndStore(context, cacheFileName, url, param,
							helper, headerMap);
				} else {
					// A file hit is copied into memory but leaves the database time unchanged.
					putMemoryCache(url + "?" + param, data);
				}
			}
		} else {
			// 不使用缓存
			// 从网络获取并缓存
			data = fetchAndStore(context, cacheFileName, url, param, helper,
					headerMap);
		}

		return data;
	}

	/**
	 * 从网络获取数据 并且更新数据库信息
	 */
	private static String fetchAndStore(Context context, String cacheFileName,
			String url, String param, DBHelper helper,
			Map<String, String> headerMap) {
		// 返回数据
		String data = "";

		try {
			// 数据返回后写入本地缓存
			data = HttpHelper.post(url, param, headerMap);
			// Empty responses are returned but never cached, so the next call goes to the network
			// again.
			if (!data.equals(null) && !data.equals("")) {
				Cursor cursor = queryCacheRecord(url + "?" + param, helper);
				upsertCacheRecord(cursor, url + "?" + param, helper);
				cursor.close();
				saveCacheFile(cacheFileName, data);
				putMemoryCache(url + "?" + param, data);
			}
		} catch (Exception e) {
			// If post throws, "" is returned. If a later cache step throws, the response is still
			// returned, but the remaining levels stay unfilled.
			if (e != null)
				e.printStackTrace();
		}
		return data;
	}

	private static void saveCacheFile(String cacheFileName, String data) {
		// 写入文件缓存
		deleteFile(cacheFileName);// 删除以前的数据
		writeFile(cacheFileName, data);

	}

	/**
	 * 写入文件
	 */
	private static void writeFile(String file, String content) {
		File f = new File(file);
		if (!f.exists()) {
			try {
				File dir = f.getParentFile();
				if (!dir.exists())
					dir.mkdirs();
				f.createNewFile();
				FileOutputStream out = new FileOutputStream(f);
				try {
					out.write(content.getBytes());
				} finally {
					out.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static void upsertCacheRecord(Cursor cursor, String url,
			DBHelper helper) {
		// Keeps one row per key: an existing row gets a new time, otherwise a row is inserted.
		// Single quotes in the key are doubled to keep the SQL literal intact.
		if (cursor.moveToFirst()) {
			// 缓存已经存在修改记录
			int fid = cursor.getInt(cursor.getColumnIndex("f_id"));
			String sql = "update bjs_cache set f_update_time="
					+ System.currentTimeMillis() + " where f_id=" + fid;
			helper.execSql(sql);
		} else {
			// 缓存不存在添加记录
			String sql = "insert into bjs_cache(f_url,f_update_time) values('"
					+ url.replace("'", "''") + "','" + System.currentTimeMillis() + "')";

			helper.execSql(sql);
		}

	}

	private static String getMemoryCache(String key) {
		// 非空
		String data = "";
		if (memoryCache.containsKey(key)) {
			SoftReference<String> softReference = memoryCache.get(key);
			data = softReference.get();
			if (data != null && !data.equals("")) {
				return data;
			}
		}
		return "";
	}

	private static void putMemoryCache(String key, String value) {
		SoftReference<String> softReference = new SoftReference<String>(value);
		memoryCache.put(key, softReference);
	}

	private static String readFreshFile(String cacheFileName, String key,
			DBHelper helper) {
		String buffer = "";
		// 获取储存的数据最新时间
		Cursor cursor = queryCacheRecord(key, helper);

		// Without a row, the file is ignored even if it exists. A row older than the limit causes
		// the file to be deleted and "" to be returned.
		if (cursor.moveToFirst()) {
			long oldTime = cursor.getLong(cursor.getColumnIndex("f_update_time"));
			if ((System.currentTimeMillis() - oldTime) > (600000L * 60L * 1000L)) {
				// 数据陈旧删除文件
				deleteFile(cacheFileName);
			} else {
				buffer = readFile(cacheFileName);
			}
		}
		cursor.close();
		return buffer;
	}

	private static Cursor queryCacheRecord(String key, DBHelper helper) {
		// Callers must close the returned cursor.
		String cacheSQL = "select * from bjs_cache where f_url='" + key.replace("'", "''") + "'";
		return helper.rawQuery(cacheSQL, new String[0]);
	}

	/**
	 * 返回本地缓存数据
	 */
	private static String readFile(String file) {
		File f = new File(file);

		String buffer = "";
		if (f.exists()) {
			try {
				FileInputStream in = new FileInputStream(f);
				// 获取文件长度
				int length = in.available();
				// 创建byte数组
				byte[] data = new byte[length];
				// 将文件中的数据读到byte数组中
				in.read(data);
				in.close();
				buffer = EncodingUtils.getString(data, "UTF-8");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			buffer = "";
		}
		return buffer;
	}

	private static void deleteFile(String file) {
		File f = new File(file);
		if (f.exists()) {
			f.delete();
		}
	}
}
