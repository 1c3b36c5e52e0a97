/*
 * Wires the views of an inflated login layout into a LoginFragment's fields and click listeners,
 * then clears those fields again. bind looks up each view in source through the ButterKnife Finder
 * and casts it to its field's type. For five of the views it also attaches a click listener that
 * is given this binder and the target. unbind nulls every field that bind set, so each bind is
 * paired with a later unbind for the same view lifetime.
 */
package com.valririx.androida.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valririx.androida.R;

import unnamed.FacebookSignInClickListener;
import unnamed.ForgotPasswordClickListener;
import unnamed.GoogleSignInClickListener;
import unnamed.SignInClickListener;
import unnamed.SignUpClickListener;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given description if the id is absent from source, so every
     * one of these views must exist in the layout. Where a listener follows, the description names
     * both the field and the method that the click belongs to.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_check_out_step_one_et_email, "field 'etEmail'");
        target.etEmail = finder.castView(view, R.id.fragment_check_out_step_one_et_email, "field 'etEmail'");
        view = finder.findRequiredView(source, R.id.fragment_check_out_step_one_et_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.fragment_check_out_step_one_et_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.fragment_check_out_step_one_bt_sign_in, "field 'btcontinue' and method 'validateAndAuthenticateUser'");
        target.btcontinue = finder.castView(view, R.id.fragment_check_out_step_one_bt_sign_in, "field 'btcontinue'");
        // The local view variable is reused for each lookup, so each setOnClickListener must come
        // right after the lookup of its own view.
        view.setOnClickListener(new SignInClickListener(this, target));
        view = finder.findRequiredView(source, R.id.fragment_check_out_step_one_fb_login, "field 'fbLoginButton'");
        target.fbLoginButton = finder.castView(view, R.id.fragment_check_out_step_one_fb_login, "field 'fbLoginButton'");
        view = finder.findRequiredView(source, R.id.fragment_check_out_step_one_tv_forget_password, "field 'tvForgetPassword' and method 'navigateToForgotPassword'");
        target.tvForgetPassword = finder.castView(view, R.id.fragment_check_out_step_one_tv_forget_password, "field 'tvForgetPassword'");
        view.setOnClickListener(new ForgotPasswordClickListener(this, target));
        view = finder.findRequiredView(source, R.id.fragment_check_out_step_one_tv_sign_up, "field 'tvSignup' and method 'navigateToSignUp'");
        target.tvSignup = finder.castView(view, R.id.fragment_check_out_step_one_tv_sign_up, "field 'tvSignup'");
        view.setOnClickListener(new SignUpClickListener(this, target));
        view = finder.findRequiredView(source, R.id.fragment_sign_in_iv_fb_login, "field 'mFacebookSignInButton' and method 'facebookLoginPerformClick'");
        // These two fields are declared as plain View, so they are assigned without castView.
        target.mFacebookSignInButton = view;
        view.setOnClickListener(new FacebookSignInClickListener(this, target));
        view = finder.findRequiredView(source, R.id.fragment_sign_in_iv_google_login, "field 'mGoogleSignInButton' and method 'performGoogleLogin'");
        target.mGoogleSignInButton = view;
        view.setOnClickListener(new GoogleSignInClickListener(this, target));
        view = finder.findRequiredView(source, R.id.fragment_check_out_stepr_one_cb_options, "field 'cbShowPassword'");
        target.cbShowPassword = finder.castView(view, R.id.fragment_check_out_stepr_one_cb_options, "field 'cbShowPassword'");
    }

    /**
     * Nulls the same nine fields that bind assigned, so the fragment holds no views once its view
     * is destroyed. Click listeners set in bind are not removed here.
     */
    @Override public void unbind(T target) {
        target.etEmail = null;
        target.etPassword = null;
        target.btcontinue = null;
        target.fbLoginButton = null;
        target.tvForgetPassword = null;
        target.tvSignup = null;
        target.mFacebookSignInButton = null;
        target.mGoogleSignInButton = null;
        target.cbShowPassword = null;
    }
}
