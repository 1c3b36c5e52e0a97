package com.valririx.androida.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valririx.androida.PaymentThroughATMActivity;
import com.valririx.androida.PriraLorFragment;
import com.valririx.androida.kpay.activity.KPayBase;
import com.valririx.androida.ui.base.BaseActivity;
import com.valririx.androida.ui.forgotpassword.ForgotPasswordActivity;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.otp.VerifyOTPActivity;
import com.valririx.androida.ui.phonenumberverification.PhoneNumberVerificationActivity;
import com.valririx.androida.ui.signup.SignUpActivity;

/**
 * Opens the app's activities from the given one
 */
public class Navigator {

    /**
     * Request code under which the result of a payment at the ATM comes back to the landing screen
     */
    public static final int REQUEST_ATM_PAYMENT = 111;

    private final Activity activity;

    public Navigator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the landing screen on its home page and closes the current activity
     */
    public void navigateToLandingScreen() {
        Intent intent = new Intent(activity, LandingScreenActivity.class);
        intent.putExtra("goHome", true);
        // An existing landing screen in the task is brought forward with the activities above it
        // closed, and gets this intent through onNewIntent instead of being made again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // The landing screen is itself the one getting the intent, so it stays open.
        if (!(activity instanceof LandingScreenActivity)) {
            activity.finish();
        }
    }

    /**
     * Goes back to the home page
     */
    public void navigateToHomeScreen() {
        if (activity instanceof LandingScreenActivity) {
            ((LandingScreenActivity) activity).clearBackStackToHome();
        } else {
            navigateToLandingScreen();
        }
    }

    /**
     * Closes the current activity with a success, going back to the screen that asked with the request code
     */
    public void navigateToHomeScreen(int requestCode) {
        Intent data = new Intent();
        // The request code travels back in the result's data so the caller can tell which flow
        // ended.
        data.putExtra("requestCode", requestCode);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Sign-in is a page of the landing screen: from another activity, the landing screen opens it once it shows
     */
    public void navigateToLogin() {
        if (activity instanceof LandingScreenActivity) {
            ((BaseActivity) activity).navigateToLogin(BaseActivity.REQUEST_PENDING_REDIRECT);
        } else {
            // As with the home screen, an existing landing screen is reused and the current
            // activity closes.
            activity.startActivity(new Intent(activity, LandingScreenActivity.class)
                    .putExtra(BaseActivity.EXTRA_OPEN_LOGIN, true)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            activity.finish();
        }
    }

    public void navigateToSignUp(int requestCode) {
        activity.startActivityForResult(new Intent(activity, SignUpActivity.class), requestCode);
    }

    public void navigateToForgetPassword() {
        activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
    }

    public void navigateToPhoneNumberVerificationActivity(int requestCode) {
        // the screen hands its extras back with its result
        activity.startActivityForResult(new Intent(activity, PhoneNumberVerificationActivity.class)
                .putExtra("requestCode", requestCode), requestCode);
    }

    public void navigateToVerificationOtpActivity(Bundle data, int requestCode) {
        Intent intent = new Intent(activity, VerifyOTPActivity.class);
        if (data != null) {
            intent.putExtras(data);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public void navigateATMActivity(Bundle bundle) {
        Intent intent = new Intent(activity, PaymentThroughATMActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to onActivityResult under REQUEST_ATM_PAYMENT.
        activity.startActivityForResult(intent, REQUEST_ATM_PAYMENT);
    }

    /**
     * Opens the customer's PriraLor wallet (the KPay pages) on the landing screen, once logged in
     */
    public void openPriraLorFragment() {
        // The activity must be a BaseActivity; any other throws ClassCastException here.
        Bundle args = new Bundle();
        args.putString("class", "wallet");
        PriraLorFragment fragment = new PriraLorFragment();
        // leaving the KPay pages closes them
        fragment.setListener(new KPayBase.ExitListener() {
            @Override
            public void onExitStart() {
            }

            // Only the end of the exit pops the fragment, found by its class name; its start does
            // nothing.
            @Override
            public void onExitEnd() {
                ((BaseActivity) activity).popCurrentFragment(PriraLorFragment.class.getName());
            }
        });
        ((BaseActivity) activity).openRequestFragment(fragment, args);
    }
}
