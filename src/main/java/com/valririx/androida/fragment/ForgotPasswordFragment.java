/*
 * Shows the forgot-password form and hands the actual request to a ForgotPasswordPresenter. When
 * the view is created, ButterKnife fills emailAddressEt and routes the send button to submit.
 * submit checks the address and asks the presenter for a reset through the activity's service
 * instance. The presenter reports back through showMessage or showEmailSentDialog, and
 * onDestroyView detaches the presenter and unbinds the views.
 */
package com.valririx.androida.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valririx.androida.BaseFragment;
import com.valririx.androida.R;
import com.valririx.androida.activity.ForgotPasswordActivity;
import com.valririx.androida.presenter.ForgotPasswordPresenter;
import com.valririx.androida.presenter.ForgotPasswordPresenterImpl;

import unnamed.KeepShoppingClickListener;
import unnamed.AlertDialogHelper;
import unnamed.AppUtils;
import unnamed.ForgotPasswordView;

/**
 * Fragment class for the forgot password screen
 */
public class ForgotPasswordFragment extends BaseFragment implements ForgotPasswordView {

    @Bind( R.id.fragment_forgot_password_et_email_address )
    EditText emailAddressEt;

    private ForgotPasswordPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        presenter = new ForgotPasswordPresenterImpl( this );
    }

    @Override
    protected String getScreenName() {
        return "Forgot_Password";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate( R.layout.fragment_forgot_password, container, false );

        // Binding has to follow inflation, because it looks up the email field and the send button
        // inside this view.
        ButterKnife.bind( this, view );

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // ButterKnife.unbind sets emailAddressEt to null through the generated binder, so the
        // field must not be read after this call.
        presenter.detachView();
        ButterKnife.unbind(this);
    }

    /**
     * onClick listener for the send Email button
     */
    @OnClick( R.id.fragment_forgot_password_bt_send_email )
    public void submit()
    {
        /* validate for an entered email address */
        if (AppUtils.isEmailInvalid(emailAddressEt.getText().toString())) {
			
			// When AppUtils rejects the address, only this alert is shown and no request is made.
			AlertDialogHelper.show(getActivity(), getResources().getString( R.string.email_alert_valid));
        }
        else {

            String email = emailAddressEt.getText().toString();
            // The host is cast to ForgotPasswordActivity, so under any other activity this throws
            // a ClassCastException.
            presenter.requestPasswordReset( email, ((ForgotPasswordActivity)getActivity()).getServiceInstance() );
        }
    }


    /**
     * response to show a message
     * @param message
     */
    @Override
    public void showMessage(String message) {
        AlertDialogHelper.show(getActivity(), message);
    }

    /**
     * show dialog for when tp sent email address
     */
    @Override
    public void showEmailSentDialog(){

        /* show dialog for when tp sent email address */
        new AlertDialog.Builder( getActivity() )
                .setTitle( getString( R.string.app_name ) )
                .setMessage( getString( R.string.activity_forgot_password_email_sent ) + " " + emailAddressEt.getText().toString() )
                .setPositiveButton( getString( R.string.activity_forgot_password_keepshopping ), new KeepShoppingClickListener( this ) )
                .show();

    }

}
