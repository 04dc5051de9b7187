/*
 * Base fragment that caches the application context, the host activity and the current member in
 * onCreate, then builds its view through four subclass hooks. It cancels its stored task on
 * destroy and reports page start and end to Umeng analytics on resume and pause.
 */
package com.galsatra.hami.ui.base;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.util.DebugLog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
	private final String tag = getClass().getSimpleName();
	protected Context context;
	
	protected AbstractActivity activity;
	protected AsyncTask task;
	protected Member member;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity().getApplicationContext();
		// The value from getActivity() must be an AbstractActivity, or this cast throws.
		this.activity = (AbstractActivity) getActivity();
        // The member is read once here; a later change in the application is not seen until the
        // fragment is created again.
        this.member = MyApplication.getInstance().getMember();
		DebugLog.debug(tag, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Hooks run as inflate, find views, initData, then initViews, so initViews can use both
		// the found views and the loaded data.
		View view = inflateView(inflater);
		findViews(view);
		// The inflated layout must contain title_back_button, or findViewById returns null and
		// this line throws.
		view.findViewById(R.id.title_back_button).setVisibility(View.GONE);
		initData();
		initViews(view);
		DebugLog.debug(tag, "onCreateView");
		return view;
	}

	@Override
	public void onDestroy() {
		if(task != null && !task.isCancelled()) {
			task.cancel(false);
			task = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
	
	/**
	 * 填充视图
	 */
	protected abstract View inflateView(LayoutInflater inflater);
	/**
	 * 初始化数据
	 */
	protected abstract void initData();
	/**
	 * 初始化视图
	 */
	protected abstract void initViews(View view);

	protected abstract void findViews(View view);
}
