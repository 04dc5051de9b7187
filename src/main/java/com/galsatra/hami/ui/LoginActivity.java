/*
 * Collects a mobile number and password and logs in on a background task; on success it stores the
 * member and starts a product load, and it also routes to registration or password recovery. login
 * validates the inputs into the mobile and password fields. LoginTask reads those fields off the
 * UI thread, so they must be set before execute. handleLoginResult runs on the UI thread and
 * branches on the response code. Code 0 stores the member in MyApplication and in preferences, 402
 * starts UpdateRunnable on a new thread, and anything else shows the server message.
 */
package com.galsatra.hami.ui;

import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.dao.LoginDao;
import com.galsatra.hami.entity.LoginVO;
import com.galsatra.hami.model.LoginData;
import com.galsatra.hami.ui.base.LoadMsgActivity;
import com.galsatra.hami.update.UpdateRunnable;
import com.galsatra.hami.util.DateUtils;
import com.galsatra.hami.util.JsonUtil;
import com.galsatra.hami.util.ProgressDialogHelper;
import com.galsatra.hami.widget.ClearEditText;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends LoadMsgActivity implements OnClickListener
{
	/**
	 * Passed to UpdateRunnable when the server answers 402, so the update thread can post back to
	 * this activity.
	 */
	private Handler handler = new LoginHandler(this);

	private ClearEditText accountInput;
	private ClearEditText passwordInput;

	private LoginDao loginDao;

	private String mobile;
	private String password;

	@Override
	protected void initVars()
	{
		setContentView(R.layout.login_layout);
	}

	@Override
	protected void initViews()
	{
		accountInput = (ClearEditText) findViewById(R.id.account);
		passwordInput = (ClearEditText) findViewById(R.id.password);
	}

	@Override
	protected void initListData()
	{
		loginDao = new LoginDao(appContext);
		progressHelper = new ProgressDialogHelper(this);
		
		// Prefills the account with the mobile saved by the last successful login; it is empty
		// when nothing has been saved.
		String user = preferences.getString("KEY_MOBILE", "");
		accountInput.setText(user);
	}

	@Override
	protected void initListeners()
	{
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.find_password).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.login:
				login();
				break;
			case R.id.find_password:
				openFindPassword();
				break;
			case R.id.register:
				openRegister();
				break;
			default:
				;
				break;
		}
	}

	private void openFindPassword()
	{
		Intent intent = new Intent(appContext, CheckMobileActivity.class);
		// CheckMobileActivity serves both paths: type "1" opens it for password recovery and "0"
		// (below) for registration.
		intent.putExtra("KEY_CHECK_MOBILE_TYPE", "1");
		startActivity(intent);
	}

	private void openRegister()
	{
		Intent intent = new Intent(appContext, CheckMobileActivity.class);
		intent.putExtra("KEY_CHECK_MOBILE_TYPE", "0");
		startActivity(intent);
	}

	private void login()
	{
		// Both inputs are trimmed, so a value of only spaces counts as empty and stops here with a
		// toast.
		mobile = accountInput.getText().toString().trim();
		if (TextUtils.isEmpty(mobile))
		{
			showResToast(R.string.mobile_empty);
			return;
		}
		password = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(password))
		{
			showResToast(R.string.password_empty);
			return;
		}
		progressHelper.showProgress(R.string.wait);
		task = new LoginTask();
		task.execute();
	}

	@Override
	public void onBackPressed()
	{
		// Back leaves the whole app instead of returning to an earlier screen.
		exitApp();
	}

	private class LoginTask extends AsyncTask<Object, Void, LoginData>
	{

		@Override
		protected LoginData doInBackground(Object... params)
		{
			return requestLogin(params);
		}

		@Override
		protected void onPostExecute(LoginData data)
		{
			handleLoginResult(data);
		}

		protected LoginData requestLogin(Object... params)
		{
			return loginDao.login(mobile, password, true);
		}
		
		protected void handleLoginResult(LoginData data)
		{
			if (data == null)
			{
				progressHelper.dismissProgress();
				showResToast(R.string.connect_fail);
			}
			else if (data.getResCode() == 0)
			{
				LoginVO loginInfo = data.getData();
				MyApplication.getInstance().setMember(loginInfo.getData());
				/* 登陆统计数据采集 */
				Map<String, String> map = new HashMap<String, String>();
				// The event payload holds the login time to the second plus the login response
				// serialized as JSON.
				map.put("time", DateUtils.getCurrentTime(DateUtils.DateUnit.SECOND));
				// the passwords stay out of what the analytics service receives
				JsonObject loginJson = JsonUtil.gson.toJsonTree(loginInfo).getAsJsonObject();
				loginJson.getAsJsonObject("data").remove("password");
				loginJson.getAsJsonObject("data").remove("payPassword");
				map.put("value", loginJson.toString());
				com.umeng.analytics.MobclickAgent.onEvent(appContext, "login", map);
				// The member id, mobile and both passwords are written to preferences; KEY_MOBILE
				// is read back by initListData to prefill the account.
				Editor editor = preferences.edit();
				editor.putString("KEY_MEMBER", loginInfo.getData().getId() + "");
				editor.putString("KEY_MOBILE", loginInfo.getData().getMobile());
				editor.putString("KEY_PASSWORD", loginInfo.getData().getPassword());
				editor.putString("KEY_PAY_PASSWORD", loginInfo.getData().getPayPassword());
				editor.commit();

				// The progress dialog is left showing on this path; the product load continues
				// from the login data and takes over the task field.
				task = new ProductLoadTask(loginInfo, true);
				task.execute();
			}
			else
			{
				progressHelper.dismissProgress();
				showToast(data.getResMsg());
				// 402 asks the client to update
				if (data.getResCode() == 402)
				{
					new Thread(new UpdateRunnable(LoginActivity.this, handler)).start();
				}
			}
		}
	}
}
