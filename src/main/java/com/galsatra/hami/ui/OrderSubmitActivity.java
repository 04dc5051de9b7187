/*
 * Shows a single product, opened either directly or from a shopping cart entry, lets the user pick
 * a quantity and an address, and submits the order. initListData picks the source from the intent
 * extras, and showProduct lays out cash or points fields by product type and stores the starting
 * quantity. The plus button, the minus button and EditNumDialog all keep quantity and numText in
 * step through updateQuantity, while submitOrder reads the final count back from numText. On a
 * successful SubmitOrderTask the cart entry is removed if it came from the cart, the address is
 * saved to preferences, and OrderPayActivity replaces this screen with the new order.
 */
package com.galsatra.hami.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.constants.ApiEndpoints;
import com.galsatra.hami.dao.OrderDao;
import com.galsatra.hami.dao2.ShopCartDao;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.entity.Product;
import com.galsatra.hami.entity.ShopCartProduct;
import com.galsatra.hami.listener.AdvertResultCallback;
import com.galsatra.hami.model.OrderData;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.util.MemberHelper;
import com.galsatra.hami.util.ProgressDialogHelper;
import com.galsatra.hami.widget.EditNumDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 提交订单Activity
 *商品
 */
public class OrderSubmitActivity extends AbstractActivity implements View.OnClickListener,AdvertResultCallback{

	private TextView titleView;
	
	private ImageView productImage;
	private TextView productName;
	private View priceLayout;
	private TextView priceView;
	private View pointLayout;
	private TextView pointView;
	private View numEditLayout;
	private TextView numText;
	private TextView numLabel;
	private View totalPriceLayout;
	private TextView totalPriceView;
	private View totalPointLayout;
	private TextView totalPointView;
	private EditText addressEdit;

	private final int TYPE_DEFAULT = 0;
	private final int TYPE_PRODUCT = 1;
	private final int TYPE_SHOP_CART = 2;
	/**
	 * Set to TYPE_PRODUCT or TYPE_SHOP_CART in initListData, and stays -1 when the intent carries
	 * neither extra.
	 */
	private int sourceType = -1;//数据源类型

	private double totalAmountValue;
	private double totalPointsValue;
	private double pointsValue;
	private String address;
	/**
	 * The count shown in numText; it starts in showProduct and is changed by the plus and minus
	 * buttons and by EditNumDialog through onResult.
	 */
	private int quantity;

	private Product product;
	private OrderDao orderDao;
	
	@Override
	protected void initVars() {
		setContentView(R.layout.order_submit_layout);
	}

	@Override
	protected void initViews() {

		titleView = (TextView) findViewById(R.id.titleText);
		productImage = (ImageView) findViewById(R.id.img);
		productName = (TextView) findViewById(R.id.name);
		priceLayout = findViewById(R.id.price_layout);
		priceView = (TextView) findViewById(R.id.price);
		pointLayout = findViewById(R.id.point_layout);
		pointView = (TextView) findViewById(R.id.point);
		numEditLayout = findViewById(R.id.num_edit);

		numText = (TextView) findViewById(R.id.et_num);
		
		numLabel = (TextView) findViewById(R.id.num);
		totalPriceLayout = findViewById(R.id.total_price_layout );
		totalPriceView = (TextView) findViewById(R.id.total_price);
		totalPointLayout = findViewById(R.id.total_point_layout);
		totalPointView = (TextView) findViewById(R.id.total_point);
		addressEdit = (EditText) findViewById(R.id.address_et);
		
	}
	
	@Override
	protected void initListData() {
		titleView.setText(R.string.order_confirm);
		// A direct product takes precedence over a cart entry when both extras are present.
		if(getIntent().getSerializableExtra("KEY_PRODUCT") != null) {
			sourceType = TYPE_PRODUCT;
			loadProductFromIntent();
		}else if(getIntent().getSerializableExtra("KEY_SHOP_CART_PRODUCT")!= null) {
			sourceType = TYPE_SHOP_CART;
			loadShopCartFromIntent();
		}
		
		// The address from the last successful order is filled in.
		address=preferences.getString("KEY_ADDRESS", "");
		addressEdit.setText(address);
		
		orderDao = new OrderDao(appContext,preferences);
		progressHelper = new ProgressDialogHelper(this);
	}
	
	private void loadProductFromIntent() {
		product =  (Product) getIntent().getSerializableExtra("KEY_PRODUCT");
		// A product opened directly starts at quantity 1.
		showProduct(product,1);
	}

	private void loadShopCartFromIntent() {
		ShopCartProduct cartProduct = (ShopCartProduct) getIntent().getSerializableExtra("KEY_SHOP_CART_PRODUCT");
		// A ShopCartProduct is used as a Product here, so the rest of the screen treats both
		// sources alike; its stored count becomes the starting quantity.
		product =  cartProduct ;
		showProduct(product,cartProduct.getNum());
	}
	
	private void showProduct(Product product,int quantity) {
		// The image URL is the fixed product image prefix followed by the product's img value.
		ImageLoader.getInstance().displayImage(ApiEndpoints.PRODUCT_IMAGE_URL+product.getImg(), productImage,MyApplication.pictureOptions);
		productName.setText(product.getProductName());
		this.quantity = quantity;
		// Types "0" and "1" show an editable count and a cash total of price times quantity, so
		// 12.5 with quantity 2 shows 25.0.
		if("0".equals(product.getType())){//现金商品
			priceView.setText(""+product.getPrice());
			numText.setText(""+quantity);
			totalPriceView.setText(""+product.getPrice() * quantity);
			
			numEditLayout.setVisibility(View.VISIBLE);
			priceLayout.setVisibility(View.VISIBLE);
			totalPriceLayout.setVisibility(View.VISIBLE);
			
			numLabel.setVisibility(View.GONE);
			pointLayout.setVisibility(View.GONE);
			totalPointLayout.setVisibility(View.GONE);
		}else if("1".equals(product.getType())){//权益商品
			priceView.setText(""+product.getPrice());
			numText.setText(""+quantity);		
			totalPriceView.setText(""+product.getPrice() * quantity);
			
			numEditLayout.setVisibility(View.VISIBLE);
			priceLayout.setVisibility(View.VISIBLE);
			totalPriceLayout.setVisibility(View.VISIBLE);
			
			numLabel.setVisibility(View.GONE);
			pointLayout.setVisibility(View.GONE);
			totalPointLayout.setVisibility(View.GONE);
		}else if("2".equals(product.getType())){//积分商品
			pointView.setText(""+product.getPrice());
			numLabel.setText("1(每次兑换1个)");
			totalPointView.setText(""+product.getPrice());
			
			numLabel.setVisibility(View.VISIBLE);
			pointLayout.setVisibility(View.VISIBLE);
			totalPointLayout.setVisibility(View.VISIBLE);
			
			numEditLayout.setVisibility(View.GONE);
			priceLayout.setVisibility(View.GONE);
			totalPriceLayout.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	protected void initListeners() {
		// The count text itself is clickable and opens EditNumDialog for typing a number.
		findViewById(R.id.et_num).setOnClickListener(this);
		findViewById(R.id.product_num_reduce).setOnClickListener(this);
		findViewById(R.id.product_num_add).setOnClickListener(this);
		findViewById(R.id.btn_order_submit).setOnClickListener(this);
		findViewById(R.id.address_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_num:
			EditNumDialog dialog = new EditNumDialog(this,quantity,this);
			dialog.show();	
			break;
		case R.id.address_layout:
			Intent addressListIntent = new Intent(appContext,AddressManageActivity.class);
			startActivityForResult(addressListIntent, 0);
			break;
		case R.id.btn_order_submit:
			submitOrder();
			break;
		case R.id.product_num_reduce:
			// The minus button never takes the count below 1.
			if(quantity!=1){
				quantity=quantity-1;
				updateQuantity(quantity);
			}
			
			break;
		case R.id.product_num_add:
			quantity=quantity+1;
			updateQuantity(quantity);
			break;
			
		default:
			break;
		}
	}
	
	private void submitOrder(){
		// Points products always submit a quantity of 1; other types parse numText, which
		// showProduct and updateQuantity fill with a plain integer.
		if("2".equals(product.getType()))	{
			quantity=1;
		}else{
			quantity=Integer.parseInt(numText.getText().toString());	
		}
		address = addressEdit.getText().toString().trim();
		// An address is required, so the order is sent only when the trimmed text is not empty.
		if(TextUtils.isEmpty(address)){
			showResToast(R.string.please_input_address);
		}else{
			progressHelper.showProgress(R.string.send_ing);
			task = new SubmitOrderTask();
			task.execute();
		}
	}

	private void updateQuantity(int num) {
		numText.setText(""+num);
		// Totals are recalculated only for a known source: for types "0" and "1" the total is num
		// times the price, and for type "2" it is num times the member's role point value from
		// MemberHelper.
		if(sourceType == TYPE_PRODUCT || sourceType == TYPE_SHOP_CART) {
			if("0".equals(product.getType()) || "1".equals(product.getType())) {
				totalPriceView.setText(""+ num*product.getPrice());
			} else if("2".equals(product.getType())) {
				Member member = MyApplication.getInstance().getMember();
				double rolePoint =  MemberHelper.getRolePoint(member,product);

				totalPointView.setText( "" +rolePoint * num);
			} 
		}
	}

	@Override
	public void onResult(int num) {
		quantity = num;
		updateQuantity(num);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The only activity started for a result here is the address list with request 0, so any
		// RESULT_OK is taken as a picked address.
		if (resultCode == RESULT_OK) {
			addressEdit.setText(data.getStringExtra(EXTRA_ADDRESS));
		}
	}
	
	/**
	 * A raw AsyncTask: the background step returns OrderData and onPostExecute casts it back.
	 */
	private class SubmitOrderTask extends AsyncTask{

		@Override
		protected Object doInBackground(Object... params) {
			return requestOrder(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((OrderData) result);
		}
		
		protected OrderData requestOrder(Object... params) {
			
			// Sends the product id as a string with the quantity and address that submitOrder set
			// just before starting this task.
			return orderDao.submitOrder(product.getId()+"", quantity, address);
		}

		protected void handleResult(OrderData result){
			progressHelper.dismissProgress();
			if(result==null){
				showResToast(R.string.connect_fail);
			}else if(result.getResCode()==0){
				// A cart entry is deleted only after the server accepted the order, so a failed
				// submit leaves the cart unchanged.
				if(TYPE_SHOP_CART == sourceType) {
					ShopCartDao.deleteProduct(appContext, product.getId()+"");
				}
				SharedPreferences.Editor editor = preferences.edit();
				// commit() writes synchronously, so the address is stored before this screen
				// finishes.
				editor.putString("KEY_ADDRESS", address);
				editor.commit();
				
				Intent payIntent = new Intent(appContext,OrderPayActivity.class);
				// Only the order is passed, so OrderPayActivity loads the product itself by the
				// order's product id; this screen finishes so back does not return to the submit
				// form.
				payIntent.putExtra("KEY_ORDER", result.getData().getData());
				startActivity(payIntent);
				finish();
			}else{
				showToast(result.getResMsg());
			}
			
		}

	}
	
}
