/*
 * Lists orders with order number, product image, name, quantity, payment and status. getView
 * recycles rows through an OrderViewHolder and loads the product image asynchronously with the
 * shared ImageLoader. The order's type string decides which of the price and point lines are
 * shown. OrderStatusConverter turns the order's status into the status text.
 */
package com.galsatra.hami.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.adapter.base.AbstractBaseAdapter;
import com.galsatra.hami.constants.ApiEndpoints;
import com.galsatra.hami.entity.Order;
import com.galsatra.hami.util.OrderStatusConverter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderAdapter extends AbstractBaseAdapter<Order> {

    private ImageLoader imageLoader;

    public OrderAdapter(Context context) {
        super(context);
        // ImageLoader is the app-wide singleton, fetched once per adapter rather than once per
        // row.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_item, null);
            viewHolder = new OrderViewHolder();
            viewHolder.orderNo = (TextView) convertView.findViewById(R.id.order_no);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.num = (TextView) convertView.findViewById(R.id.num);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.point = (TextView) convertView.findViewById(R.id.point);
            viewHolder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderViewHolder) convertView.getTag();
        }

        Order order = items.get(position);
        viewHolder.orderNo.setText(order.getOrderNum());
        // The image URL is PRODUCT_IMAGE_URL with the order's image name appended.
        // ImageLoader fills the recycled ImageView asynchronously.
        imageLoader.displayImage(ApiEndpoints.PRODUCT_IMAGE_URL + order.getProductImg(), viewHolder.image, MyApplication.pictureOptions);
        viewHolder.name.setText(order.getProductName());
        viewHolder.num.setText("" + order.getNum());
        // Type "0" shows only the amount. Type "1" shows the amount, plus the point line when
        // points are nonzero. Any other type, including null, shows only points. For example, a
        // type "1" order with point 0 hides the point line, and one with point 5 shows the
        // pay_point label followed by 5.
        if ("0".equals(order.getType())) {
            viewHolder.price.setText(getString(R.string.pay_amount) + order.getAmount());
            // Each branch sets the visibility of both lines, so a recycled row never keeps the
            // layout of an order with a different type.
            viewHolder.point.setVisibility(View.GONE);
            viewHolder.price.setVisibility(View.VISIBLE);
        }else if ("1".equals(order.getType())) {
            viewHolder.price.setText(getString(R.string.pay_amount) + order.getAmount());
            viewHolder.price.setVisibility(View.VISIBLE);
            if (order.getPoint() == 0) {
                viewHolder.point.setVisibility(View.GONE);
            } else {
                viewHolder.point.setText(getString(R.string.pay_point) + order.getPoint());
                viewHolder.point.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.point.setText(getString(R.string.pay_point) + order.getPoint());
            viewHolder.point.setVisibility(View.VISIBLE);
            viewHolder.price.setVisibility(View.GONE);
        }
        // The status text comes from the converter and is set on every bind, so it always replaces
        // the recycled row's earlier status.
        String orderStatusText = OrderStatusConverter.toOrderStatusText(order.getStatus());
        viewHolder.orderStatus.setText(orderStatusText);

        return convertView;
    }

    private class OrderViewHolder {
        TextView orderNo;
        ImageView image;
        TextView name;
        TextView num;
        TextView price;
        TextView point;
        TextView orderStatus;
    }

}
