/*
 * Hosts the sign-up form, which lives in a single SignUpFragment. onCreate sets the layout,
 * injects dependencies, sets up the action bar and then places the fragment in container_body.
 * Activity results are passed straight to that fragment, which is how it learns the outcome of the
 * OTP verification screen it starts.
 */
package com.valririx.androida.ui.signup;

import android.content.Intent;
import android.os.Bundle;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.ui.base.BaseActivity;
import com.valririx.androida.utils.Utility;

import javax.inject.Inject;

public class SignUpActivity extends BaseActivity {

    /**
     * Created once per activity instance. The same object is pushed into the container and later
     * receives the forwarded results.
     */
    SignUpFragment signUpFragment = new SignUpFragment();


    public String getClassName() {
        return SignUpActivity.class.getSimpleName();
    }

    @Inject AnalyticsManager analyticsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newcat_activity_signup);
        App.getDependencyComponent().inject(this);

        prepareActionBar();
        // The fragment is pushed only after the layout is set, because container_body must already
        // exist in the view hierarchy.
        pushFragments(signUpFragment, R.id.container_body);

        Utility.checkIndicateNotLiveEnvironment(this);

    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(signUpFragment != null){
            // Only this fragment sees the result. Its own check on the request code decides
            // whether the result is acted on.
            signUpFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
