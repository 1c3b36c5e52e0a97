/*
 * Shows the KPay welcome screen: the layout's title and description are replaced by the
 * AppConstants values only when those are non-empty, and the sign-up button gets its click
 * listener.
 */
package com.valririx.androida.kpay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.utils.AppConstants;

import unnamed.WelcomeSignUpClickListener;

public class KPayWelcome extends KPayBase {

  public KPayWelcome(Bundle argument) {
    super(argument);
  }

  @Override
  public void bindViews() {
    TextView tvWelcomeTitle = (TextView) container.findViewById(R.id.tv_kpay_welcome_title);
    TextView tvWahtIsKPay = (TextView) container.findViewById(R.id.tv_kpay_welcome_description);
    Button btnSignUp = (Button) container.findViewById(R.id.btn_kpay_sign_up);
    // Empty or null configured text leaves the layout's own text in place.
    if (!TextUtils.isEmpty(AppConstants.INSTANCE.getKPAY_WELCOME_TITLE())) tvWelcomeTitle.setText(AppConstants.INSTANCE.getKPAY_WELCOME_TITLE());
    if (!TextUtils.isEmpty(AppConstants.INSTANCE.getKPAY_WELCOME_DESCRIPTION())) tvWahtIsKPay.setText(AppConstants.INSTANCE.getKPAY_WELCOME_DESCRIPTION());

    btnSignUp.setOnClickListener(new WelcomeSignUpClickListener(this));
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_kpay_welcome;
  }
}
