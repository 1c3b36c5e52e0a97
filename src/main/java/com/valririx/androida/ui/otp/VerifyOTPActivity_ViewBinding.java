/*
 * Binds the annotated views and click handlers of VerifyOTPActivity, and undoes that binding on
 * unbind. The constructor looks up each view under a root and assigns the seven view fields. It
 * attaches debouncing click listeners that call btVerifyClicked for both verify views and
 * resendOTPClicked for the resend view. It keeps the three clicked views so unbind can detach
 * their listeners; ButterKnife.bind(this) in the activity's onCreate builds this object.
 */
package com.valririx.androida.ui.otp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valririx.androida.R;

public class VerifyOTPActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which checks for null to detect a second call.
   */
  private VerifyOTPActivity target;

  private View view2131361833;

  private View view2131361832;

  private View view2131361840;

  public VerifyOTPActivity_ViewBinding(VerifyOTPActivity target) {
    // When only the activity is given, the window's decor view is the root searched for views.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyOTPActivity_ViewBinding(final VerifyOTPActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if a view is missing or has
    // another type, so the layout and the fields must agree.
    target.otpChar1 = Utils.findRequiredViewAsType(source, R.id.activity_mobile_verification_et_code1, "field 'otpChar1'", EditText.class);
    target.otpChar2 = Utils.findRequiredViewAsType(source, R.id.activity_mobile_verification_et_code2, "field 'otpChar2'", EditText.class);
    target.otpChar3 = Utils.findRequiredViewAsType(source, R.id.activity_mobile_verification_et_code3, "field 'otpChar3'", EditText.class);
    target.otpChar4 = Utils.findRequiredViewAsType(source, R.id.activity_mobile_verification_et_code4, "field 'otpChar4'", EditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.activity_mobile_verification_progress_layout, "field 'progressLayout'", LinearLayout.class);
    // The image id is both the verifyBtn field and a click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.activity_mobile_verification_bt_verify_image, "field 'verifyBtn' and method 'btVerifyClicked'");
    target.verifyBtn = Utils.castView(view, R.id.activity_mobile_verification_bt_verify_image, "field 'verifyBtn'", Button.class);
    view2131361833 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btVerifyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_mobile_verification_bt_verify, "method 'btVerifyClicked'");
    view2131361832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btVerifyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_mobile_verification_tv_resend, "method 'resendOTPClicked'");
    view2131361840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendOTPClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyOTPActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otpChar1 = null;
    target.otpChar2 = null;
    target.otpChar3 = null;
    target.otpChar4 = null;
    target.textView = null;
    target.progressLayout = null;
    target.verifyBtn = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view2131361833.setOnClickListener(null);
    view2131361833 = null;
    view2131361832.setOnClickListener(null);
    view2131361832 = null;
    view2131361840.setOnClickListener(null);
    view2131361840 = null;
  }
}
