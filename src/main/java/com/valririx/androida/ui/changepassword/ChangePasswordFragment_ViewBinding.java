/*
 * Connects the fragment's widget fields to views in the inflated layout and routes save-button
 * clicks to saveBtnClick; unbind reverses both. Every lookup is required, so a layout missing any
 * of these ids fails at bind time instead of leaving a null field.
 */
package com.valririx.androida.ui.changepassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valririx.androida.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  private View view2131362133;

  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    target.etCurrentPassword = Utils.findRequiredViewAsType(source, R.id.fragment_change_password_et_currentpassword, "field 'etCurrentPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.fragment_change_password_et_newpassword, "field 'etNewPassword'", EditText.class);
    target.etRetypePassword = Utils.findRequiredViewAsType(source, R.id.fragment_change_password_et_retype_password, "field 'etRetypePassword'", EditText.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.fragment_change_password_progress_layout, "field 'progressLayout'", LinearLayout.class);
    // Looked up once as a plain View so the same object can be cast into the button field, kept
    // for unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.fragment_change_password_bt_save, "field 'changePasswordBtn' and method 'saveBtnClick'");
    target.changePasswordBtn = Utils.castView(view, R.id.fragment_change_password_bt_save, "field 'changePasswordBtn'", Button.class);
    view2131362133 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // triggers one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind call is rejected, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCurrentPassword = null;
    target.etNewPassword = null;
    target.etRetypePassword = null;
    target.progressLayout = null;
    target.changePasswordBtn = null;

    // Removing the listener stops the anonymous click handler from holding on to the fragment
    // after unbinding.
    view2131362133.setOnClickListener(null);
    view2131362133 = null;
  }
}
