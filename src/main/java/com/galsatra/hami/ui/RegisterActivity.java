/*
 * Completes sign-up after phone verification. The mobile number, verification code and SMS id
 * arrive as intent extras, and the user types a password, its confirmation and an inviter's
 * mobile. On the register button the three inputs are checked in order, stopping at the first
 * failure. RegisterTask then sends all five values through RegisterDao in the background while a
 * progress dialog shows. A result code of 0 leads to LoginActivity, other codes show the server's
 * message, and a null result shows a connection-failure toast.
 */
package com.galsatra.hami.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.dao.RegisterDao;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.util.ProgressDialogHelper;
import com.galsatra.hami.widget.ClearEditText;

public class RegisterActivity extends AbstractActivity implements OnClickListener {
	
	private TextView titleView;
	private ClearEditText passwordEdit;
	private ClearEditText rePasswordEdit;
	private ClearEditText inviteMobileEdit;
	
	/**
	 * Set once from the intent in initListData; getStringExtra gives null when the caller left the
	 * extra out.
	 */
	private String mobile;
	private String verifyCode;
	private String smsId;
	private RegisterDao registerDao;
	/**
	 * Filled in onClick just before the task starts, then read by the task on its background
	 * thread.
	 */
	private String password;
	private String rePassword;
	private String inviteMobile;
	
	@Override
	protected void initVars() {
		setContentView(R.layout.register_layout);
	}
	
	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.titleText);
		passwordEdit = (ClearEditText) findViewById(R.id.password);
		rePasswordEdit = (ClearEditText) findViewById(R.id.re_password);
		inviteMobileEdit = (ClearEditText) findViewById(R.id.invite_mobile);
	}

	@Override
	protected void initListData() {
		titleView.setText(R.string.register);
		
		Intent intent = getIntent();
		mobile = intent.getStringExtra("KEY_MOBILE");
		verifyCode = intent.getStringExtra("KEY_VERIFY_CODE");
		smsId = intent.getStringExtra("KEY_SMS_ID");	
		
		registerDao = new RegisterDao(appContext);
		
		progressHelper = new ProgressDialogHelper(this);
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.register).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register:
			password = passwordEdit.getText().toString().trim();
			if (!validatePassword(password)) {
				return;
			}
			rePassword = rePasswordEdit.getText().toString().trim();
			if (!validatePasswordConfirm(password, rePassword)) {
				return;
			}
			inviteMobile = inviteMobileEdit.getText().toString().trim();
			if (!validateMobile(inviteMobile)) {
				return;
			}
			// progressHelper is created in initListData, so the dialog exists by the time the
			// button can be pressed.
			progressHelper.showProgress(R.string.wait);
			task = new RegisterTask();
			task.execute();
			break;
		}
	}
	
	private class RegisterTask extends AsyncTask<Object, Void, Object> {
		
		@Override
		protected Object doInBackground(Object[] params) {
			return register(params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			handleRegisterResult((BaseData) result);
		}
		
		protected BaseData register(Object... params) {
			return registerDao.register(mobile, verifyCode, password, smsId, inviteMobile);
		}
		
		/**
		 * The dialog is dismissed before the result is inspected, so it closes whether the call
		 * failed, succeeded or was rejected.
		 */
		protected void handleRegisterResult(BaseData result) {
			super.onPostExecute(result);
			progressHelper.dismissProgress();
			if (result == null) {
				showResToast(R.string.connect_fail);
			} else if (result.getResCode() == 0) {
				showResToast(R.string.register_success);
				// On success a toast is shown and the login screen is opened.
				openActivity(LoginActivity.class);
			} else {
				showToast(result.getResMsg());
			}
		}
		
	}
	
}
