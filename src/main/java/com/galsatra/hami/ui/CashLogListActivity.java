/*
 * Shows a log of the signed-in member's cash or commission entries. loadData starts
 * LoadCashLogTask, which calls MemberDao on a worker thread with the stored mobile and the types
 * string. The result is handed to listHelper on the main thread. The error button retries by
 * calling showLoading.
 */
package com.galsatra.hami.ui;

import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;

import com.galsatra.hami.R;
import com.galsatra.hami.adapter.CashLogAdapter;
import com.galsatra.hami.adapter.base.AbstractBaseAdapter;
import com.galsatra.hami.dao.MemberDao;
import com.galsatra.hami.entity.CashLog;
import com.galsatra.hami.model.CashLogData;
import com.galsatra.hami.ui.base.LoadBaseActivity;

/**
 * 现金明细 ("10,11") or 提成明细 ("12,13,14"), the log types given in the extra "types".
 */
public class CashLogListActivity extends LoadBaseActivity<CashLog> implements OnClickListener {

	/**
	 * This is created in initListData, and LoadCashLogTask needs it to be set before it runs.
	 */
	private MemberDao memberDao;
	private String types;

	@Override
	protected void initVars() {
		setContentView(R.layout.x_list_layout);
	}

	@Override
	protected void initListData() {
		super.initListData();
		types = getIntent().getStringExtra("types");
		// Any types value other than "10,11" gets the sale log title, including a missing extra.
		titleText.setText("10,11".equals(types) ? R.string.cash_log : R.string.sale_log);
		memberDao = new MemberDao(appContext, preferences);
	}

	@Override
	protected void initListeners() {
		listHelper.setPullEnabled(true, true);
		listHelper.errorButton.setOnClickListener(this);
		listHelper.showLoading();
	}

	@Override
	public void loadData() {
		task = new LoadCashLogTask();
		task.execute();
	}

	private class LoadCashLogTask extends AsyncTask<Object, Void, CashLogData> {

		@Override
		protected CashLogData doInBackground(Object... params) {
			// With no stored KEY_MOBILE, the query goes out with an empty mobile.
			return memberDao.getAmountLog(preferences.getString("KEY_MOBILE", ""), types, false);
		}

		@Override
		protected void onPostExecute(CashLogData data) {
			// data may be null when the request fails; it is passed on unchanged together with the
			// empty-text resource.
			listHelper.handleResult(data, R.string.cash_log_empty);
		}
	}

	@Override
	public AbstractBaseAdapter<CashLog> getAdapter() {
		return new CashLogAdapter(appContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the error button is wired to this listener, and a retry simply calls showLoading
		// again.
		case R.id.loading_error_btn:
			listHelper.showLoading();
			break;
		}
	}
}
