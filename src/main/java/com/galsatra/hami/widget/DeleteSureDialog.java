/*
 * A confirmation dialog for deleting one address. Sure deletes the address with the id given at
 * construction, closes the dialog and asks the ListLoadHelper to show loading. Cancel only closes.
 */
package com.galsatra.hami.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.dao2.AddressDao;
import com.galsatra.hami.ui.paging.ListLoadHelper;

public class DeleteSureDialog extends Dialog implements View.OnClickListener
{
	private TextView titleView;
	private Context context;
	private String addressId;
	private ListLoadHelper callback;

	public DeleteSureDialog(Context context,String addressId,ListLoadHelper callback)
	{
		super(context);
		this.context = context;
		this.addressId = addressId;
		this.callback = callback;
		init();
	}

	private void init()
	{
		// Window features must be requested before content is set, so this call has to come before
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delete_sure_dialog);

		bindViews();
		showTitle();
		setListeners();

	}

	private void bindViews()
	{
		titleView = (TextView) this.findViewById(R.id.titleText);
	}

	private void showTitle()
	{
		titleView.setText(R.string.delete);
	}

	private void setListeners()
	{
		this.findViewById(R.id.sure).setOnClickListener(this);
		this.findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.cancel:
				dismiss();
				break;
			case R.id.sure:
				// The address id from the constructor is handed to deleteAddress. The title
				// stays the fixed delete text.
				AddressDao.deleteAddress(context,addressId);
				dismiss();
				// A null callback throws NullPointerException here, after the delete has already
				// run.
				callback.showLoading();
				break;
			default:
				break;
		}
	}

}
