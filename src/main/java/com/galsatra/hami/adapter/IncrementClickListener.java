/*
 * Raises a cart product's quantity by one on click and redraws that row, taking the row view,
 * holder and product from the clicked view's Object array tag.
 */
package com.galsatra.hami.adapter;

import android.view.View;

import com.galsatra.hami.entity.ShopCartProduct;

class IncrementClickListener implements View.OnClickListener {
	final ShopCartProductAdapter adapter;

	IncrementClickListener(ShopCartProductAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object[] params = (Object[]) v.getTag();
		View convertView = (View) params[0];

		ShopCartProductAdapter.CartItemViewHolder vh = (ShopCartProductAdapter.CartItemViewHolder) params[1];

		ShopCartProduct product = (ShopCartProduct) params[2];

		// No upper limit is checked, unlike the lower limit of 1 in DecrementClickListener.
		product.setNum(product.getNum() + 1);
		adapter.refreshItem(convertView, product, vh);
	}
}
