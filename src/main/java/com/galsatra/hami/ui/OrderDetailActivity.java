/*
 * Shows one order, passed in the KEY_ORDER extra, and chooses its sections by the status and type
 * strings. From here the user can pay through OrderPayActivity, cancel the order, or confirm
 * receipt. Cancel and receive both run UpdateStatusTask with a different targetStatus. On success
 * the task writes the new status into the order, returns it with RESULT_OK and finishes. The pay
 * screen's result is handed straight back to the caller.
 */
package com.galsatra.hami.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.constants.ApiEndpoints;
import com.galsatra.hami.dao.OrderDao;
import com.galsatra.hami.entity.Order;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.util.OrderStatusConverter;
import com.galsatra.hami.util.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderDetailActivity extends AbstractActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView orderNoText;
    private TextView orderStatusText;
    private TextView createTimeText;
    private View payLayout;
    private TextView payTimeText;
    private View overLayout;
    private TextView overTimeText;

    private TextView memberInfoText;
    private TextView addressText;
    private ImageView productImage;
    private TextView productNameText;
    private TextView numText;
    private TextView priceText;
    private TextView pointText;

    private View optionLayout;
    private View receiveLayout;

    private Order order;
    /**
     * The status sent by the running task: 4 from cancel, 3 from receive. It must be set before
     * execute, because requestStatusUpdate reads it on the background thread.
     */
    private int targetStatus;
    private OrderDao orderDao;

    @Override
    protected void initVars() {
        setContentView(R.layout.order_detail);
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.titleText);

        orderNoText = (TextView) findViewById(R.id.no);
        createTimeText = (TextView) findViewById(R.id.create_time);

        payLayout = findViewById(R.id.pay_layout);
        payTimeText = (TextView) findViewById(R.id.pay_time);

        overLayout = findViewById(R.id.over_layout);
        overTimeText = (TextView) findViewById(R.id.over_time);

        orderStatusText = (TextView) findViewById(R.id.order_status);

        memberInfoText = (TextView) findViewById(R.id.member_info);
        addressText = (TextView) findViewById(R.id.address);

        productImage = (ImageView) findViewById(R.id.img);
        productNameText = (TextView) findViewById(R.id.name);
        numText = (TextView) findViewById(R.id.num);
        priceText = (TextView) findViewById(R.id.price);
        pointText = (TextView) findViewById(R.id.point);

        optionLayout = findViewById(R.id.option_layout);
        receiveLayout = findViewById(R.id.receive_layout);
    }

    @Override
    protected void initListData() {
        titleText.setText(R.string.order_detail);

        // Every later line reads this order, so the extra must be present and hold an Order.
        order = (Order) getIntent().getSerializableExtra("KEY_ORDER");

        orderNoText.setText(order.getOrderNum());
        orderStatusText.setText(OrderStatusConverter.toOrderStatusText(order.getStatus()));
        createTimeText.setText(order.getOrderDate());

        // Status "0" and status "4" hide the pay time. "4" is also the value the cancel button
        // sends.
        if ("0".equals(order.getStatus()) || "4".equals(order.getStatus())) {
            payLayout.setVisibility(View.GONE);
        } else {
            payTimeText.setText(order.getPayDate());
            payLayout.setVisibility(View.VISIBLE);
        }

        // The end date shows only for status "3", the value the receive button sends.
        if ("3".equals(order.getStatus())) {
            overTimeText.setText(order.getEndDate());
            overLayout.setVisibility(View.VISIBLE);
        } else {
            overLayout.setVisibility(View.GONE);
        }

        // The concatenation belongs only to the else branch. With an empty name the text is just
        // the mobile. With the name "Li" it becomes "Li  " followed by the mobile.
        final String memberInfo = TextUtils.isEmpty(order.getMemberName()) ? order.getMobile() : order.getMemberName()
                + "  " + order.getMobile();
        memberInfoText.setText(memberInfo);
        addressText.setText(order.getAddress());

        // The product image name is appended as-is to PRODUCT_IMAGE_URL.
        ImageLoader.getInstance().displayImage(ApiEndpoints.PRODUCT_IMAGE_URL + order.getProductImg(),
                productImage, MyApplication.pictureOptions);

        productNameText.setText(order.getProductName());
        numText.setText(order.getNum() + "");

        // Both texts are always filled, and the type only decides which are visible. With a type
        // other than "0", "1" or "2", both keep the visibility the layout gives them.
        priceText.setText(getString(R.string.pay_amount) + order.getAmount());
        pointText.setText(getString(R.string.pay_point) + order.getPoint());
        if ("0".equals(order.getType())) {
            priceText.setVisibility(View.VISIBLE);
            pointText.setVisibility(View.GONE);
        } else if ("1".equals(order.getType())) {
            priceText.setVisibility(View.VISIBLE);
            // For type "1" the point line depends on its value: a point of 0 hides it, and 0.5
            // shows it.
            pointText.setVisibility(order.getPoint().doubleValue() == 0 ? View.GONE : View.VISIBLE);
        } else if ("2".equals(order.getType())) {
            priceText.setVisibility(View.GONE);
            pointText.setVisibility(View.VISIBLE);
        }

        // The action areas follow the status. "0" shows optionLayout, "2" shows receiveLayout, and
        // any other status hides both.
        if ("0".equals(order.getStatus())) {
            optionLayout.setVisibility(View.VISIBLE);
            receiveLayout.setVisibility(View.GONE);
        } else if ("2".equals(order.getStatus())) {
            optionLayout.setVisibility(View.GONE);
            receiveLayout.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
            receiveLayout.setVisibility(View.GONE);
        }

        // Both objects are used only from click handling and the update task. They are created
        // here, so they exist before any button can be tapped.
        progressHelper = new ProgressDialogHelper(this);
        orderDao = new OrderDao(appContext, preferences);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.pay).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.receive).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.pay:
                intent = new Intent(appContext, OrderPayActivity.class);
                intent.putExtra("KEY_ORDER", order);
                // Request code 2 is matched in onActivityResult, which passes the pay outcome on.
                startActivityForResult(intent, 2);
                break;
            case R.id.cancel:
                // Cancel and receive run the same task. The value stored in targetStatus is the
                // only difference between them.
                targetStatus = 4;
                progressHelper.showProgress(R.string.send_ing);
                task = new UpdateStatusTask();
                task.execute();
                break;
            case R.id.receive:
                targetStatus = 3;
                progressHelper.showProgress(R.string.send_ing);
                task = new UpdateStatusTask();
                task.execute();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                // The pay screen's result code and data are passed on unchanged, whatever the code
                // is. This screen then closes, so the caller sees the pay outcome as if it came
                // from here.
                setResult(resultCode, data);
                finish();
                break;
            default:
                break;
        }
    }
    
    // ///////////////////////////////////////////////////////////////////
    // Update Task

    private class UpdateStatusTask extends AsyncTask<Object, Object, BaseData> {

        @Override
        protected BaseData doInBackground(Object... params) {
            return requestStatusUpdate(params);
        }

        @Override
        protected void onPostExecute(BaseData result) {
            handleResult(result);
        }

        protected BaseData requestStatusUpdate(Object... params) {
            // The order id is turned into a string by appending "". targetStatus is read here on
            // the background thread.
            return orderDao.updateOrderStatus(order.getId() + "", targetStatus);
        }

        protected void handleResult(BaseData result) {
            // The dialog is dismissed first, so it closes on every outcome, including a null
            // result.
            progressHelper.dismissProgress();
            if (result == null) {
                showResToast(R.string.connect_fail);
            } else if (result.getResCode() == 0) {
                // The toast depends on which action ran: 3 gives over_over and 4 gives
                // order_cancel.
                if (targetStatus == 3) {
                    showResToast(R.string.over_over);
                } else if (targetStatus == 4) {
                    showResToast(R.string.order_cancel);
                }

                Intent data = new Intent();
                // The local order takes the new status as a string, for example 4 becomes "4". It
                // is then returned, and OrderListActivity swaps it into its list by id.
                order.setStatus(targetStatus + "");
                data.putExtra("KEY_ORDER", order);
                setResult(RESULT_OK, data);

                finish();
            } else {
                // On a server error the screen stays open, so the user can tap the button again.
                showToast(result.getResMsg());
            }
        }
    }
}
