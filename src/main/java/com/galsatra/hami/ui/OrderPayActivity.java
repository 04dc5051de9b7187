/*
 * Shows the payment screen for one order and works out how much cash and how many points it will
 * cost, then hands the payment to the password screen. initListData reads the order, and the
 * product if one was passed, from the intent. initListeners then starts LoadOrderTask, which
 * refreshes the member and fetches the product when none was passed. updatePriceViews fills the
 * totals by product type, and for type "1" products the points box drives afterTextChanged, which
 * keeps payPoints and payAmount in step. The pay button opens PayPasswordActivity with request
 * code 1, and a successful result marks the order paid, returns it to the caller and reloads the
 * member before finishing.
 */
package com.galsatra.hami.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.dao.MemberDao;
import com.galsatra.hami.dao.OrderDao;
import com.galsatra.hami.dao.ProductDao;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.entity.Order;
import com.galsatra.hami.entity.Product;
import com.galsatra.hami.model.MemberData;
import com.galsatra.hami.model.ProductData;
import com.galsatra.hami.task.MemberLoadTask;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.util.MemberHelper;
import com.galsatra.hami.util.ProgressDialogHelper;

public class OrderPayActivity extends AbstractActivity implements TextWatcher,View.OnClickListener,MemberLoadTask.OnMemberLoadListener{

	private TextView titleView;
	private TextView amountView;
	private TextView pointView;
	private TextView numView;
	private View totalPriceLayout;
	private TextView totalPriceView;
	private View totalPointLayout;
	private TextView totalPointView;
	private View editPointLayout;
	private EditText pointEditText;
	private View totalAmountLayout;
	private TextView totalAmountView;
	private double needAmount;//需要支付的现金
	private double totalPoints;//总的需要的积分数 
	private double maxPoints;//总的积分数(取用户积分和商品最高使用积分数的最小值)

	private double payAmount;//总需要支付现金
	private double payPoints;//总需要支付积分
	private int pointRate;//积分和现金的兑换比率 即多少积分兑换1元人民币
	/**
	 * Created only by showPasswordSetDialog; the R.id.setting click handler dismisses it, so that
	 * click can only arrive while this dialog exists.
	 */
	private AlertDialog settingDialog;

	private OrderDao orderDao;

	private Order order;
	private ProductDao productDao;
	private MemberDao memberDao;

	
	/**
	 * Taken from the intent when the caller passed one; otherwise it stays null until
	 * LoadOrderTask fetches it by the order's product id.
	 */
	private Product product;
	
	@Override
	protected void initVars() {
		setContentView(R.layout.order_pay);		
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.titleText);
		amountView = (TextView) findViewById(R.id.amount);
		pointView = (TextView) findViewById(R.id.point);
		
		numView = (TextView) findViewById(R.id.num);
		totalPriceLayout = findViewById(R.id.total_price_layout);
		totalPriceView = (TextView) findViewById(R.id.total_price);
		totalPointLayout = findViewById(R.id.total_point_layout);
		totalPointView = (TextView) findViewById(R.id.total_point);
		editPointLayout = findViewById(R.id.edit_point_layout);
		pointEditText = (EditText) findViewById(R.id.point_et);
		totalAmountLayout = findViewById(R.id.total_amount_layout);
		totalAmountView = (TextView) findViewById(R.id.total_amount);
		
	}

	@Override
	protected void initListData() {
		titleView.setText(R.string.order_pay);

		// The caller must pass KEY_ORDER, since order.getNum() is read at once below and the order
		// id is needed when paying.
		order = (Order) getIntent().getSerializableExtra("KEY_ORDER");
		
		// KEY_PRODUCT is optional; OrderSubmitActivity passes only the order, so from that path
		// product is null here.
		product = (Product) getIntent().getSerializableExtra("KEY_PRODUCT");
		
		numView.setText(""+order.getNum());
		
		orderDao=new OrderDao(appContext,preferences);
		productDao = new ProductDao(appContext,preferences);
		memberDao = new MemberDao(appContext,preferences);

		progressHelper = new ProgressDialogHelper(this);

	}

	@Override
	protected void initListeners() {
		
		findViewById(R.id.pay).setOnClickListener(this);
		pointEditText.addTextChangedListener(this);
		
		// The progress dialog stays up until LoadOrderTask.onPostExecute dismisses it; the task
		// must start after initListData because it reads order, product and the DAOs.
		progressHelper.showProgress(R.string.loading);
		task = new LoadOrderTask();
		task.execute();
		
	}
	
	private void showMemberInfo(Member member) {
		amountView.setText(""+member.getAmount());
		pointView.setText(""+member.getPoints());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay:
			// An empty stored KEY_PAY_PASSWORD means no pay password has been set, so the user is
			// sent to set one instead of paying.
			if("".equals(preferences.getString("KEY_PAY_PASSWORD", ""))){
				showPasswordSetDialog();
			}else{
				Intent intent = new Intent(appContext,PayPasswordActivity.class);
				intent.putExtra("orderId", order.getId());
				// payAmount and payPoints hold the values last computed by updatePriceViews or
				// afterTextChanged, so whatever the points box holds at click time is what gets
				// paid.
				intent.putExtra("needAmountDou", payAmount);
				intent.putExtra("needPointDou", payPoints);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.setting:
			// Reached only from the button inside settingDialog; the stored mobile number and type
			// 3 go to the reset screen so the user can set a pay password.
			settingDialog.dismiss();
			
			Intent intent = new Intent(appContext,ResetPayPasswordActivity.class);
			intent.putExtra("KEY_MOBILE", preferences.getString("KEY_MOBILE", ""));
			intent.putExtra("KEY_PASSWORD_TYPE", 3);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	private void showPasswordSetDialog() {
		settingDialog = new AlertDialog.Builder(this).create();
		// The no-title feature is requested before show(), and the custom layout is set after
		// show(), so the layout replaces the content the dialog installs when it is first shown.
		settingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		settingDialog.show();
		settingDialog.setContentView(R.layout.setting_pay_password_layout);
		Button settingButton = (Button) settingDialog.findViewById(R.id.setting);
		settingButton.setOnClickListener(this);
		
	}

	private void updatePriceViews() {
		// Type "0" is paid fully in cash: price 12.5 with num 2 gives needAmount 25.0, shown as
		// both the total price and the amount due.
		if("0".equals(product.getType())){//现金商品
			needAmount = product.getPrice() * order.getNum();
			totalPriceView.setText("" + needAmount);
			totalAmountView.setText("" + needAmount);

			totalPriceLayout.setVisibility(View.VISIBLE);
			totalPointLayout.setVisibility(View.GONE);
			editPointLayout.setVisibility(View.GONE);
			totalAmountLayout.setVisibility(View.VISIBLE);
			
			payAmount = needAmount;
			payPoints = 0;
			
		}else if("1".equals(product.getType())){//权益商品
			// Type "1" starts at full cash and lets the user swap points for part of it; maxPoints
			// is the smaller of the member's points and the role-based limit from MemberHelper.
			needAmount = product.getPrice() * order.getNum();
			totalPriceView.setText("" + needAmount);
			totalAmountView.setText("" + needAmount);

			Member member = MyApplication.getInstance().getMember();
			double rolePoint = MemberHelper.getRolePoint(member,product);
			if (rolePoint > member.getPoints()){
				maxPoints = member.getPoints();
			} else 
				maxPoints = rolePoint;
			String pointRateString = preferences.getString("RATE",null);

			// RATE is read as the integer after the first colon, so "1:100" gives pointRate 100,
			// and a maxPoints of 500 is offered in the hint as 500 / 100 = 5.0 cash.
			pointRate = Integer.parseInt(pointRateString.substring(pointRateString.indexOf(":")+1));
			double moneyForMost = maxPoints / pointRate;
			pointEditText.setHint("可使用"+maxPoints+"积分抵用"+moneyForMost+"现金币");
			
			// Points start at zero until the user types in pointEditText.
			payAmount = needAmount;
			payPoints = 0;

			totalPriceLayout.setVisibility(View.VISIBLE);
			totalPointLayout.setVisibility(View.GONE);
			editPointLayout.setVisibility(View.VISIBLE);
			totalAmountLayout.setVisibility(View.VISIBLE);	
		}else if("2".equals(order.getType())){//积分商品
			// Checked on order.getType(); the total is paid in points only, so price 300 with num
			// 1 gives payPoints 300 and payAmount 0.
			totalPoints = product.getPrice() * order.getNum();
			totalPointView.setText("" + totalPoints);
			
			totalPriceLayout.setVisibility(View.GONE);
			totalPointLayout.setVisibility(View.VISIBLE);
			editPointLayout.setVisibility(View.GONE);
			totalAmountLayout.setVisibility(View.GONE);
			
			payAmount = 0;
			payPoints = totalPoints;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text resets to full cash with no points.
		if(!TextUtils.isEmpty(s)){
			try{
				double inputPoints = Double.parseDouble(s.toString());
				// Setting the text below fires afterTextChanged again: a negative entry becomes
				// "0", which on the next pass lands in the last branch and refreshes
				// totalAmountView.
				if(inputPoints < 0){
					payPoints = 0;
					payAmount = needAmount;
					pointEditText.setText("0");
				}else if(inputPoints > maxPoints){
					payPoints = maxPoints;
					payAmount = needAmount - payPoints/ pointRate;
					pointEditText.setText("" + maxPoints);
				}else{
					payPoints = inputPoints;
					// Cash due drops by points divided by pointRate: a needAmount of 30 with 200
					// points at rate 100 gives payAmount 28.0.
					payAmount = needAmount - payPoints/ pointRate;
					totalAmountView.setText("" + payAmount);
				}
			}catch(NumberFormatException e){
				// Clearing the text fires this method again with empty input, which resets to full
				// cash.
				showResToast(R.string.number_error);
				pointEditText.setText("");
			}
		}else{
			payPoints = 0;
			payAmount = needAmount;
			totalAmountView.setText("" + payAmount);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the PayPasswordActivity started from onClick; it returns RESULT_OK with
		// KEY_PAY_IS_FLAG true only after payOrderWithPassword answered with result code 0, and
		// leaving it by back gives RESULT_CANCELED.
		if(requestCode ==1){
			if(resultCode == RESULT_OK){
				boolean isPay = data.getBooleanExtra("KEY_PAY_IS_FLAG", false);
				if(isPay){
					showResToast(R.string.pay_success);
					
					Intent intent = new Intent();
					// The paid order, with status "1" and the points and cash actually used, is
					// handed back to the screen that started this one; finish happens later in
					// onMemberLoaded.
					order.setStatus("1");
					order.setPoint(payPoints);
					order.setAmount(payAmount);
					intent.putExtra("KEY_ORDER", order);
					setResult(RESULT_OK, intent);
					
					// Member balances change after paying, so they are reloaded before closing.
					MemberLoadTask memberLoadTask= new MemberLoadTask(new MemberDao(appContext,preferences),this);
					memberLoadTask.execute();
				}
			}else if(resultCode==RESULT_CANCELED){
				showResToast(R.string.pay_canceled);
			}else if(resultCode==2){
				showResToast(R.string.set_success);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onMemberLoaded(MemberData memberData) {
		// The screen closes whether or not the reload succeeded; on failure the cached member is
		// left as it was.
		if(memberData!=null &&memberData.getResCode()==0){
			Member member = memberData.getData().getData();
			MyApplication.getInstance().setMember(member);
		}
		finish();
	}
	
	/**
	 * Loads the member and the product off the main thread and returns both results as an Object
	 * array of MemberData then ProductData.
	 */
	private class LoadOrderTask extends AsyncTask<Object,Void,Object>{

		@Override
		protected Object doInBackground(Object... params) {
			MemberData memberData = memberDao.getMemberDetail();
			if(memberData!=null &&memberData.getResCode()==0){
				
				Member member = memberData.getData().getData();
				MyApplication.getInstance().setMember(member);

			}
			ProductData productData=null;
			// The product is fetched only when the intent did not carry one; otherwise the second
			// slot stays null.
			if(product==null){
				productData = productDao.getProduct(order.getProductId(),false);
			}
			return new Object[]{memberData,productData};
		}

		@Override
		protected void onPostExecute(Object result) {
			progressHelper.dismissProgress();

			Object[] returns = (Object[]) result;
			MemberData memberData = (MemberData) returns[0];
			
			if(memberData!=null &&memberData.getResCode()==0){
					
				// The member is stored again on the main thread and its cash and points balances
				// are shown.
				MyApplication.getInstance().setMember(memberData.getData().getData());
				showMemberInfo(memberData.getData().getData());
					
		
			}
			
			// A product from the intent wins; a null fetch means no response and a non-zero result
			// code shows the server message, and both close the screen because no prices can be
			// computed.
			if(product!=null){
				updatePriceViews();
			}else if(returns[1]==null){
				showResToast(R.string.connect_fail);
				finish();
			}else{
				ProductData productData = (ProductData) returns[1];
				
				if(productData.getResCode() == 0) {
					product = productData.getData().getData();
					updatePriceViews();
				} else {
					showToast(productData.getResMsg());
					finish();
				}
			}

		}
 		
	}
	
}
