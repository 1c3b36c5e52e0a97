package com.valririx.androida.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.valririx.androida.R;
import com.valririx.androida.ui.address.CustomerAddress;
import com.valririx.androida.ui.address.ShippingAddressSelectedListener;
import com.valririx.comms.util.Applog;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.utils.Utility;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CustomerAddress> addressList;
    private ShippingAddressSelectedListener listener;
    private Activity context;
    private RadioButton mCurrentlyCheckedRB;
    private UserPreferences prefs;
    private int indexToSelect=-1;


    public AddressListAdapter(Activity context, List<CustomerAddress> addressList,ShippingAddressSelectedListener listener) {
        this.inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        //sort the addresses to get the default returned on top
        Utility.putDefaultShippingAddressAtTop(addressList);
        this.addressList = addressList;
        this.context = context;
        this.prefs=UserPreferences.getInstance(context);
    }

    public AddressListAdapter(Activity context, List<CustomerAddress> addressList,int indexToSelect, ShippingAddressSelectedListener listener) {
        this(context, addressList, listener);
        this.indexToSelect=indexToSelect;
    }

    public void update(List<CustomerAddress> addressList) {
        this.addressList = addressList;
    }

    public void update(int indexToSelect) {
        this.indexToSelect = indexToSelect;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return addressList != null ? addressList.size() : -1;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public CustomerAddress getItem(int i) {
        return addressList != null && !addressList.isEmpty() ? addressList.get(i) : null;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    class StoreHolder {

        RadioButton rbStores;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StoreHolder holder = null;
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.common_address_details_row, parent, false);
            holder = new StoreHolder();

            // cache the views on the holder
            holder.rbStores = (RadioButton) v.findViewById(R.id.common_cart_shipping_details_rb_item);
            holder.rbStores.setTypeface(Utility.getTypeface(context, R.string.roboto_regular));

            // cache the holder on the view
            v.setTag(holder);
        } else {
            holder = (StoreHolder) v.getTag();
        }

        CustomerAddress address = getItem(position);

        String sAddress = "";
        if(addressList.get(position).isDefault()) {
            sAddress += "<b>"+"Default Delivery Address"+"</b><br />";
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

        holder.rbStores.setText(Utility.fromHtml(sAddress));

        Applog.i("", "selected address" + prefs.getSelectedAddressId());
        if (position == indexToSelect) {
            holder.rbStores.setChecked(true);
            mCurrentlyCheckedRB = holder.rbStores;
            listener.onShippingAddressSelected(getItem(position));
        } else {
            holder.rbStores.setChecked(false);
        }

        holder.rbStores.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listener.onShippingAddressSelected(getItem(position));

                if (mCurrentlyCheckedRB == null) {
                    mCurrentlyCheckedRB = (RadioButton) arg0;
                }
                mCurrentlyCheckedRB.setChecked(true);

                if(mCurrentlyCheckedRB == (RadioButton) arg0){ // if the user clicks the same radio button then dont do anything because one radio button will still remain in fact if they click a new one then uncheck the current checked one

                }else{
                    mCurrentlyCheckedRB.setChecked(false);
                    RadioButton mNewRB= (RadioButton)arg0;
                    mNewRB.setChecked(true);
                    mCurrentlyCheckedRB=mNewRB;
                }
            }
        });

        return v;

    }
}
