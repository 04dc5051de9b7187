/*
 * Opens the order submission screen for the cart product stored as the clicked view's tag, passing
 * it as an intent extra and starting it from the adapter's activity.
 */
package com.galsatra.hami.adapter;

import android.content.Intent;
import android.view.View;

import com.galsatra.hami.entity.ShopCartProduct;
import com.galsatra.hami.ui.OrderSubmitActivity;

class CheckoutClickListener implements View.OnClickListener {
	final ShopCartProductAdapter adapter;

	CheckoutClickListener(ShopCartProductAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag here is the product itself, not the three-element array the quantity buttons
		// use.
		ShopCartProduct product = (ShopCartProduct) v.getTag();
		Intent intent = new Intent(adapter.context, OrderSubmitActivity.class);
		intent.putExtra("KEY_SHOP_CART_PRODUCT", product);
		adapter.activity.startActivity(intent);
	}
}
