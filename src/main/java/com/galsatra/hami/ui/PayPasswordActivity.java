/*
 * Collects the pay password for an order and sends the payment request. The order id, cash and
 * points come from the intent that OrderPayActivity builds, and PayTask sends them with the
 * encoded password through PayDao. Only a response with result code 0 sets RESULT_OK with
 * KEY_PAY_IS_FLAG true and closes the screen, and any other outcome leaves it open for another
 * try.
 */
package com.galsatra.hami.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.dao.PayDao;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.util.PasswordEncoder;
import com.galsatra.hami.widget.ClearEditText;

/**
 * 输入支付密码界面
 *
 */
public class PayPasswordActivity extends AbstractActivity implements View.OnClickListener {
	private Button confirmButton;
	private ImageView backButton;
	private TextView titleView;
	private ClearEditText passwordEdit;
	private long orderId;
	private double needAmount;//需要支付的金额
	private double needPoint;//需要支付的积分数
	private String password;
	private PayDao payDao;
	private ProgressDialog progressDialog;


	@Override
	protected void initVars() {
		setContentView(R.layout.pay_password_layout);
	}

	@Override
	protected void initViews() {
		confirmButton = (Button) findViewById(R.id.sure);	
		titleView = (TextView) findViewById(R.id.titleText);
		backButton = (ImageView) findViewById(R.id.title_back_button);
		passwordEdit = (ClearEditText) findViewById(R.id.pay_password);
		
		
	}

	@Override
	protected void initListData() {
		
		// Missing extras default to 0, and the values are sent to the server unchanged.
		orderId = getIntent().getLongExtra("orderId", 0);
		needAmount =getIntent().getDoubleExtra("needAmountDou", 0);
		needPoint =getIntent().getDoubleExtra("needPointDou", 0);

		titleView.setText(R.string.pay_password_title);
	}

	@Override
	protected void initListeners() {
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.sure:
			password = passwordEdit.getText().toString().trim();
			// The input is trimmed first, so a password made only of spaces counts as empty.
			if("".equals(password)){
				showResToast(R.string.pay_password_no_empty);
			}else{
				// The DAO is created on the first confirm and reused for later attempts.
				if(payDao == null){
					payDao = new PayDao(appContext,preferences);
				}
				PayTask payTask = new PayTask();
				payTask.execute();
			}
			break;
		case R.id.title_back_button:
			// Closing without setResult returns RESULT_CANCELED to the caller.
			finish();
			break;
		}
	}

	private class PayTask extends AsyncTask{

		@Override
		protected Object doInBackground(Object[] params) {
			return requestPay(params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			handleResult((BaseData) result);
		}
		
		@Override
		protected void onPreExecute() {
			// The progress dialog is kept in a field so handleResult can dismiss it on the main
			// thread.
			progressDialog = ProgressDialog.show(PayPasswordActivity.this,
					getText(R.string.pay),
					getText(R.string.pay_wait));
		}

		protected BaseData requestPay(Object... params) {
			
			// Points are passed before cash, and only the encoded form of the password leaves this
			// screen.
			return payDao.payOrderWithPassword(orderId+"", needPoint, needAmount, PasswordEncoder.encode(password));
		}

		protected void handleResult(BaseData result){
			progressDialog.dismiss();
			// A null result means no response from the server.
			if(result==null){
				showResToast(R.string.connect_fail);
			}else if(result.getResCode()==0){
				showResToast(R.string.pay_success);
				Intent intent = new Intent();
				intent.putExtra("KEY_PAY_IS_FLAG", true);
				setResult(RESULT_OK, intent);
				finish();
			}else{
				// On a server error the message is shown and the screen stays open so the password
				// can be entered again.
				showToast(result.getResMsg());
			}
			
		}

	}
}
