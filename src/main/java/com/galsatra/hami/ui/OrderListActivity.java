/*
 * Lists the user's orders in pages through LoadBaseActivity's listHelper. loadData runs
 * OrderListTask, which asks OrderDao for listHelper's current page and page size and hands the
 * result to listHelper.handleResult. Tapping a row opens OrderDetailActivity with request code 1.
 * When that screen returns RESULT_OK, the order it sends back replaces the item with the same id,
 * and the list is redrawn.
 */
package com.galsatra.hami.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.galsatra.hami.R;
import com.galsatra.hami.adapter.OrderAdapter;
import com.galsatra.hami.adapter.base.AbstractBaseAdapter;
import com.galsatra.hami.dao.OrderDao;
import com.galsatra.hami.entity.Order;
import com.galsatra.hami.model.ListOrderData;
import com.galsatra.hami.ui.base.LoadBaseActivity;

public class OrderListActivity extends LoadBaseActivity<Order> implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private OrderDao orderDao;

    @Override
    protected void initVars() {
        setContentView(R.layout.x_list_layout);
    }

    @Override
    protected void initListData() {
        super.initListData();

        titleText.setText(R.string.order_list);

        orderDao = new OrderDao(appContext, preferences);
    }

    @Override
    protected void initListeners() {
        // Both pull-to-refresh and load-more are on here, so this list takes its paging from
        // listHelper's page.
        listHelper.setPullEnabled(true, true);
        listHelper.errorButton.setOnClickListener(this);
        listHelper.listView.setOnItemClickListener(this);

        // The error button's retry in onClick makes this same call.
        listHelper.showLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loading_error_btn:
                listHelper.showLoading();
                break;
            default:
                break;
        }
    }

    // ///////////////////////////////////////////////////////
    // Load Task

    @Override
    public void loadData() {
        task = new OrderListTask();
        task.execute();
    }

    @Override
    public AbstractBaseAdapter getAdapter() {
        return new OrderAdapter(appContext);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's positions are one ahead of the adapter's. Tapping position 1 reads adapter
        // item 0.
        Order order = (Order) listHelper.adapter.getItem(position - 1);

        Intent intent = new Intent(appContext, OrderDetailActivity.class);
        intent.putExtra("KEY_ORDER", order);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Any other result code, such as the user pressing back, leaves the list as it
                // was.
                if (resultCode != RESULT_OK)
                    break;

                Order order = (Order) data.getSerializableExtra("KEY_ORDER");
                // 修改被操作的对象
                for (int i = 0; i < listHelper.items.size(); i++) {
                    final Order item = listHelper.items.get(i);
                    // Ids are compared with equals, and only the first match is replaced. If no
                    // item matches, nothing changes and no redraw happens.
                    if (item.getId().equals(order.getId())) {
                        listHelper.items.set(i, order); // 经过处理
                        listHelper.adapter.notifyDataSetChanged(); // 刷新
                        break;
                    }
                }

                break;
            default:
                break;
        }
    }

    private class OrderListTask extends AsyncTask<Object, Object, ListOrderData> {

        @Override
        protected ListOrderData doInBackground(Object... params) {
            return queryOrders(params);
        }

        @Override
        protected void onPostExecute(ListOrderData result) {
            showOrders(result);
        }

        protected ListOrderData queryOrders(Object... params) {
            // Paging comes from listHelper's page and pageSize.
            return orderDao.listOrders(listHelper.page, listHelper.pageSize, false);
        }

        protected void showOrders(ListOrderData result) {
            // order_empty is the text listHelper shows when the result holds no orders.
            listHelper.handleResult(result, R.string.order_empty);
        }
    }
}
