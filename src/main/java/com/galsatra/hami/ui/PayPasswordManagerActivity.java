/*
 * Lets the user change or recover the pay password, with a prompt that shows whether one is
 * stored. The prompt depends only on whether KEY_PAY_PASSWORD in preferences is empty, and it is
 * refreshed when the change screen returns on request 1. Recovery goes through CheckMobileActivity
 * and is offered only once a password is set.
 */
package com.galsatra.hami.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.ui.base.AbstractActivity;

public class PayPasswordManagerActivity extends AbstractActivity implements View.OnClickListener {

	private View changePasswordButton;
	private View findPasswordButton;
	private View backButton;
	private TextView promptView;
	private TextView titleView;

	@Override
	protected void initVars() {
		setContentView(R.layout.pay_password_manager_layout);
		
	}

	@Override
	protected void initViews() {
		changePasswordButton = findViewById(R.id.change_pay_password);
		findPasswordButton = findViewById(R.id.find_pay_password);
		backButton = findViewById(R.id.title_back_button);
		promptView = (TextView) findViewById(R.id.prompt);
		titleView = (TextView) findViewById(R.id.titleText);
		
	}

	@Override
	protected void initListData() {
		refreshPromptText();
	}
	
	private void refreshPromptText(){
		// An empty stored value means no pay password has been set yet.
		if("".equals(preferences.getString("KEY_PAY_PASSWORD", ""))){
			promptView.setText(R.string.pay_password_un_set);
		}else{
			promptView.setText(R.string.modify_find);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from the change screen, whatever its result code, re-reads preferences,
		// because the password may now be set.
		if(requestCode ==1){
			refreshPromptText();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initListeners() {
		changePasswordButton.setOnClickListener(this);
		findPasswordButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		titleView.setText(R.string.pay_password);

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.change_pay_password:
			Intent intent = new Intent(appContext,ResetPayPasswordActivity.class);
			// Type 3 is the same value OrderPayActivity passes when asking the user to set a pay
			// password.
			intent.putExtra("KEY_PASSWORD_TYPE", 3);
			startActivityForResult(intent,1);
			break;
		case R.id.find_pay_password:
			// Recovery needs an existing password; without one the user is told to set it first.
			if("".equals(preferences.getString("KEY_PAY_PASSWORD", ""))){
				showResToast(R.string.please_set_pay_password);
			}else{
				Intent checkIntent = new Intent(appContext,CheckMobileActivity.class);
				checkIntent.putExtra("KEY_CHECK_MOBILE_TYPE", "2");
				startActivity(checkIntent);
			}
			break;
		case R.id.title_back_button:
			finish();
			break;
		}
	}
}
