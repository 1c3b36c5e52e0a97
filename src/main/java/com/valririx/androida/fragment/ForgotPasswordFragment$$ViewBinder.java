/*
 * Binds the forgot-password layout to ForgotPasswordFragment. bind looks up the required email
 * field, stores it in emailAddressEt, and attaches a SendEmailClickListener to the send button.
 * unbind sets the field back to null.
 */
package com.valririx.androida.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valririx.androida.R;

import unnamed.SendEmailClickListener;

/**
 * {@link ButterKnife.ViewBinder} implementation for {@link ForgotPasswordFragment}
 */
public class ForgotPasswordFragment$$ViewBinder<T extends ForgotPasswordFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        
        // The quoted description is what findRequiredView reports in its error when the view id is
        // missing from the layout.
        target.emailAddressEt = finder.castView( (View) finder.findRequiredView( source, R.id.fragment_forgot_password_et_email_address, "field 'etEmailAddress'"), R.id.fragment_forgot_password_et_email_address, "field 'etEmailAddress'");
        ((View) finder.findRequiredView( source, R.id.fragment_forgot_password_bt_send_email, "method 'submit'" )).setOnClickListener( new SendEmailClickListener( this, target ) );
    }

    @Override
    public void unbind(T target) {
        target.emailAddressEt = null;
    }
}
