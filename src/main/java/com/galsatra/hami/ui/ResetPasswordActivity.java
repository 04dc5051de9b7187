/*
 * Sets a new login password in one of two modes chosen by the "KEY_PASSWORD_TYPE" extra. Mode 0
 * recovers it using the mobile, SMS id and verification code from the intent. Mode 1 changes it
 * using the old password and the mobile saved in preferences. onClick checks the old password
 * (mode 1 only), the new password and its confirmation, then ResetPasswordTask calls the matching
 * PasswordDao method in the background behind a progress dialog. On success mode 1 saves the
 * encoded new password and finishes, while mode 0 opens LoginActivity.
 */
package com.galsatra.hami.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.dao.PasswordDao;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.util.PasswordEncoder;
import com.galsatra.hami.widget.ClearEditText;

public class ResetPasswordActivity extends AbstractActivity implements
		OnClickListener {

	private TextView titleView;
	private ClearEditText passwordEdit;
	private ClearEditText rePasswordEdit;
	private ClearEditText oldPasswordEdit;
	
	private int passwordType;
	private PasswordDao passwordDao;
	private ProgressDialog progressDialog;
	
	private String password;
	private String rePassword;
	private String smsId;
	private String verifyCode;
	private String mobile;
	private String oldPassword;

	@Override
	protected void initVars() {
		setContentView(R.layout.reset_password_layout);
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.titleText);
		passwordEdit = (ClearEditText) findViewById(R.id.password);
		rePasswordEdit = (ClearEditText) findViewById(R.id.re_password);
		oldPasswordEdit = (ClearEditText) findViewById(R.id.old_password);
	}
	
	@Override
	protected void initListData() {
		// Defaults to -1 when the extra is missing. Then neither branch runs, the old-password
		// check is skipped, and the task returns null, which ends in the connection-failure toast.
		passwordType = getIntent().getIntExtra("KEY_PASSWORD_TYPE", -1);
		// 0: 找回登录密码, 1: 修改登录密码
		if (passwordType == 0) {
			titleView.setText(R.string.find_password);
			oldPasswordEdit.setVisibility(View.GONE);
			
			mobile = getIntent().getStringExtra("KEY_MOBILE");
			smsId = getIntent().getStringExtra("KEY_SMS_ID");
			verifyCode = getIntent().getStringExtra("KEY_VERIFY_CODE");
		} else if (passwordType == 1) {
			titleView.setText(R.string.reset_password);
			oldPasswordEdit.setVisibility(View.VISIBLE);
		}
		
		// Also given preferences, which the task reads for the mobile in mode 1.
		passwordDao = new PasswordDao(appContext, preferences);
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			if (passwordType == 1) {
				oldPassword = oldPasswordEdit.getText().toString().trim();
				if (TextUtils.isEmpty(oldPassword)) {
					showResToast(R.string.old_password_emty);
					return;
				}
			}
			password = passwordEdit.getText().toString().trim();
			if (!validatePassword(password)) {
				return;
			}
			rePassword = rePasswordEdit.getText().toString().trim();
			if (!validatePasswordConfirm(password, rePassword)) {
				return;
			}
			task = new ResetPasswordTask();
			task.execute();
			break;
		}
	}
	
	private class ResetPasswordTask extends AsyncTask<Object, Void, Object> {
		
		@Override
		protected Object doInBackground(Object[] params) {
			return requestPasswordReset(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResetResult((BaseData) result);
		}
		
		@Override
		protected void onPreExecute() {
			// Created once on the first submission and reused by any later ones.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(ResetPasswordActivity.this);
			}
			progressDialog.setMessage(getText(R.string.wait));
			progressDialog.show();
		}

		protected BaseData requestPasswordReset(Object... params) {
			BaseData data = null;
			if (passwordType == 0) {
				// passwordType is passed through unchanged, so the DAO receives 0 on this path.
				data = passwordDao.updatePwdBySms(smsId, verifyCode, mobile, password, passwordType);
			} else if (passwordType == 1) {
				// This local shadows the mobile field, which is only filled in mode 0. Mode 1 uses
				// the saved mobile, or an empty string if none is saved.
				String mobile = preferences.getString("KEY_MOBILE", "");
				data = passwordDao.updatePwdByOld(oldPassword, password, mobile, passwordType);
			}
			return data;
		}

		protected void handleResetResult(BaseData result) {
			// Relies on onPreExecute having created the dialog, and dismisses it before branching
			// so it closes on every outcome.
			progressDialog.dismiss();
			if (result == null) {
				showResToast(R.string.connect_fail);
			} else if (result.getResCode() == 0) {
				showResToast(R.string.reset_success);
				if (passwordType == 1) {
					SharedPreferences.Editor edit = preferences.edit();
					// Saves the encoded new password under "KEY_PASSWORD" so the stored login
					// matches the change. commit writes it before the activity finishes.
					edit.putString("KEY_PASSWORD", PasswordEncoder.encode(password));
					edit.commit();
					finish();
				} else {
					openActivity(LoginActivity.class);
				}
			} else {
				showToast(result.getResMsg());
			}
		}

	}

}
