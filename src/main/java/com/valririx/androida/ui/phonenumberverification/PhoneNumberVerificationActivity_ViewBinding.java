/*
 * Uses Butterknife to connect two click targets in the layout of PhoneNumberVerificationActivity
 * to its verifyNewPhoneNumber and signInWithDifferentAccount methods. Views are looked up under
 * the window's decor view unless a source view is passed in. unbind detaches both listeners and
 * clears every reference, and it may be called only once.
 */
package com.valririx.androida.ui.phonenumberverification;

import android.view.View;

import com.valririx.androida.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PhoneNumberVerificationActivity_ViewBinding implements Unbinder {
  private PhoneNumberVerificationActivity target;

  private View view2131361914;

  private View view2131361913;

  public PhoneNumberVerificationActivity_ViewBinding(PhoneNumberVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneNumberVerificationActivity_ViewBinding(final PhoneNumberVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // bound method in its error message.
    view = Utils.findRequiredView(source, R.id.verify_new_phone_number, "method 'verifyNewPhoneNumber'");
    view2131361914 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start two
    // verifications.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.verifyNewPhoneNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_use_different_account, "method 'signInWithDifferentAccount'");
    view2131361913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.signInWithDifferentAccount();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneNumberVerificationActivity target = this.target;
    // Clearing target marks the binding as used, so a second unbind throws here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131361914.setOnClickListener(null);
    view2131361914 = null;
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
  }
}
