/*
 * Links ForgotPasswordFragment's view fields to views in its inflated layout and routes taps on
 * the send button to submit. The constructor looks each view up by id and fails with a message
 * naming the field when the view is missing or has the wrong type. unbind undoes this by nulling
 * the fields and removing the click listener.
 */
package com.valririx.androida.ui.forgotpassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valririx.androida.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Kept separately so unbind can remove the click listener even though the fragment's button
   * field has been nulled.
   */
  private View forgotPasswordBtnView;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.etEmailAddress = Utils.findRequiredViewAsType(source, R.id.fragment_forgot_password_et_email_address, "field 'etEmailAddress'", EditText.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.fragment_forgot_password_progress_layout, "field 'progressLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_forgot_password_bt_send_email, "field 'forgotPasswordBtn' and method 'submit'");
    target.forgotPasswordBtn = Utils.castView(view, R.id.fragment_forgot_password_bt_send_email, "field 'forgotPasswordBtn'", Button.class);
    forgotPasswordBtnView = view;
    // A debouncing listener, so rapid repeated taps do not call submit twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmailAddress = null;
    target.progressLayout = null;
    target.forgotPasswordBtn = null;

    forgotPasswordBtnView.setOnClickListener(null);
    forgotPasswordBtnView = null;
  }
}
