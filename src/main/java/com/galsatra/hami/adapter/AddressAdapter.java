/*
 * Lists addresses with set-default, edit and delete actions on each row. getView tags each action
 * button with either the address id or the whole Address, and routes all clicks to this adapter's
 * onClick. onClick switches on the clicked view's id. Set-default updates the store through
 * AddressDao and reloads the list. Edit and delete open dialogs that receive the activity and the
 * ListLoadHelper passed at construction.
 */
package com.galsatra.hami.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.adapter.base.AbstractBaseAdapter;
import com.galsatra.hami.dao2.AddressDao;
import com.galsatra.hami.entity.Address;
import com.galsatra.hami.ui.paging.ListLoadHelper;
import com.galsatra.hami.widget.AddressDialog;
import com.galsatra.hami.widget.DeleteSureDialog;

public class AddressAdapter extends AbstractBaseAdapter<Address> implements View.OnClickListener {
    private Activity activity;
    /**
     * Passed unchanged to the edit and delete dialogs opened from onClick.
     */
    private ListLoadHelper callback;

    public AddressAdapter(Activity activity, ListLoadHelper callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.address_item, null);
            viewHolder = new AddressViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            viewHolder.setDefaultButton = (TextView) convertView.findViewById(R.id.set_default);
            viewHolder.editButton = (TextView) convertView.findViewById(R.id.edit);
            viewHolder.deleteButton = (TextView) convertView.findViewById(R.id.delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }

        Address address = (Address) getItem(position);
        viewHolder.nameText.setText(address.getName());

        // The tag type differs per button, and onClick casts to match: set-default and delete
        // carry the id as a String, while edit carries the full Address.
        viewHolder.setDefaultButton.setTag(address.getId());
        viewHolder.setDefaultButton.setOnClickListener(this);
        viewHolder.deleteButton.setTag(address.getId());
        viewHolder.deleteButton.setOnClickListener(this);
        viewHolder.editButton.setTag(address);
        viewHolder.editButton.setOnClickListener(this);

        // Type 0 hides the set-default button and any other type shows it. Both branches are
        // needed because a recycled row keeps the visibility left by its previous address.
        if (address.getType() == 0) {
            viewHolder.setDefaultButton.setVisibility(View.GONE);
        } else {
            viewHolder.setDefaultButton.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class AddressViewHolder {
        TextView nameText;
        TextView setDefaultButton;
        TextView editButton;
        TextView deleteButton;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_default:
                String addressId = (String) view.getTag();
                AddressDao.setDefaultAddress(context, addressId);
                // After the change, the list is replaced with a new read of all addresses and
                // redrawn, rather than updating a single row.
                setItems(AddressDao.getAllAddresses(context));
                notifyDataSetChanged();
                break;

            case R.id.edit:
                Address address = (Address) view.getTag();
                AddressDialog dialog = new AddressDialog(activity, address, callback);
                dialog.show();
                break;

            case R.id.delete:
                String addressId2 = (String) view.getTag();
                DeleteSureDialog deleteSureDialog = new DeleteSureDialog(activity, addressId2, callback);
                deleteSureDialog.show();
                break;
        }
    }
}
