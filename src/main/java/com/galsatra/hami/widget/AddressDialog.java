/*
 * Edits one Address, or creates one when none is passed, in a dialog with a name field and a
 * default checkbox. Construction inflates the layout and fills the fields. The sure button saves
 * through AddressDao and calls the ListLoadHelper before closing; cancel only closes.
 */
package com.galsatra.hami.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.dao2.AddressDao;
import com.galsatra.hami.entity.Address;
import com.galsatra.hami.ui.paging.ListLoadHelper;

public class AddressDialog extends Dialog implements android.view.View.OnClickListener{

	private Address address;
	private Activity activity;
	private ListLoadHelper callback;
	private TextView titleView;
	private EditText nameEdit;
	private CheckBox defaultCheck;
	
	public AddressDialog(Activity activity, ListLoadHelper callback) {
		// A null address puts the dialog in create mode.
		this(activity,null,callback);
	}
	
	public AddressDialog(Activity activity, Address address,ListLoadHelper callback) {
		super(activity);
		this.activity = activity;
		this.address = address;
		this.callback = callback;
		setupDialog();
	}
	
	private void setupDialog(){
		// requestFeature has to precede setContentView, which Android enforces; bindViews must
		// also run before fillData, which uses the views it finds.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.address_edit_dialog);
		bindViews();
		fillData();
		bindListeners();
	}
	
	private void bindViews(){
		titleView = (TextView) findViewById(R.id.titleText);
		nameEdit = (EditText) findViewById(R.id.name);
		defaultCheck = (CheckBox) findViewById(R.id.defaults);
	}
	
	private void fillData(){
		titleView.setText(R.string.address);
		if(address == null){
			nameEdit.setText(null);
			defaultCheck.setChecked(false);
		} else {
			nameEdit.setText(address.getName());
			// type 0 marks the default address
			defaultCheck.setChecked(address.getType() == 0);
		}
		
	}
	
	private void bindListeners(){
		findViewById(R.id.sure).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.sure:
			String name = nameEdit.getText().toString().trim();
			// A name that is empty after trimming is ignored, and the dialog stays open with
			// nothing saved.
			if(!TextUtils.isEmpty(name)){
				if(address == null){
					// Created only on the first save, so a second save in the same dialog updates
					// the same object.
					address = new Address();
				}
				address.setName(name);
				// Checked maps to type 0, matching fillData; unchecked gives 1.
				address.setType(defaultCheck.isChecked() ? 0 : 1);
				AddressDao.saveAddress(activity, address);
				callback.showLoading();
				dismiss();
			}
			break;
		case R.id.cancel:
			dismiss();
			break;
		}
	}
}
