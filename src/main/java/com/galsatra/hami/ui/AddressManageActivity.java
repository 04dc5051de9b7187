/*
 * Lists the addresses stored on the device, and lets the user add one or pick one.
 * LoadBaseActivity drives the steps: initVars sets the layout, initListData the title, and
 * initListeners wires the add button and the list before calling showLoading. loadData delivers
 * the rows, and getAdapter supplies AddressAdapter. The add button opens AddressDialog. A tap on a
 * row returns that address's name, but only to a caller that started this screen for a result.
 */
package com.galsatra.hami.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.adapter.AddressAdapter;
import com.galsatra.hami.adapter.base.AbstractBaseAdapter;
import com.galsatra.hami.dao2.AddressDao;
import com.galsatra.hami.entity.Address;
import com.galsatra.hami.model.ListAddressData;
import com.galsatra.hami.model.base.ListObjData;
import com.galsatra.hami.ui.base.LoadBaseActivity;
import com.galsatra.hami.widget.AddressDialog;

import java.util.ArrayList;

/**
 * 收货地址: the stored addresses; a tapped one goes back under KEY_ADDRESS to a caller that waits
 * for a result.
 */
public class AddressManageActivity extends LoadBaseActivity<Address> implements OnClickListener,
		OnItemClickListener {

	@Override
	protected void initVars() {
		setContentView(R.layout.x_list_layout);
	}

	@Override
	protected void initListData() {
		super.initListData();
		titleText.setText(R.string.address);
	}

	@Override
	protected void initListeners() {
		TextView addButton = (TextView) findViewById(R.id.titleRightButton);
		addButton.setText(R.string.address_manage_add);
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(this);
		// Both pull gestures are turned off. loadData always delivers the whole list at once, so
		// there is never another page to pull.
		listHelper.setPullEnabled(false, false);
		listHelper.listView.setOnItemClickListener(this);
		listHelper.showLoading();
	}

	/**
	 * The addresses are local, so they are read at once and handed over as one full page.
	 */
	@Override
	public void loadData() {
		// The addresses are read directly on the calling thread, unlike CashLogListActivity, which
		// loads its rows in an AsyncTask.
		ArrayList<Address> addresses = AddressDao.getAllAddresses(appContext);
		ListObjData<Address> list = new ListObjData<Address>();
		list.setData(addresses);
		// total equals the row count, so the page and the total agree. For example, 3 stored
		// addresses give data of size 3 and total 3.
		list.setTotal(addresses.size());
		ListAddressData data = new ListAddressData();
		data.setData(list);
		// The string resource is the text shown when there are no addresses.
		listHelper.handleResult(data, R.string.address_manage_empty);
	}

	@Override
	public AbstractBaseAdapter<Address> getAdapter() {
		return new AddressAdapter(this, listHelper);
	}

	@Override
	public void onClick(View v) {
		// The dialog is given this screen's listHelper.
		new AddressDialog(this, listHelper).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getCallingActivity is non-null only when this activity was started for a result.
		if (getCallingActivity() == null) {
			return; // opened from the Mine tab: nothing waits for a pick
		}
		// the list has a header row, so positions are shifted by one
		Address address = (Address) listHelper.adapter.getItem(position - 1);
		Intent data = new Intent();
		// Only the address name goes back, not the Address object.
		data.putExtra(EXTRA_ADDRESS, address.getName());
		setResult(RESULT_OK, data);
		finish();
	}
}
