/*
 * Connects the fragment's fields and click methods to the views in an inflated layout. The
 * constructor looks up each required view by id, casts it and stores it on the target. For the
 * state field, the save button and the cancel button, it also registers a listener that calls the
 * matching fragment method. It keeps the target and those three clickable views so that unbind can
 * null the fields and remove the listeners.
 */
package com.valririx.androida.ui.address.UpdateAddress;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valririx.androida.R;

public class UpdateAddressFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds null and throws.
   */
  private UpdateAddressFragment target;

  private View view7f0d01a1;

  private View view7f0d01a7;

  private View view7f0d01a8;

  public UpdateAddressFragment_ViewBinding(final UpdateAddressFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of another type, and the quoted text
    // names the field in the message.
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.fragment_add_edit_address_et_first_name, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.fragment_add_edit_address_et_last_name, "field 'etLastName'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_add_edit_address_et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etStreet = Utils.findRequiredViewAsType(source, R.id.fragment_add_edit_address_et_street, "field 'etStreet'", EditText.class);
    target.etLandmark = Utils.findRequiredViewAsType(source, R.id.fragment_add_edit_address_et_landmark, "field 'etLandmark'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.fragment_add_edit_address_et_city, "field 'etCity'", EditText.class);
    // One lookup serves both as the etState field and as a click target, so the view is also kept
    // to clear its listener later.
    view = Utils.findRequiredView(source, R.id.fragment_add_edit_address_et_state, "field 'etState' and method 'onStateViewClick'");
    target.etState = Utils.castView(view, R.id.fragment_add_edit_address_et_state, "field 'etState'", EditText.class);
    view7f0d01a1 = view;
    // DebouncingOnClickListener drops a click that follows too soon after one already handled, so
    // a quick double tap runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStateViewClick();
      }
    });
    target.etLocalGovtArea = Utils.findRequiredViewAsType(source, R.id.fragment_add_edit_address_et_lga, "field 'etLocalGovtArea'", EditText.class);
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.fragment_add_edit_address_cb_default_address, "field 'cbDefault'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.fragment_add_edit_address_bt_save, "field 'btSaveAddress' and method 'onSaveAddressClick'");
    target.btSaveAddress = Utils.castView(view, R.id.fragment_add_edit_address_bt_save, "field 'btSaveAddress'", Button.class);
    view7f0d01a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAddressClick();
      }
    });
    // The cancel button has no field in the fragment; it is looked up only to attach the listener
    // and to keep it for unbind.
    view = Utils.findRequiredView(source, R.id.fragment_add_edit_address_bt_cancel, "method 'onCancelBtnClick'");
    view7f0d01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateAddressFragment target = this.target;
    // Guards against unbinding twice; the target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the views.
    target.etFirstName = null;
    target.etLastName = null;
    target.etPhoneNumber = null;
    target.etStreet = null;
    target.etLandmark = null;
    target.etCity = null;
    target.etState = null;
    target.etLocalGovtArea = null;
    target.cbDefault = null;
    target.btSaveAddress = null;

    // Each listener is removed so that the views stop holding listeners that reference the old
    // target.
    view7f0d01a1.setOnClickListener(null);
    view7f0d01a1 = null;
    view7f0d01a8.setOnClickListener(null);
    view7f0d01a8 = null;
    view7f0d01a7.setOnClickListener(null);
    view7f0d01a7 = null;
  }
}
