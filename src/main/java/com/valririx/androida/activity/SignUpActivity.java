/*
 * Hosts `SignUpFragment` and reports a sign-up screen view on each resume. `onCreate` injects
 * dependencies, switches to the live environment with debug mode off, then builds the toolbar and
 * fragment.
 */
package com.valririx.androida.activity;

import android.os.Bundle;

import com.valririx.androida.App;
import com.valririx.androida.BaseActivity;
import com.valririx.androida.R;
import com.valririx.androida.fragment.SignUpFragment;

import unnamed.AnalyticsTracker2;
import unnamed.AppState;
import unnamed.BuildFlags;
import unnamed.AppUtils;

/**
 * Activity class responsible for handling signup displays
 */
public class SignUpActivity extends BaseActivity {
	
	public static String getClassName(){
		return SignUpActivity.class.getSimpleName();
	}
	
    /**
     * Set by `App.getAppComponent().inject(this)` in `onCreate`. `onResume` depends on it, which
     * works because `onCreate` always runs before `onResume`.
     */
    public AnalyticsTracker2 analyticsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newcat_activity_signup);
        App.getAppComponent().inject(this);
        configureEnvironment();
        setupToolbar();
        addFragment(new SignUpFragment(), R.id.container_body);
        AppUtils.setupActivity(this);
    }

	@Override
	protected void onResume() {
		super.onResume();
		analyticsTracker.trackScreen(getClassName(), getString(R.string.sign_up));
	}

    /**
     * Writes global static state, so every later reader of `AppState` or `BuildFlags` sees the
     * live, non-debug setting.
     */
    private void configureEnvironment() {
        AppState.setEnvironment("live");
        BuildFlags.debugMode = false;

    }

}
