/*
 * Shows the logged-in member's profile, read from MyApplication, and links to password change,
 * pay-password management and profile editing. Editing is started for a result. When
 * MemberUpdateActivity returns RESULT_OK, onActivityResult re-runs bindMemberInfo, so the screen
 * shows the values that activity wrote into the shared member object.
 */
package com.galsatra.hami.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.ui.base.AbstractActivity;

public class MemberInfoActivity extends AbstractActivity implements OnClickListener
{
	/**
	 * It is final with a constant initializer, so it is a compile-time constant and can serve as a
	 * case label in onActivityResult.
	 */
	private final int editRequestCode = 1;

	private TextView titleText;
	private Button editButton;

	private TextView nameText;
	private TextView mobileText;
	private TextView emailText;
	private TextView cardText;
	private TextView refereeText;
	private TextView rankSelfText;
	private TextView rankTotalText;

	@Override
	protected void initVars()
	{
		setContentView(R.layout.member_info_layout);
	}

	@Override
	protected void initViews()
	{
		titleText = (TextView) findViewById(R.id.titleText);
		editButton = (Button) findViewById(R.id.titleRightButton);
		nameText = (TextView) findViewById(R.id.name);
		mobileText = (TextView) findViewById(R.id.role);
		emailText = (TextView) findViewById(R.id.email);
		cardText = (TextView) findViewById(R.id.card);
		refereeText = (TextView) findViewById(R.id.referee);
		rankSelfText = (TextView) findViewById(R.id.rank_self);
		rankTotalText = (TextView) findViewById(R.id.rank_total);
	}

	@Override
	protected void initListData()
	{
		titleText.setText(R.string.member_info);
		editButton.setText(R.string.edit);
		editButton.setVisibility(View.VISIBLE);
		bindMemberInfo();
	}

	private void bindMemberInfo()
	{
		// Reads the member set at login; the fields are shown as stored, with no formatting.
		Member m = MyApplication.getInstance().getMember();
		nameText.setText(m.getName());
		mobileText.setText(m.getMobile());
		emailText.setText(m.getEmail());
		cardText.setText(m.getCardNum());
		refereeText.setText(m.getReferee());
		// A zero rank or total leaves that text as the layout set it; a rank of 3 out of 40 reads
		// as "3/" followed by "40".
		if (m.getRank() != 0)
		{
			rankSelfText.setText(m.getRank() + "/");
		}
		if (m.getTotal() != 0)
		{
			rankTotalText.setText(String.valueOf(m.getTotal()));
		}
	}

	@Override
	protected void initListeners()
	{
		editButton.setOnClickListener(this);
		findViewById(R.id.change_password).setOnClickListener(this);
		findViewById(R.id.pay_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.change_password:
			{
				Intent intent = new Intent(appContext, ResetPasswordActivity.class);
				intent.putExtra("KEY_PASSWORD_TYPE", 1);
				startActivity(intent);
			}
				break;
			case R.id.pay_password:
				startActivity(new Intent(appContext, PayPasswordManagerActivity.class));
				break;
			case R.id.titleRightButton:
				// Started for a result, so the outcome of the edit comes back to onActivityResult
				// under editRequestCode.
				startActivityForResult(new Intent(appContext, MemberUpdateActivity.class), editRequestCode);
				break;
			default:
				;
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any other request code, or an edit that ends without RESULT_OK, leaves the shown values
		// unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case editRequestCode:
			{
				if (resultCode == Activity.RESULT_OK)
				{
					bindMemberInfo();
				}
			}
				break;
			default:
				;
				break;
		}
	}
}
