/*
 * ButterKnife binding that looks up the fragment's four views in the inflated layout, assigns them
 * to its fields and routes add-button clicks to onAddNewAddressClick; unbind clears all of it.
 */
package com.valririx.androida.ui.address;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.CustomTextView;

public class ShippingAddressFragment_ViewBinding implements Unbinder {
  private ShippingAddressFragment target;

  private View addNewAddressButtonView;

  public ShippingAddressFragment_ViewBinding(final ShippingAddressFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, putting the quoted field and
    // method names in the message.
    view = Utils.findRequiredView(source, R.id.fragment_shipping_address_bt_add_new, "field 'btAddNewAddress' and method 'onAddNewAddressClick'");
    target.btAddNewAddress = Utils.castView(view, R.id.fragment_shipping_address_bt_add_new, "field 'btAddNewAddress'", Button.class);
    addNewAddressButtonView = view;
    // DebouncingOnClickListener ignores clicks that follow each other in quick succession, so a
    // double tap opens the edit screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddNewAddressClick();
      }
    });
    target.lvExistingAddress = Utils.findRequiredViewAsType(source, R.id.fragment_shipping_address_lv_existing_address_list, "field 'lvExistingAddress'", ListView.class);
    target.lastSyncView = Utils.findRequiredViewAsType(source, R.id.fragment_shipping_address_last_sync, "field 'lastSyncView'", CustomTextView.class);
    target.emptyAddressView = Utils.findRequiredViewAsType(source, R.id.fragment_shipping_address_emptyAddressList, "field 'emptyAddressView'", TextView.class);
  }

  @Override
  public void unbind() {
    ShippingAddressFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btAddNewAddress = null;
    target.lvExistingAddress = null;
    target.lastSyncView = null;
    target.emptyAddressView = null;

    // The button is kept in its own field so its listener can be removed here, after which the
    // view no longer references the fragment.
    addNewAddressButtonView.setOnClickListener(null);
    addNewAddressButtonView = null;
  }
}
