/*
 * Recovers, sets or changes the payment password, with the mode taken from the "KEY_PASSWORD_TYPE"
 * extra. Mode 2 recovers it with the SMS id and verification code from the intent. Mode 3 either
 * sets a first one or changes the current one. Whether one exists is judged by whether
 * "KEY_PAY_PASSWORD" in preferences holds a non-empty encoded value. That choice decides the
 * title, whether the old-password field shows, which checks run and which success message appears.
 * ResetPayPasswordTask calls the matching PasswordDao method in the background. On success the
 * encoded new value replaces the stored one and the screen finishes.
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

public class ResetPayPasswordActivity extends AbstractActivity implements
		OnClickListener {

	private TextView titleView;
	private ClearEditText payPasswordEdit;
	private ClearEditText rePayPasswordEdit;
	private ClearEditText oldPayPasswordEdit;
	
	private int passwordType;
	private PasswordDao passwordDao;
	private ProgressDialog progressDialog;
	
	private String payPassword;
	private String rePayPassword;
	private String smsId;
	private String verifyCode;
	private String mobile;
	private String oldPayPassword;
	private String storedPayPassword;

	@Override
	protected void initVars() {
		setContentView(R.layout.reset_pay_password_layout);
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.titleText);
		payPasswordEdit = (ClearEditText) findViewById(R.id.password);
		rePayPasswordEdit = (ClearEditText) findViewById(R.id.re_password);
		oldPayPasswordEdit = (ClearEditText) findViewById(R.id.old_password);
	}
	
	@Override
	protected void initListData() {
		passwordType = getIntent().getIntExtra("KEY_PASSWORD_TYPE", -1);
		
		// Both modes send the mobile saved in preferences, or an empty string if none is saved.
		mobile = preferences.getString("KEY_MOBILE", "");
		
		// 2: 找回支付密码, 3: 设置或修改支付密码
		if (passwordType == 2) {
			titleView.setText(R.string.find_pay_password);
			oldPayPasswordEdit.setVisibility(View.GONE);
			payPasswordEdit.setHint(R.string.pay_password);
			
			smsId = getIntent().getStringExtra("KEY_SMS_ID");
			verifyCode = getIntent().getStringExtra("KEY_VERIFY_CODE");
		} else if (passwordType == 3) {
			// 如果还没设置支付密码
			if ("".equals(preferences.getString("KEY_PAY_PASSWORD", ""))) {
				// Nothing is stored yet, so the old field is hidden and the screen works as
				// first-time setup.
				oldPayPasswordEdit.setVisibility(View.GONE);
				payPasswordEdit.setHint(R.string.pay_password);
				titleView.setText(R.string.set_pay_password);
			} else {
				titleView.setText(R.string.reset_pay_password);
				oldPayPasswordEdit.setVisibility(View.VISIBLE);
			}
		}
		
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
			// Read again on each click, so the checks below and the later success message use the
			// value stored right now.
			storedPayPassword = preferences.getString("KEY_PAY_PASSWORD", "");
			payPassword = payPasswordEdit.getText().toString().trim();
			if (passwordType == 3) {
				oldPayPassword = oldPayPasswordEdit.getText().toString().trim();
				// The old value is required only when a pay password is already stored. For
				// first-time setup an empty old field passes, and that empty value is still sent
				// to the DAO.
				if (TextUtils.isEmpty(oldPayPassword) && !"".equals(storedPayPassword)) {
					showResToast(R.string.old_pay_password_emty);
					return;
				}
				// Compares the encoded new input with the stored encoded value. If the stored
				// value is the encoding of "123456" and the user types "123456" again, the screen
				// reports old and new as the same before any length or format check runs.
				if (PasswordEncoder.encode(payPassword).equals(storedPayPassword) && !"".equals(storedPayPassword)) {
					showResToast(R.string.old_new_sample);
					return;
				}
			}
			if (!validatePassword(payPassword)) {
				return;
			}
			rePayPassword = rePayPasswordEdit.getText().toString().trim();
			if (!validatePasswordConfirm(payPassword, rePayPassword)) {
				return;
			}
			task = new ResetPayPasswordTask();
			task.execute();
			break;
		}
	}
	
	private class ResetPayPasswordTask extends AsyncTask<Object, Void, Object> {

		@Override
		protected Object doInBackground(Object[] params) {
			return requestPayPasswordReset(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResetPayResult((BaseData) result);
		}

		@Override
		protected void onPreExecute() {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(ResetPayPasswordActivity.this);
			}
			progressDialog.show();
			progressDialog.setMessage(getText(R.string.wait));
		}

		protected BaseData requestPayPasswordReset(Object... params) {
			BaseData data = null;
			if (passwordType == 2) {
				// Passes type 2 through, where the login-password screen passes 0 for its SMS
				// recovery.
				data = passwordDao.updatePwdBySms(smsId, verifyCode, mobile, payPassword, passwordType);
			} else if (passwordType == 3) {
				data = passwordDao.updatePwdByOld(oldPayPassword, payPassword, mobile, passwordType);
			}
			return data;
		}

		protected void handleResetPayResult(BaseData result) {
			progressDialog.dismiss();
			if (result == null) {
				showResToast(R.string.connect_fail);
			} else if (result.getResCode() == 0) {
				// The encoded new value is saved before the message, so a later visit treats a pay
				// password as already set.
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("KEY_PAY_PASSWORD", PasswordEncoder.encode(payPassword));
				editor.commit();
				
				if (passwordType == 3) {
					// Uses the value read at click time: a non-empty value means an existing
					// password was changed, and an empty one means it was set for the first time.
					// Mode 2 always shows the set-success message.
					if (!storedPayPassword.equals("")) {
						showResToast(R.string.reset_pay_password_success);
					} else {
						showResToast(R.string.set_success);
					}
				} else {
					showResToast(R.string.set_success);
				}

				finish();
			} else {
				showToast(result.getResMsg());
			}
		}

	}

}
