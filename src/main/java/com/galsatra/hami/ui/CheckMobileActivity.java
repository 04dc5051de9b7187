/*
 * The first step of registering and of recovering a password. The user enters a mobile, and
 * SendCodeTask asks VerifyCodeDao to send an sms and keeps the returned sms id. openNext then
 * passes the mobile, the code and the sms id to RegisterActivity, ResetPasswordActivity or
 * ResetPayPasswordActivity, chosen by the type. After a successful send, CheckMobileHandler gets
 * one message a second and re-enables sendCodeButton. Next only goes forward after a send has
 * succeeded.
 */
package com.galsatra.hami.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.dao.VerifyCodeDao;
import com.galsatra.hami.model.VerifyCodeData;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.util.ProgressDialogHelper;
import com.galsatra.hami.widget.ClearEditText;

/**
 * Checks a mobile by sms before register ("0"), finding the login password ("1") or finding the
 * pay password ("2"), as KEY_CHECK_MOBILE_TYPE says.
 */
public class CheckMobileActivity extends AbstractActivity implements OnClickListener {
	/**
	 * The handler is created with the activity, before initViews has looked up sendCodeButton.
	 */
	private Handler handler = new CheckMobileHandler(this);

	private TextView titleView;
	private ClearEditText mobileEdit;
	private ClearEditText codeEdit;
	/**
	 * Unlike the other views, this one is package-private, so CheckMobileHandler can reach it.
	 */
	Button sendCodeButton;

	private String checkMobileType;
	private VerifyCodeDao verifyCodeDao;
	/**
	 * This is set only when send is tapped and the number passes validateMobile. openNext forwards
	 * this value, not what the field shows later, so editing the number after sending does not
	 * change what is sent on.
	 */
	private String mobile;
	/**
	 * This stays null until a send succeeds, and openNext refuses to go on while it is null.
	 */
	private String smsId;

	@Override
	protected void initVars() {
		setContentView(R.layout.check_mobile_layout);
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.titleText);
		mobileEdit = (ClearEditText) findViewById(R.id.mobile);
		codeEdit = (ClearEditText) findViewById(R.id.verify_code);
		sendCodeButton = (Button) findViewById(R.id.send_code);
	}

	@Override
	protected void initListData() {
		checkMobileType = getIntent().getStringExtra(EXTRA_CHECK_MOBILE_TYPE);
		if ("0".equals(checkMobileType)) {
			titleView.setText(R.string.register);
		} else if ("1".equals(checkMobileType)) {
			titleView.setText(R.string.find_password);
		} else if ("2".equals(checkMobileType)) {
			titleView.setText(R.string.find_pay_password);
			// For the pay password, the stored login mobile is filled in, and the user can still
			// edit it.
			mobileEdit.setText(preferences.getString("KEY_MOBILE", ""));
		}
		verifyCodeDao = new VerifyCodeDao(appContext);
		// progressHelper is not declared here; it is a field inherited from AbstractActivity.
		progressHelper = new ProgressDialogHelper(this);
	}

	@Override
	protected void initListeners() {
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_code:
			mobile = mobileEdit.getText().toString().trim();
			// An invalid number stops here, and no request is sent.
			if (!validateMobile(mobile)) {
				return;
			}
			progressHelper.showProgress(R.string.send_ing);
			task = new SendCodeTask();
			task.execute();
			break;
		case R.id.next:
			openNext();
			break;
		}
	}

	/**
	 * The next screen gets the mobile the code was sent to, the code and the sms id.
	 */
	private void openNext() {
		String verifyCode = codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			showResToast(R.string.check_mobile_code_empty);
			return;
		}
		// This is checked after the code, so an empty code is reported first even when no sms was
		// sent.
		if (smsId == null) {
			showResToast(R.string.check_mobile_code_unsent);
			return;
		}
		Intent intent;
		if ("0".equals(checkMobileType)) {
			intent = new Intent(appContext, RegisterActivity.class);
		} else if ("1".equals(checkMobileType)) {
			intent = new Intent(appContext, ResetPasswordActivity.class);
			intent.putExtra(EXTRA_PASSWORD_TYPE, 0);
		} else {
			intent = new Intent(appContext, ResetPayPasswordActivity.class);
			intent.putExtra(EXTRA_PASSWORD_TYPE, 2);
		}
		intent.putExtra(EXTRA_MOBILE, mobile);
		intent.putExtra(EXTRA_VERIFY_CODE, verifyCode);
		intent.putExtra(EXTRA_SMS_ID, smsId);
		startActivity(intent);
	}

	private class SendCodeTask extends AsyncTask<Object, Void, VerifyCodeData> {

		@Override
		protected VerifyCodeData doInBackground(Object... params) {
			return verifyCodeDao.sendVerifyCode(mobile, checkMobileType);
		}

		@Override
		protected void onPostExecute(VerifyCodeData data) {
			progressHelper.dismissProgress();
			// null means there was no usable reply and is shown as a connection failure. A reply
			// with a nonzero resCode shows the server's own message instead.
			if (data == null) {
				showResToast(R.string.connect_fail);
			} else if (data.getResCode() == 0) {
				// The nested data is the sms id string that openNext later forwards.
				smsId = data.getData().getData();
				// One message a second, what = the seconds left; the handler enables the button at 0.
				sendCodeButton.setEnabled(false);
				// This posts 61 messages: what 60 at 0 ms, what 59 at 1000 ms, and so on down to
				// what 0 at 60000 ms.
				for (int i = 60; i >= 0; i--) {
					handler.sendEmptyMessageDelayed(i, (60 - i) * 1000);
				}
			} else {
				showToast(data.getResMsg());
			}
		}
	}
}
