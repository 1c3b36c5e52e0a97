package com.priralor.android.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.priralor.android.PriraLor;
import com.priralor.android.R;
import com.priralor.android.fragments.LoginFragment;

/**
 * The SDK's screen, started by {@link PriraLor#startPayment} and {@link PriraLor#startPreApprovedPayment}
 * with the caller's params under {@link PriraLor#EXTRA_PARAMS}. It opens on the {@link LoginFragment},
 * which moves on to the payment or pre-approval screen; the screen that finishes sets the result.
 */
public class PriraLorActivity extends AppCompatActivity {

    public static final String ARG_CURRENCY_SYMBOL = "arg_currency_symbol";
    public static final String ARG_TRANSACTION_TYPE = "arg_transaction_type";

    private Bundle params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_priralor);
        // After recreation the params come from the saved state, which carries a phone number put
        // in by setPhoneNumber; the intent would not.
        params = savedInstanceState != null ? savedInstanceState.getBundle(PriraLor.EXTRA_PARAMS)
                : getIntent().getBundleExtra(PriraLor.EXTRA_PARAMS);
        // This fails here rather than in the fragments that read the bundle.
        if (params == null) {
            throw new IllegalArgumentException("PriraLorActivity must be started with PriraLor.EXTRA_PARAMS");
        }
        // This runs only on first creation, since after recreation the fragment manager restores
        // LoginFragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            LoginFragment fragment = new LoginFragment();
            fragment.setArguments(params);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, fragment, LoginFragment.class.getName())
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBundle(PriraLor.EXTRA_PARAMS, params);
        super.onSaveInstanceState(outState);
    }

    /** The caller's params (named so as not to clash with {@code Context.getParams()} of API 31). */
    public Bundle getExtraParams() {
        return params;
    }

    /** The phone number of an account just signed up on the PriraLor site: the login goes on with it. */
    public void setPhoneNumber(String phoneNumber) {
        params.putString(PriraLor.ARG_PHONE_NUMBER, phoneNumber);
        // The fragment is found by the tag it was added with; if it is no longer there, only the
        // stored number changes.
        Fragment login = getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());
        if (login instanceof LoginFragment) {
            ((LoginFragment) login).showRegistrationSuccess(phoneNumber);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as back, so a page on the back stack is closed before the screen is left.
        onBackPressed();
        return true;
    }
}
