/*
 * Builds the member page from four pieces. initViews titles the screen and attaches this fragment
 * as the click listener of every row in rowIds. onResume refills the avatar, name and role from
 * the application's current member. onClick maps each row id to the activity it opens. The header
 * is refilled on every resume rather than once, so changes made on the screens it opens show when
 * the user comes back.
 */
package com.galsatra.hami.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.ui.AddressManageActivity;
import com.galsatra.hami.ui.MemberInfoActivity;
import com.galsatra.hami.ui.MsgActivity;
import com.galsatra.hami.ui.MyGroupActivity;
import com.galsatra.hami.ui.MyWalletActivity;
import com.galsatra.hami.ui.OrderListActivity;
import com.galsatra.hami.ui.SignActivity;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.ui.base.BaseFragment;
import com.galsatra.hami.util.MemberHelper;

/**
 * 我的: the member and the rows that open the member's own screens.
 */
public class MineFragment extends BaseFragment implements OnClickListener {
	/**
	 * Every id here must exist in mine_layout, or findViewById returns null in initViews, and each
	 * needs a case in onClick, or tapping it does nothing.
	 */
	private final int[] rowIds = { R.id.member_info, R.id.my_wallet, R.id.order_list,
			R.id.my_group, R.id.sign, R.id.address, R.id.about };

	private TextView titleText;
	private ImageView avatarImage;
	private TextView nameText;
	private TextView roleText;

	@Override
	protected View inflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.mine_layout, null);
	}

	@Override
	protected void findViews(View view) {
		titleText = (TextView) view.findViewById(R.id.titleText);
		avatarImage = (ImageView) view.findViewById(R.id.img);
		nameText = (TextView) view.findViewById(R.id.name);
		roleText = (TextView) view.findViewById(R.id.role);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initViews(View view) {
		titleText.setText(R.string.tab_mine);
		for (int id : rowIds) {
			view.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on each resume, since member info, sign-in and payments replace the member.
		member = MyApplication.getInstance().getMember();
		// All three views come from MemberHelper, so the member's role decides both the avatar
		// drawable and the role label.
		avatarImage.setImageResource(MemberHelper.getRoleAvatarRes(member));
		nameText.setText(MemberHelper.getMemberDisplayName(member));
		roleText.setText(MemberHelper.getRoleName(member.getRole()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_info:
			activity.openActivity(MemberInfoActivity.class);
			break;
		case R.id.my_wallet:
			activity.openActivity(MyWalletActivity.class);
			break;
		case R.id.order_list:
			activity.openActivity(OrderListActivity.class);
			break;
		case R.id.my_group:
			activity.openActivity(MyGroupActivity.class);
			break;
		case R.id.sign:
			activity.openActivity(SignActivity.class);
			break;
		case R.id.address:
			activity.openActivity(AddressManageActivity.class);
			break;
		case R.id.about:
			// This row uses an explicit Intent rather than openActivity because MsgActivity is
			// given the message type as an extra.
			Intent intent = new Intent(context, MsgActivity.class);
			intent.putExtra(AbstractActivity.EXTRA_MSG_TYPE, AbstractActivity.MSG_TYPE_ABOUT);
			activity.startActivity(intent);
			break;
		}
	}
}
