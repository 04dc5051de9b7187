/*
 * Sends a POST to the server and returns the response body as a UTF-8 string. A non-200 response
 * returns null, and a connection or read failure throws IOException. Authorization and IV headers
 * come from the caller's header map.
 */
package com.galsatra.hami.http;

import android.util.Log;

import com.galsatra.hami.constants.ApiEndpoints;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Http请求的基本操作
 */
public class HttpHelper {

	private final String tag = getClass().getSimpleName();

	/**
	 * headMap must be non-null. A missing key sends an empty Authorization header, and a missing
	 * version sends IV "1".
	 */
	public static String post(String requestPath, String params, Map<String, String> headMap) throws IOException {
		String key = headMap.get("key") != null ? headMap.get("key") : "";
		String iv = headMap.get("version") != null ? headMap.get("version") : "1";

		// params is added to the URL as the query string exactly as given, so the caller must
		// encode it first.
		URL url = new URL(ApiEndpoints.BASE_URL + requestPath + "?" + params);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.addRequestProperty("Authorization", key);
		conn.addRequestProperty("Content-Type", "application/json; charset=UTF-8");
		conn.addRequestProperty("Accept-Charset", "UTF-8");
		conn.addRequestProperty("Content-Encoding", "GZIP");
		conn.addRequestProperty("IV", iv);
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.connect();
		// Any status other than 200 skips reading the body.
		int responseCode = conn.getResponseCode();
		if (responseCode == HttpURLConnection.HTTP_OK) {
			InputStream is = conn.getInputStream();
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] b = new byte[1024];
				int len = -1;
				// Copies the stream in 1024-byte chunks until read returns -1 at end of stream.
				while ((len = is.read(b)) != -1) {
					bos.write(b, 0, len);
				}
				bos.close();
				// The whole body is decoded as UTF-8 regardless of the server's declared charset.
				String body = new String(bos.toByteArray(), "UTF-8");
				Log.i("DebugLog", requestPath + "\n" + body);
				return body;
			} finally {
				// a failed read closes them too
				is.close();
				conn.disconnect();
			}
		} else {
			// Prints and then disconnects, so the method returns null.
			System.out.println("responseCode:" + conn.getResponseCode());
			conn.disconnect();
		}
		return null;
	}

}
