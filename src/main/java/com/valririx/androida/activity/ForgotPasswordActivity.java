/*
 * Shows the forgot-password screen. It sets the layout and toolbar first, so `container_body`
 * exists when `ForgotPasswordFragment` is added to it.
 */
package com.valririx.androida.activity;

import android.os.Bundle;

import com.valririx.androida.BaseActivity;
import com.valririx.androida.R;
import com.valririx.androida.fragment.ForgotPasswordFragment;

/**
 * Activity class responsible for handling forgot password displays.
 *
 */
public class ForgotPasswordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        setupToolbar();
        addFragment(new ForgotPasswordFragment(), R.id.container_body); // main body
    }
}
