/*
 * Opens the forgot-password screen by setting its layout and action bar, then placing a new
 * ForgotPasswordFragment, which runs the form and the request, into container_body.
 */
package com.valririx.androida.ui.forgotpassword;

import android.os.Bundle;

import com.valririx.androida.R;
import com.valririx.androida.ui.base.BaseActivity;

public class ForgotPasswordActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        prepareActionBar();
        ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
        pushFragments(forgotPasswordFragment, R.id.container_body);
    }
}
