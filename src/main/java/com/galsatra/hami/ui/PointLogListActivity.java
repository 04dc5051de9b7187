/*
 * Shows the member's point log as a pull-to-refresh list built on LoadBaseActivity. loadData
 * starts a LoadPointLogTask, which reads the mobile number saved in preferences and queries
 * MemberDao in the background. It then hands the returned PointLogData to listHelper, which fills
 * the list through PointLogAdapter or shows the empty-log message.
 */
package com.galsatra.hami.ui;

import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;

import com.galsatra.hami.R;
import com.galsatra.hami.adapter.PointLogAdapter;
import com.galsatra.hami.adapter.base.AbstractBaseAdapter;
import com.galsatra.hami.dao.MemberDao;
import com.galsatra.hami.entity.PointLog;
import com.galsatra.hami.model.PointLogData;
import com.galsatra.hami.ui.base.LoadBaseActivity;

/**
 * 积分明细流水
 */
public class PointLogListActivity extends LoadBaseActivity<PointLog> implements OnClickListener {

	/**
	 * Used by the background task but only created in initListData, so loadData must not start a
	 * task before that has run.
	 */
	private MemberDao pointLogDao;

	@Override
	protected void initVars() {
		setContentView(R.layout.x_list_layout);
	}

	@Override
	protected void initListData() {
		super.initListData();
		titleText.setText(R.string.point_log);
		
		pointLogDao = new MemberDao(appContext, preferences);
	}

	@Override
	protected void initListeners() {
		// Turns on both pull gestures of the list, then starts in the loading state.
		listHelper.setPullEnabled(true, true);
		listHelper.errorButton.setOnClickListener(this);
		listHelper.showLoading();
	}

	@Override
	public void loadData() {
		task = new LoadPointLogTask();
		task.execute();
	}

	private class LoadPointLogTask extends AsyncTask<Object, Void, Object> {

		@Override
		protected Object doInBackground(Object[] params) {
			return queryPointLog(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showPointLogs((PointLogData) result);
		}

		protected PointLogData queryPointLog(Object... params) {
			// Falls back to an empty string when no mobile is saved, and that empty value is still
			// passed to the DAO.
			String mobile = preferences.getString("KEY_MOBILE", "");
			return pointLogDao.getPointLog(mobile, false);
		}

		protected void showPointLogs(PointLogData data) {
			// AsyncTask's own onPostExecute runs first, then listHelper gets the data together
			// with the message id to show when the log is empty.
			super.onPostExecute(data);
			listHelper.handleResult(data, R.string.point_log_empty);
		}

	}

	@Override
	public AbstractBaseAdapter<PointLog> getAdapter() {
		return new PointLogAdapter(appContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry from the error view only puts the list back into its loading state.
		case R.id.loading_error_btn:
			listHelper.showLoading();
			break;
		}
	}

}
