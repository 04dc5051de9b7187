/*
 * Startup screen that fades the welcome view in over one second. It then either sends the user to
 * login or logs in automatically with the mobile and password saved in preferences. A successful
 * login stores the member in the application and hands over to ProductLoadTask from
 * LoadMsgActivity. A null response or an error code falls back to the login screen.
 */
package com.galsatra.hami.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.dao.LoginDao;
import com.galsatra.hami.entity.LoginVO;
import com.galsatra.hami.model.LoginData;
import com.galsatra.hami.ui.base.LoadMsgActivity;

public class WelcomeActivity extends LoadMsgActivity implements AnimationListener {
	private View welcomeView;

	private long startTime;

	private LoginVO loginInfo;

	/**
	 * Built with this activity so that WelcomeHandler can reach its preferences, its task field
	 * and LoginTask.
	 */
	private Handler handler = new WelcomeHandler(this);

	@Override
	protected void initVars() {
		setContentView(R.layout.welcome_layout);
	}

	@Override
	protected void initViews() {
		welcomeView = findViewById(R.id.welcome);
	}

	@Override
	protected void initListData() {
		startTime = System.currentTimeMillis();
	}

	@Override
	protected void initListeners() {
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(1000);
		welcomeView.setAnimation(animation);
		// onAnimationEnd is what starts the login check, so without this listener the flow would
		// stop on this screen.
		animation.setAnimationListener(this);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		String mobile = preferences.getString("KEY_MOBILE", "");
		String password = preferences.getString("KEY_PASSWORD", "");
		// Either value being empty counts as no saved login; for example, a stored mobile with an
		// empty password still opens LoginActivity.
		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
			openActivity(LoginActivity.class);
		} else {
			task = new LoginTask();
			task.execute();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	class LoginTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			return requestLogin(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleLoginResult((LoginData) result);
		}

		protected LoginData requestLogin(Object... params) {
			// The credentials are read from preferences here, so any caller, including
			// WelcomeHandler, can start LoginTask without passing arguments.
			LoginDao loginDao = new LoginDao(appContext);
			return loginDao.login(preferences.getString("KEY_MOBILE", ""),
					preferences.getString("KEY_PASSWORD", ""),false);
		}

		protected void handleLoginResult(LoginData resData) {
			// Every failure path ends at LoginActivity; only code 0 goes on to the loading step.
			if (resData == null) {
				showResToast(R.string.connect_fail);
				openActivity(LoginActivity.class);
			} else if (resData.getResCode() == 0) {
				loginInfo = resData.getData();
				MyApplication.getInstance().setMember(loginInfo.getData());

				// continue with the message loading task inherited from LoadMsgActivity
				task = new ProductLoadTask(loginInfo, false);
				task.execute();
			} else {
				showToast(resData.getResMsg());
				openActivity(LoginActivity.class);
			}
		}
	}

}
