/*
 * Shows shopping-cart rows and lets the user change quantities, remove items or buy a single item.
 * getView binds each row for either browsing or edit mode. It tags the quantity controls with an
 * array of row view, holder and product. The shared click listeners and NumChangeListener use that
 * array to update the row in place through refreshItem, which also saves the product through
 * ShopCartDao. An EmptyStateObservable carrying the Observer passed at construction tells that
 * observer when the item list is empty.
 */
package com.galsatra.hami.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.adapter.base.AbstractBaseAdapter;
import com.galsatra.hami.constants.ApiEndpoints;
import com.galsatra.hami.dao2.ShopCartDao;
import com.galsatra.hami.entity.ShopCartProduct;
import com.galsatra.hami.listener.AdvertResultCallback;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Observable;
import java.util.Observer;

public class ShopCartProductAdapter extends AbstractBaseAdapter<ShopCartProduct> {

    /**
     * The five listeners are created once per adapter, each given this adapter, and shared by
     * every row. A row is identified only by the tag on the clicked view.
     */
    private View.OnClickListener numEditListener = new EditNumClickListener(this);
    private View.OnClickListener addListener = new IncrementClickListener(this);
    private View.OnClickListener reduceListener = new DecrementClickListener(this);

    public View.OnClickListener removeListener = new DeleteClickListener(this);
    private View.OnClickListener buyListener = new CheckoutClickListener(this);

    private ImageLoader imageLoader;
    /**
     * Starts false and is changed only by setEditMode, which calls notifyDataSetChanged so every
     * visible row rebinds in the new mode.
     */
    private boolean editMode;
    AbstractActivity activity;
    // 购物车为空的Observable
    EmptyStateObservable emptyObservable;

    public ShopCartProductAdapter(AbstractActivity activity, Context context, Observer observer) {
        super(context);
        this.activity = activity;
        imageLoader = ImageLoader.getInstance();
        editMode = false;
        emptyObservable = new EmptyStateObservable();
        // The observer is registered once, here. It is notified only when notifyIfEmpty is called
        // while the item list is empty.
        emptyObservable.addObserver(observer);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CartItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shop_cart_item, null);
            viewHolder = new CartItemViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.point = (TextView) convertView.findViewById(R.id.point);
            viewHolder.num = (TextView) convertView.findViewById(R.id.num);
            viewHolder.totalAmount = (TextView) convertView.findViewById(R.id.total_amount);
            viewHolder.totalPoint = (TextView) convertView.findViewById(R.id.total_point);
            viewHolder.numEditLayout = convertView.findViewById(R.id.num_edit);
            viewHolder.buyButton = (TextView) convertView.findViewById(R.id.buy);
            viewHolder.removeButton = (TextView) convertView.findViewById(R.id.remove);

            viewHolder.reduceButton = (ImageButton) convertView.findViewById(R.id.product_num_reduce);
            viewHolder.addButton = (ImageButton) convertView.findViewById(R.id.product_num_add);
            viewHolder.numText = (TextView) convertView.findViewById(R.id.et_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CartItemViewHolder) convertView.getTag();
        }


        ShopCartProduct product = items.get(position);
        imageLoader.displayImage(ApiEndpoints.PRODUCT_IMAGE_URL + product.getImg(), viewHolder.image, MyApplication.pictureOptions);
        viewHolder.name.setText(product.getProductName());
        viewHolder.desc.setText(product.getSummaryDesc());

        // Types "0" and "1" show the unit price and a line total of price times quantity, so a
        // price of 10 with num 3 computes 10 * 3 = 30 for the total line. Any other type shows the
        // price in the point and total-point lines instead.
        if ("0".equals(product.getType()) || "1".equals(product.getType())) {
            viewHolder.price.setText(getString(R.string.amount_label) + product.getPrice());
            viewHolder.totalAmount.setText(getString(R.string.total_price_label) + (product.getPrice() * product.getNum()));
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.totalAmount.setVisibility(View.VISIBLE);
            viewHolder.point.setVisibility(View.GONE);
            viewHolder.totalPoint.setVisibility(View.GONE);
        } else {
            viewHolder.point.setText(getString(R.string.point_label) + product.getPrice());
            viewHolder.totalPoint.setText(getString(R.string.total_point_label) + product.getPrice());
            viewHolder.point.setVisibility(View.VISIBLE);
            viewHolder.totalPoint.setVisibility(View.VISIBLE);

            viewHolder.price.setVisibility(View.GONE);
            viewHolder.totalAmount.setVisibility(View.GONE);

        }
        viewHolder.num.setText(getString(R.string.num_label) + product.getNum());
        viewHolder.numText.setText(product.getNum() + "");

        // In edit mode, type "2" rows keep the description and hide the quantity editor, while
        // other rows replace the description with the editor. The remove button takes the place of
        // buy. Outside edit mode, the editor and remove button are hidden and buy and the
        // description are shown. All four visibilities are set in both branches, so a recycled row
        // never keeps the previous mode.
        if (editMode) {
            if ("2".equals(product.getType())) {
                viewHolder.numEditLayout.setVisibility(View.GONE);
                viewHolder.desc.setVisibility(View.VISIBLE);
            } else {
                viewHolder.numEditLayout.setVisibility(View.VISIBLE);
                viewHolder.desc.setVisibility(View.GONE);
            }
            viewHolder.removeButton.setVisibility(View.VISIBLE);
            viewHolder.buyButton.setVisibility(View.GONE);
        } else {
            viewHolder.numEditLayout.setVisibility(View.GONE);
            viewHolder.removeButton.setVisibility(View.GONE);
            viewHolder.desc.setVisibility(View.VISIBLE);
            viewHolder.buyButton.setVisibility(View.VISIBLE);
        }


        // Row view, holder and product, used by the quantity listeners
        Object rowTag = new Object[]{convertView, viewHolder, product};
        // A new tag array is built on every bind, so a recycled row's quantity controls always
        // point at its current product and holder.
        viewHolder.addButton.setTag(rowTag);
        viewHolder.addButton.setOnClickListener(addListener);
        viewHolder.reduceButton.setTag(rowTag);
        viewHolder.reduceButton.setOnClickListener(reduceListener);
        viewHolder.numText.setTag(rowTag);
        viewHolder.numText.setOnClickListener(numEditListener);

        // Remove and buy are tagged with the product itself rather than the row array.
        viewHolder.removeButton.setTag(product);
        viewHolder.removeButton.setOnClickListener(removeListener);
        viewHolder.buyButton.setTag(product);
        viewHolder.buyButton.setOnClickListener(buyListener);


        return convertView;
    }

    /**
     * Rewrites the row's quantity texts and total amount from the product's current num and saves
     * the product through ShopCartDao. It then invalidates the row view so only that row redraws,
     * without notifyDataSetChanged.
     */
    final void refreshItem(View view, ShopCartProduct product, CartItemViewHolder viewHolder) {
        viewHolder.num.setText(getString(R.string.num_label) + product.getNum());
        viewHolder.numText.setText(product.getNum() + "");
        viewHolder.totalAmount.setText(getString(R.string.total_price_label) + (product.getPrice() * product.getNum()));
        ShopCartDao.updateProduct(context, product);

        view.invalidate();

    }

    /**
     * Caches the row's views. The private constructor means instances are created only inside this
     * adapter.
     */
    class CartItemViewHolder {
        ImageView image;
        TextView name;
        TextView desc;
        TextView price;
        TextView point;
        TextView num;
        TextView totalAmount;
        TextView totalPoint;

        View numEditLayout;

        TextView buyButton;
        TextView removeButton;

        ImageButton reduceButton;
        ImageButton addButton;
        TextView numText;

        private CartItemViewHolder() {}
    }


    /**
     * Observable with a private constructor, so only this adapter creates it. It checks the
     * adapter's own items list.
     */
    class EmptyStateObservable extends Observable {

        private EmptyStateObservable() {}

        /**
         * setChanged must come before notifyObservers, because java.util.Observable skips the
         * notification otherwise. Nothing is sent while items still has entries.
         */
        public void notifyIfEmpty() {
            if (items.isEmpty()) {
                super.setChanged();
                notifyObservers();
            }
        }
    }

    /**
     * Receives a new quantity for one row. The payload is expected to be the Object[] tag built in
     * getView, holding the row view, holder and product in that order.
     */
    class NumChangeListener implements AdvertResultCallback {
        private Object payload;

        public NumChangeListener(Object payload) {
            this.payload = payload;
        }

        @Override
        public void onResult(int num) {
            // The casts follow the array order from getView. The product's num is set before
            // refreshItem so the row shows and saves the new value.
            Object[] rowTag = (Object[]) payload;
            View view = (View) rowTag[0];
            CartItemViewHolder viewHolder = (CartItemViewHolder) rowTag[1];
            ShopCartProduct product = (ShopCartProduct) rowTag[2];
            product.setNum(num);
            refreshItem(view, product, viewHolder);

        }
    }


}
