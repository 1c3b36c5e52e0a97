package com.valririx.androida.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valririx.androida.AccountSettingsFragment;
import com.valririx.androida.R;
import com.valririx.androida.ui.address.CustomerAddress;
import com.valririx.androida.ui.address.UpdateAddress.UpdateAddressFragment;
import com.valririx.androida.utils.Utility;

import java.io.Serializable;
import java.util.List;

public class AccountSettingsAddressListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private final List<CustomerAddress> address;

    private UpdateAddressFragment mUpdateAddressFragment;

    private Context context;

    public AccountSettingsAddressListAdapter(Activity context,
                                             List<CustomerAddress> shippingAddressList) {
        this.context = context;
        inflater = context.getLayoutInflater();
        Utility.putDefaultShippingAddressAtTop(shippingAddressList);
        address = shippingAddressList;
    }

    @Override
    public int getCount() {
        return address.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views for one Adapter row
     */
    class ViewHolder {
        public TextView tvAddress;
        public Button btEdit;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.adapter_view_shipping_address, null);
            holder = new ViewHolder();

            holder.tvAddress = (TextView) convertView
                    .findViewById(R.id.shipping_address_list_item_tv_address);
            holder.btEdit = (Button) convertView
                    .findViewById(R.id.shipping_address_list_item_bt_edit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.btEdit.setTypeface(Utility.getTypeface(context, R.string.roboto_medium));


        CustomerAddress address = this.address.get(position);

        String sAddress = "";
        if (this.address.get(position).isDefault()) {
            sAddress += "<b>" + "Default Delivery Address" + "</b><br />";
        }

        sAddress += address.getFirstName() + " " + address.getLastName() + "<br />";
        if (!TextUtils.isEmpty(address.getStreet())) {
            sAddress += address.getStreet() + "<br />";
        }
        if (!TextUtils.isEmpty(address.getArea().getName())) {
            sAddress += address.getArea().getName() + ", ";
        }
        if (!TextUtils.isEmpty(address.getRegion().getName())) {
            sAddress += address.getRegion().getName() + "<br />";
        }
        if (!TextUtils.isEmpty(address.getTelephone())) {
            sAddress += "T: " + address.getTelephone() + " ";
        }

        holder.tvAddress.setText(Utility.fromHtml(sAddress));

        holder.btEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mUpdateAddressFragment = new UpdateAddressFragment();
                Bundle args = new Bundle();
                args.putSerializable("shippingAddress",
                        (Serializable) AccountSettingsAddressListAdapter.this.address.get(position));
                mUpdateAddressFragment.setArguments(args);
                AccountSettingsFragment accountSettingsFragment = AccountSettingsFragment.getInstance();
                accountSettingsFragment.pushFragments(
                        "tab_shipping_address_identifier",
                        mUpdateAddressFragment, true);
            }
        });

        return convertView;
    }
}
