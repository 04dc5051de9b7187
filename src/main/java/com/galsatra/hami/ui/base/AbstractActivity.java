/*
 * Base class for activities: onCreate sets up the application context and a private preferences
 * file, registers the activity with the application-wide list, then calls the four init hooks in a
 * fixed order. It reports resume and pause to the Umeng analytics agent, cancels any stored task
 * on destroy, and offers toast, keyboard and navigation helpers. The validate methods check form
 * input, show a toast for the first problem found and return false, so a caller just stops on
 * false.
 */
package com.galsatra.hami.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.util.ProgressDialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractActivity extends FragmentActivity {
	public static final int					MSG_TYPE_ABOUT	= 0;
	public static final int					MSG_TYPE_PENSION	= 1;
	public static final int					MSG_TYPE_OPTION	= 2;

	/**
	 * Intent extra keys shared between activities, so the sender and the receiver read and write
	 * the same string.
	 */
	public static final String	EXTRA_MSG_TYPE 	= "KEY_MSG_TYPE";
	public static final String	EXTRA_PRODUCT = "KEY_PRODUCT";
	public static final String	EXTRA_LIST_PRODUCT_DATA = "KEY_LIST_PRODUCT_DATA";
	public static final String	EXTRA_SHOP_CART_PRODUCT = "KEY_SHOP_CART_PRODUCT";
	public static final String	EXTRA_ORDER = "KEY_ORDER";
	public static final String	EXTRA_ORDER_ID = "KEY_ORDER_ID";
	public static final String	EXTRA_ORDER_STATUS = "KEY_ORDER_STATUS";
	public static final String	EXTRA_ADDRESS = "KEY_ADDRESS";
	public static final String	EXTRA_TAB_INDEX = "KEY_TAB_INDEX";
	
	public static final String	EXTRA_MOBILE = "KEY_MOBILE";
	public static final String	EXTRA_PASSWORD = "KEY_PASSWORD";
	public static final String	EXTRA_PAY_PASSWORD = "KEY_PAY_PASSWORD";
	public static final String	EXTRA_VERIFY_CODE = "KEY_VERIFY_CODE";
	public static final String	EXTRA_SMS_ID = "KEY_SMS_ID";
	public static final String	EXTRA_CHECK_MOBILE_TYPE = "KEY_CHECK_MOBILE_TYPE";
	public static final String	EXTRA_PASSWORD_TYPE = "KEY_PASSWORD_TYPE";
	public static final String	EXTRA_MEMBER = "KEY_MEMBER";
	
	public static final String	EXTRA_ADVERT = "KEY_ADVERT";
	public static final String	EXTRA_IMG_PATH = "KEY_IMG_PATH";
	
	public static final String EXTRA_PAY_IS_FLAG ="KEY_PAY_IS_FLAG";
	
	public static final int					MSG_TYPE_ALT	= 2;
	public Context							appContext;
	public SharedPreferences				preferences;
	protected ProgressDialogHelper			progressHelper;
	/**
	 * Single slot for a background task; onDestroy cancels it, so a subclass that starts a task
	 * should store it here.
	 */
	public AsyncTask task;
	
	/**
	 * Name of the private preferences file; LoadMsgActivity reads and writes the version keys
	 * below in it.
	 */
	private final String prefName = "BAI_JIA_SONG";
	public final String advertVersionKey = "AV";
	public final String bannerVersionKey = "BV";
	public final String configVersionKey = "CV";
	public final String isGuideKey = "IS_GUIDE";
	
	public final String flagNo = "0";
	public final String flagYes = "1";
	public final String flagOther = "2";
	
	public final int typeOne = 1;
	public final int typeTwo = 2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields are set before the init hooks run, so subclasses can use them in initVars
		// and every later hook.
		appContext = this.getApplicationContext();
		preferences = getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// Registering here and removing in onDestroy lets exitApp finish every activity still
		// open.
		MyApplication.getInstance().addActivity(this);
		
		// Hook order is variables, views, list data, then listeners, so each step can rely on the
		// ones before it; LoadBaseActivity depends on this.
		initVars();
		initViews();
		initListData();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().removeActivity(this);
		// cancel(false) lets a running doInBackground finish but skips onPostExecute; the
		// reference is dropped so the task is not touched again.
		if(task != null && !task.isCancelled()) {
			task.cancel(false);
			task = null;
		}
		super.onDestroy();
	}
	
	public void openActivity(Class<? extends Activity> clz) {
		// Goes through the overridden startActivity below, so nothing opens while a progress
		// dialog is showing.
		Intent intent = new Intent(appContext,clz);
		startActivity(intent);
	}
	
	@Override
	public void startActivity(Intent intent) {
		// 进度框显示时只关闭进度框，不启动新页面
		if (progressHelper != null && progressHelper.isProgressShowing()) {
			progressHelper.dismissProgress();
		} else {
			super.startActivity(intent);
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	/**
	 * 退出应用
	 * 关闭Activity栈中所有的Activity实例
	 */
	protected void exitApp() {
		MyApplication.getInstance().finishAllActivities();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void back(View view) {
    	finish();
    }
	
	public void showResToast(int msgId) {
		Toast.makeText(appContext, msgId, Toast.LENGTH_SHORT).show();;
	}
	
	public void showToast(String msg) {
		Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();;
	}
	
	protected void hideKeyboard(View v) {
        // Any view in the same window works here, since only its window token is used.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	protected abstract void initVars();
	protected abstract void initViews();
	protected abstract void initListData();
	protected abstract void initListeners();

	// /////////////////////////////////////////////////////
	// 表单验证
	// /////////////////////////////////////////////////////
	/**
	 * 验证手机号码
	 */
	protected boolean validateMobile(String mobile) {
		if (TextUtils.isEmpty(mobile)) {
			// 手机号码不能为空
			showResToast(R.string.mobile_empty);
			return false;
		} else {
			// Eleven characters: a leading 1, one character from the class, then nine digits; for
			// example 13812345678 passes and 12812345678 fails on its second digit.
			Pattern p = Pattern.compile("^1[3|4|5|7|8|][0-9]{9}$");
			Matcher m = p.matcher(mobile);
			if (!m.matches()) {
				// 手机号码格式不对
				showResToast(R.string.mobile_error);
				return false;
			}
		}
		return true;
	}

	/**
	 * 验证密码
	 */
	protected boolean validatePassword(String password) {
		if (TextUtils.isEmpty(password)) {
			// 密码不能为空
			showResToast(R.string.password_empty);
			return false;
		} else {
			// Length is checked first so a wrong length gets its own message; for example the
			// 5-character "abc12" stops here.
			if (password.length() < 6 || password.length() >15) {
				// 密码长度不对
				showResToast(R.string.password_length_error);
				return false;
			} else {
				// Same 6 to 15 range, now also requiring letters and digits only; "abc_1234" fails
				// here and shows the same length message.
				Pattern p = Pattern.compile("^[a-z0-9A-Z]{6,15}$");
				Matcher m = p.matcher(password);
				if (!m.matches()) {
					// 密码只能包含字母和数字
					showResToast(R.string.password_length_error);
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * 验证确认密码
	 */
	protected boolean validatePasswordConfirm(String password, String passwordConfirm) {
		if (TextUtils.isEmpty(passwordConfirm)) {
			// 确认密码不能为空
			showResToast(R.string.re_password_empty);
			return false;
		} else {
			// password is expected to be non-null; only the confirmation is checked for emptiness.
			if (!password.equals(passwordConfirm)) {
				// 两次输入的密码不一致
				showResToast(R.string.password_different);
				return false;
			}
		}
		return true;
	}
}
