/*
 * Shows a progress dialog with a custom layout for an activity, puts the message into that
 * layout's text view, and keeps a reference so the dialog can be queried and dismissed.
 */
package com.galsatra.hami.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.galsatra.hami.R;

public class ProgressDialogHelper {

	private Activity activity;
	private ProgressDialog progressDialog;

	public ProgressDialogHelper(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Each call replaces progressDialog with a new dialog, so isProgressShowing and
	 * dismissProgress see only the most recent one.
	 */
	public void showProgress(String message){
		progressDialog = new ProgressDialog(activity);
		progressDialog.show();
		progressDialog.setContentView(R.layout.my_progress_dialog_layout);
		TextView progressMsgText = (TextView) progressDialog.findViewById(R.id.progress_msg);
		progressMsgText.setText(message);
	}
	
	public void showProgress(int resId){
		progressDialog = new ProgressDialog(activity);
		progressDialog.show();
		progressDialog.setContentView(R.layout.my_progress_dialog_layout);
		TextView progressMsgText = (TextView) progressDialog.findViewById(R.id.progress_msg);
		progressMsgText.setText(resId);
	}
	
	public boolean isProgressShowing(){
		return progressDialog == null ? false : progressDialog.isShowing();
	}
	
	/**
	 * Clearing the field turns later calls into no-ops and makes isProgressShowing return false.
	 */
	public void dismissProgress(){
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
