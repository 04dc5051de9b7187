/*
 * Opens an EditNumDialog prefilled with the product's current quantity and gives it a new adapter
 * NumChangeListener built from the same tag array.
 */
package com.galsatra.hami.adapter;

import android.view.View;

import com.galsatra.hami.entity.ShopCartProduct;
import com.galsatra.hami.widget.EditNumDialog;

class EditNumClickListener implements View.OnClickListener {
	final ShopCartProductAdapter adapter;

	EditNumClickListener(ShopCartProductAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Uses the same layout as the increment and decrement tags: index 0 row view, 1 holder, 2
		// product.
		Object[] params = (Object[]) v.getTag();
		ShopCartProduct product = (ShopCartProduct) params[2];
		int defaultValue = product.getNum();
		EditNumDialog dialog = new EditNumDialog(adapter.activity, defaultValue, adapter.new NumChangeListener(v.getTag()));
		dialog.show();
	}
}
