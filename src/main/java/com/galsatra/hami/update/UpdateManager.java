/*
 * Decides whether a newer build exists and fetches it. needUpdate compares the version number from
 * QueryVersionDao with the installed version code. downloadUpdatePacket then streams
 * APK_DOWNLOAD_URL into a file under FileUtil.getAppDir() on a new thread. It reports to the
 * Handler it is given through UpdateRunnable's DOWNLOADING, DOWNLOAD_FAIL and DOWNLOAD_COMPLETE
 * codes. A finished file is passed on only if its package name and signer set equal those of the
 * installed app.
 */
package com.galsatra.hami.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;

import com.galsatra.hami.constants.ApiEndpoints;
import com.galsatra.hami.dao.QueryVersionDao;
import com.galsatra.hami.model.VersionData;
import com.galsatra.hami.util.AppInfo;
import com.galsatra.hami.util.DebugLog;
import com.galsatra.hami.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateManager{	

	private final String TAG = "UpdateManager";
	private Context context;
	/**
	 * Set by downloadUpdatePacket and read from the download thread; each call replaces it.
	 */
	Handler updateHandler;

	public UpdateManager(Context context) {
		this.context = context;
	}
	
	/**
	 * Falls back to 1 when the DAO returns null or any level of the nested data is null, so a
	 * failed query yields an update only when the local version code is below 1.
	 */
	public int getServerVersion() {
		QueryVersionDao dao = new QueryVersionDao(context);
		VersionData data = dao.queryVersion();
		if (data != null && data.getData() != null && data.getData().getData() != null) {
			return data.getData().getData();
		}
		return 1;
	}
	
	public int getLocalVersion() {
		return AppInfo.getVersionCode(context);
	}
	
	/**
	 * Queries QueryVersionDao on every call. With server 5 and local 4 it returns true; equal
	 * versions return false.
	 */
	public boolean needUpdate() {
		return getServerVersion() > getLocalVersion();
	}

	public void downloadUpdatePacket(Handler updateHandler) {
		this.updateHandler = updateHandler;
		// The request and the file writing run on this new thread, so the caller returns at once
		// and learns the outcome only through Handler messages.
		new Thread() {
			public void run() {
				try {
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(ApiEndpoints.APK_DOWNLOAD_URL);
					FileOutputStream fileOutputStream = null;
					File downFile = null;
					try {
						HttpResponse response = client.execute(get);
						HttpEntity entity = response.getEntity();
						long length = entity.getContentLength();
						InputStream is = entity.getContent();
						if (is != null) {
							// Every download writes to the same file name in the app directory,
							// replacing the previous one.
							downFile = new File(FileUtil.getAppDir(), "hmncp.apk");
							fileOutputStream = new FileOutputStream(downFile);
							byte[] buf = new byte[1024];
							int len = -1;
							int count = 0;
							while ((len = is.read(buf)) != -1) {
								 fileOutputStream.write(buf, 0, len);
								 count += len;
								 // Percent of Content-Length received so far; for example, 512000
								 // of 1024000 bytes gives 50. It is computed in long so that count
								 // * 100 cannot overflow int. None is sent without a length (-1 or 0).
								 if (length > 0) {
									 int percent = (int) ((count * 100L) / length);
									 UpdateManager.this.updateHandler.sendMessage(UpdateManager.this.updateHandler.obtainMessage(UpdateRunnable.DOWNLOADING,percent,0));
								 }
							}
						}
						// If the entity had no stream, fileOutputStream is still null here, so
						// this throws and the catch reports DOWNLOAD_FAIL.
						fileOutputStream.flush();
					} catch (Exception e) {
						e.printStackTrace();
						DebugLog.debug(TAG, e.getMessage());
						UpdateManager.this.updateHandler.sendMessage(UpdateManager.this.updateHandler.obtainMessage(UpdateRunnable.DOWNLOAD_FAIL));
						// an incomplete download must not be offered for installation
						downFile = null;
					} finally {
						// closes the connection and with it the response stream
						client.getConnectionManager().shutdown();
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
					}
					// Checked only after the stream is closed, so the whole file is on disk. A
					// mismatching file is deleted and reported as DOWNLOAD_FAIL, and no
					// DOWNLOAD_COMPLETE follows.
					if(downFile != null && !isSignedAsInstalledApp(downFile)) {
						DebugLog.debug(TAG, "downloaded package does not match the installed application");
						UpdateManager.this.updateHandler.sendMessage(UpdateManager.this.updateHandler.obtainMessage(UpdateRunnable.DOWNLOAD_FAIL));
						downFile.delete();
						downFile = null;
					}
					if(downFile != null) {
						// The File travels as msg.obj; UpdateRunnable casts it back to File.
						UpdateManager.this.updateHandler.sendMessage(UpdateManager.this.updateHandler.obtainMessage(UpdateRunnable.DOWNLOAD_COMPLETE,downFile));
					}
				} catch (Exception e) {
					e.printStackTrace();
					DebugLog.debug(TAG, e.getMessage());
				}
			}
		}.start();
	}

	/**
	 * Returns true only when the archive parses, declares this app's package name and carries the
	 * same set of signatures as the installed package. Comparing HashSets ignores order and
	 * repeats, so signers {A,B} and {B,A} match while {A} and {A,B} do not. Any exception gives
	 * false.
	 */
	private boolean isSignedAsInstalledApp(File apk) {
		try {
			PackageManager pm = context.getPackageManager();
			String packageName = context.getPackageName();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !packageName.equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			Set<Signature> expected = new HashSet<Signature>(Arrays.asList(installed.signatures));
			Set<Signature> actual = new HashSet<Signature>(Arrays.asList(archive.signatures));
			return expected.equals(actual);
		} catch (Exception e) {
			DebugLog.debug(TAG, e.getMessage());
			return false;
		}
	}

}
