/*
 * A read-only profile of one team member. initListData takes the Member from the intent and fills
 * each view once. The avatar, display name and role name come from MemberHelper. The screen has no
 * listeners.
 */
package com.galsatra.hami.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.util.MemberHelper;

/**
 * One member of the team, given under KEY_MEMBER.
 */
public class GroupMemberActivity extends AbstractActivity {
	private TextView titleText;
	private ImageView avatarImage;
	private TextView nameText;
	private TextView roleText;
	private TextView createDateText;
	private TextView orderCntText;
	private TextView costAmountText;
	private TextView pointsText;

	@Override
	protected void initVars() {
		setContentView(R.layout.group_member_layout);
	}

	@Override
	protected void initViews() {
		titleText = (TextView) findViewById(R.id.titleText);
		avatarImage = (ImageView) findViewById(R.id.img);
		nameText = (TextView) findViewById(R.id.name);
		roleText = (TextView) findViewById(R.id.role);
		createDateText = (TextView) findViewById(R.id.create_time);
		orderCntText = (TextView) findViewById(R.id.order_cnt);
		costAmountText = (TextView) findViewById(R.id.cost_amount);
		pointsText = (TextView) findViewById(R.id.point);
	}

	@Override
	protected void initListData() {
		titleText.setText(R.string.group_member_title);
		// The extra must be present, because every line below dereferences m.
		Member m = (Member) getIntent().getSerializableExtra(EXTRA_MEMBER);
		avatarImage.setImageResource(MemberHelper.getRoleAvatarRes(m));
		nameText.setText(MemberHelper.getMemberDisplayName(m));
		// The role is the code string "0", "1" or "2"; MemberHelper turns it into the name shown.
		roleText.setText(MemberHelper.getRoleName(m.getRole()));
		createDateText.setText(m.getCreateDate());
		// Concatenated with "" so numbers are not taken as resource ids.
		orderCntText.setText(m.getOrderCnt() + "");
		// Doubles print with Java's default conversion, so 12.5 shows as "12.5" and 20 shows as
		// "20.0".
		costAmountText.setText(m.getCostAmount() + "");
		pointsText.setText(m.getPoints() + "");
	}

	/**
	 * Nothing on this screen takes input, so there is nothing to wire.
	 */
	@Override
	protected void initListeners() {
	}
}
