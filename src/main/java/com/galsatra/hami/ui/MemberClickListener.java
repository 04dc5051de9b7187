/*
 * Opens the group member screen when a row of the group list is tapped, passing the chosen Member
 * as an Intent extra under the key KEY_MEMBER.
 */
package com.galsatra.hami.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.galsatra.hami.entity.Member;

class MemberClickListener implements OnItemClickListener {
	final MyGroupActivity1 activity;

	MemberClickListener(MyGroupActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of adapter positions, so tapping position 3 reads adapter
		// item 2.
		Member member = (Member) activity.listHelper.adapter.getItem(position - 1);
		Intent intent = new Intent(activity.appContext, GroupMemberActivity.class);

		intent.putExtra("KEY_MEMBER", member);
		activity.startActivity(intent);
	}
}
