/*
 * Static remittance guide screen that sets its layout and title. Its click handler reacts only to
 * the title back button, which finishes the activity.
 */
package com.galsatra.hami.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.ui.base.AbstractActivity;

/**
 * 汇款指引
 */
public class RemittanceActivity extends AbstractActivity implements OnClickListener {

	private TextView titleView;
	/**
	 * Looked up from the title bar. onClick finishes the activity when a click arrives with this
	 * button's id.
	 */
	private ImageView backButton;

	@Override
	protected void initVars() {
		setContentView(R.layout.remittance_layout);
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.title_back_button);

		titleView = (TextView) findViewById(R.id.titleText);
	}
	
	@Override
	protected void initListData() {
		titleView.setText(R.string.remittance_title);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_button:
			finish();
			break;
		}
	}

}
