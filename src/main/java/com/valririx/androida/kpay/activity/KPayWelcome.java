package com.valririx.androida.kpay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.valririx.androida.R;

import unnamed.WelcomeSignUpClickListener;
import unnamed.AppState;

public class KPayWelcome extends KPayBase {

  public KPayWelcome(Bundle argument) {
    super(argument);
  }

  @Override
  public void bindViews() {
    TextView tvWelcomeTitle = (TextView) container.findViewById(R.id.tv_kpay_welcome_title);
    TextView tvWahtIsKPay = (TextView) container.findViewById(R.id.tv_kpay_welcome_description);
    Button btnSignUp = (Button) container.findViewById(R.id.btn_kpay_sign_up);
    if (!TextUtils.isEmpty(AppState.kpayWelcomeTitle)) tvWelcomeTitle.setText(AppState.kpayWelcomeTitle);
    if (!TextUtils.isEmpty(AppState.kpayWelcomeDescription)) tvWahtIsKPay.setText(AppState.kpayWelcomeDescription);

    btnSignUp.setOnClickListener(new WelcomeSignUpClickListener(this));
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_kpay_welcome;
  }
}
