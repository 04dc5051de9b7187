package com.galsatra.hami.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.galsatra.hami.entity.Member;

class MemberClickListener2 implements OnItemClickListener {
	final MyGroupActivity1 activity;

	MemberClickListener2(MyGroupActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> root, View target, int position, long id) {
		Member vo = (Member) activity.listHelper.adapter.getItem(position - 1);
		Intent intent = null;
		intent = new Intent(activity.appContext, GroupMemberActivity.class);

		intent.putExtra("KEY_MEMBER", vo);
		activity.startActivity(intent);
	}
}
