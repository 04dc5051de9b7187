/*
 * Deletes the tagged cart product from both the adapter's list and storage through ShopCartDao,
 * then redraws the list.
 */
package com.galsatra.hami.adapter;

import android.view.View;

import com.galsatra.hami.dao2.ShopCartDao;
import com.galsatra.hami.entity.ShopCartProduct;

class DeleteClickListener implements View.OnClickListener {
	final ShopCartProductAdapter adapter;

	DeleteClickListener(ShopCartProductAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ShopCartProduct product = (ShopCartProduct) v.getTag();
		adapter.items.remove(product);
		// The id is converted to a string by concatenation with an empty string.
		ShopCartDao.deleteProduct(adapter.context, product.getId() + "");
		adapter.notifyDataSetChanged();
		// Called after removal so a cart that has just emptied is seen as empty.
		adapter.emptyObservable.notifyIfEmpty();
	}
}
