/*
 * Lists the member's team in a list managed by listHelper and opens a detail screen when a row is
 * tapped. loadData starts GroupLoadTask, which fetches the members off the UI thread. The result
 * then goes to listHelper.handleResult together with the empty-list message.
 */
package com.galsatra.hami.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.galsatra.hami.R;
import com.galsatra.hami.adapter.GroupAdapter;
import com.galsatra.hami.adapter.base.AbstractBaseAdapter;
import com.galsatra.hami.dao.MemberDao;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.model.ListMemberData;
import com.galsatra.hami.ui.base.LoadBaseActivity;

/**
 * 我的团队
 */
public class MyGroupActivity extends LoadBaseActivity<Member> implements OnClickListener, OnItemClickListener
{
	private MemberDao memberDao;

	@Override
	protected void initVars()
	{
		setContentView(R.layout.x_list_layout);
	}

	@Override
	protected void initListData()
	{
		super.initListData();
		titleText.setText(R.string.my_group);
		memberDao = new MemberDao(appContext, preferences);
	}

	@Override
	protected void initListeners()
	{
		listHelper.setPullEnabled(true, false);
		listHelper.listView.setOnItemClickListener(this);
		listHelper.errorButton.setOnClickListener(this);
		listHelper.showLoading();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// the list has a header row, so positions are shifted by one
		Member m = (Member) listHelper.adapter.getItem(position - 1);
		Intent intent = new Intent(appContext, GroupMemberActivity.class);
		// The whole Member object goes into the intent extra under KEY_MEMBER.
		intent.putExtra("KEY_MEMBER", m);
		startActivity(intent);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.loading_error_btn:
				// The error button calls the same showLoading that initListeners uses at start.
				listHelper.showLoading();
				break;
			default:
				;
				break;
		}
	}

	@Override
	public void loadData()
	{
		task = new GroupLoadTask();
		task.execute();
	}

	@Override
	public AbstractBaseAdapter getAdapter()
	{
		// Each call makes a new GroupAdapter.
		return new GroupAdapter(appContext);
	}

	private class GroupLoadTask extends AsyncTask<Object, Void, ListMemberData>
	{
		@Override
		protected ListMemberData doInBackground(Object... params)
		{
			return requestGroupMembers(params);
		}

		@Override
		protected void onPostExecute(ListMemberData data)
		{
			showGroupMembers(data);
		}

		protected ListMemberData requestGroupMembers(Object... params)
		{
			return memberDao.listMembers(false);
		}

		protected void showGroupMembers(ListMemberData data)
		{
			// Passes the result, null or not, straight to handleResult along with group_empty.
			listHelper.handleResult(data, R.string.group_empty);
		}
	}
}
