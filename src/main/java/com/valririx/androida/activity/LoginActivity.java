/*
 * Hosts `MenuLoginFragment` in `container_body` after the layout and toolbar are set up, then
 * applies `AppUtils.setupActivity`. `setContentView` must come first so the container exists.
 */
package com.valririx.androida.activity;

import android.os.Bundle;

import com.valririx.androida.BaseActivity;
import com.valririx.androida.MenuLoginFragment;
import com.valririx.androida.R;

import unnamed.AppUtils;

/**
 * Activity class responsible for handling the login/signup displays
 *
 */
public class LoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setupToolbar();
        addFragment(new MenuLoginFragment(), R.id.container_body);
        AppUtils.setupActivity(this);
    }
}
