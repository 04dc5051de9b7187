/*
 * Drives the update flow on a thread of its own: run prepares a Looper, and tipUpdate asks
 * UpdateManager whether a newer version exists and, if so, shows a MyDialog. Accepting starts the
 * download through updateWithProgress, and the caller's handler is told the choice with the same
 * three codes that updateHandler uses for download progress. updateHandler turns the download
 * thread's messages into one notification with id 0 and, on completion, opens the package
 * installer. updateNotification, updatePendingIntent and appName are shared state, set in
 * updateWithProgress and rebuilt by setEventInfo.
 */
package com.galsatra.hami.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.galsatra.hami.R;
import com.galsatra.hami.util.DebugLog;
import com.galsatra.hami.widget.MyDialog;

import java.io.File;

public class UpdateRunnable implements Runnable {
	private final String TAG = "UPDATE";
	NotificationManager updateNotificationManager = null;
	Notification updateNotification = null;
	PendingIntent updatePendingIntent = null;
	UpdateManager updateManager;
	/**
	 * Created with no Looper argument during construction, so it is bound to the Looper of the
	 * thread that constructs this object, not the thread run uses; download messages are handled
	 * there. It relies on updateWithProgress having set the notification fields first.
	 */
	private Handler updateHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// msg.arg1 is the percent from UpdateManager; notifying with id 0 replaces the earlier
			// notification each time.
			case DOWNLOADING:
				setEventInfo(activity.getString(R.string.hasDownload) + msg.arg1 + "%");
				updateNotificationManager.notify(0, updateNotification);
				break;
			case DOWNLOAD_COMPLETE:
				// Flags, icon and updatePendingIntent are set before setEventInfo because it
				// copies them into the rebuilt notification; set afterwards, they would be lost.
				updateNotification.flags = updateNotification.flags
						| Notification.FLAG_AUTO_CANCEL;
				updateNotification.icon = android.R.drawable.stat_sys_download_done;
				File apkFile = (File) msg.obj;
				// 安装文件
				Uri uri = Uri.fromFile(apkFile);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				updatePendingIntent = PendingIntent.getActivity(activity, 0,
						intent, 0);

				updateNotification.defaults = Notification.DEFAULT_SOUND;// 铃声提醒
				setEventInfo(activity.getString(R.string.downloadSuccess));
				updateNotificationManager.notify(0, updateNotification);
				// Besides putting the installer intent on the notification, this opens the
				// installer right away.
				installUpdate(apkFile);

				break;
			case DOWNLOAD_FAIL:
				setEventInfo(activity.getString(R.string.downloadFail));
				updateNotificationManager.notify(0,
						updateNotification);
				break;
			default:
				break;
			}
		}
	};
	Activity activity;
	Handler handler;
	/**
	 * Message codes shared with UpdateManager. tipUpdate also sends them to the outer handler with
	 * other meanings: DOWNLOAD_COMPLETE when the user accepts, DOWNLOAD_FAIL when declined and
	 * DOWNLOADING when no update is needed.
	 */
	public static final int DOWNLOADING = 0;
	public static final int DOWNLOAD_COMPLETE = 1;
	public static final int DOWNLOAD_FAIL = 2;
	String appName;

	public UpdateRunnable(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * Prepares a Looper on this thread so the dialog and handlers created in tipUpdate can run
	 * here. loop() blocks until the looper quits, which tipUpdate asks for once the dialog is
	 * answered or not shown.
	 */
	public void run() {
		DebugLog.debug(TAG, "update");
		Looper.prepare();
		tipUpdate();
		Looper.loop();
	}

	private void forceUpdate() {
		UpdateManager upgradeManager = new UpdateManager(activity);
		if (upgradeManager.needUpdate()) {
			updateWithProgress(upgradeManager);
		}
	}

	private void tipUpdate() {
		// Captured so the dialog listeners, which run later on this looper, can end the loop that
		// run is blocked in.
		final Looper looper = Looper.myLooper();
		try {
			updateManager = new UpdateManager(activity);
			if (updateManager.needUpdate()) {
				new MyDialog.MyBuilder(activity)
						.withTitle(R.string.tip)
						.withMessage(R.string.isNeedUpdate)
						.withSureListener(new MyDialog.DialogClickListener() {
							public void onClick(Dialog dialog) {
								dialog.dismiss();
								updateWithProgress(updateManager);
								// Sent as soon as the download thread starts, before any file
								// arrives; quitSafely lets the messages already due run and then
								// ends run.
								handler.sendEmptyMessage(DOWNLOAD_COMPLETE);
								looper.quitSafely();
							}
						})
						.withCancelListener(new MyDialog.DialogClickListener() {
							public void onClick(Dialog dialog) {
								dialog.dismiss();
								handler.sendEmptyMessage(DOWNLOAD_FAIL);
								looper.quitSafely();
							}
						}).show();
			} else {
				handler.sendEmptyMessage(DOWNLOADING);
				looper.quitSafely();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Quits on failure too, or run would stay blocked in loop.
			looper.quitSafely();
		}
	}

	/**
	 * Must run before downloadUpdatePacket, because updateHandler reads updateNotificationManager
	 * and updateNotification, which are set here.
	 */
	final void updateWithProgress(UpdateManager upgradeManager) {
		appName = activity.getString(R.string.app_name);
		updateNotificationManager = (NotificationManager) activity
				.getSystemService(Activity.NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		updateNotification.icon = android.R.drawable.stat_sys_download;
		updateNotification.tickerText = appName;
		setEventInfo("0%");
		updateNotificationManager.notify(0, updateNotification);
		upgradeManager.downloadUpdatePacket(updateHandler);
	}

	/**
	 * Rebuilds updateNotification through Notification.Builder with appName as title, the given
	 * text and updatePendingIntent, keeping its icon, ticker, time, defaults and flags.
	 */
	private void setEventInfo(String text) {
		// updatePendingIntent is null until a download completes, so earlier notifications carry
		// no content intent.
		Notification n = new Notification.Builder(activity).setSmallIcon(updateNotification.icon)
				.setTicker(updateNotification.tickerText).setWhen(updateNotification.when)
				.setDefaults(updateNotification.defaults).setContentTitle(appName)
				.setContentText(text).setContentIntent(updatePendingIntent).build();
		// The Builder output has its own flags; OR-ing in the old ones keeps FLAG_AUTO_CANCEL once
		// DOWNLOAD_COMPLETE has set it.
		n.flags |= updateNotification.flags;
		updateNotification = n;
	}

	// 封装了安装文件
	public void installUpdate(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

}
