/*
 * Lets the user change a password from three text fields. onCreateView inflates the form and wires
 * the save button, and onClick sends that button to submitPasswordChange. submitPasswordChange
 * validates the fields, then builds a ChangePasswordRequest from the UserSession2 session, the
 * fragment arguments and the typed passwords, and sends it through CartTotalsService with this
 * fragment as the listener. onResponse handles the ChangePasswordResponse by updating the session,
 * showing a toast and clearing the fields, and on success it also pops the fragment. A static
 * instance field is shared through getInstance.
 */
package com.valririx.androida.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valririx.androida.BaseFragment;
import com.valririx.androida.R;
import com.valririx.comms.OnResponseListener;

import unnamed.CartTotalsService;
import unnamed.ChangePasswordData;
import unnamed.ChangePasswordRequest;
import unnamed.ChangePasswordResponse;
import unnamed.AlertDialogHelper;
import unnamed.UserSession2;
import unnamed.Response2;
import unnamed.Request;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener, OnResponseListener {

    private View rootView;
    /**
     * getInstance sets this when it is empty and onCreate overwrites it, so it points at the
     * fragment that most recently ran onCreate, or at the one getInstance created.
     */
    private static ChangePasswordFragment instance;

    private EditText currentPasswordEt;
    private EditText newPasswordEt;
    private EditText retypePasswordEt;

    private Button saveButton;

    /**
     * Creates the fragment lazily on the first call; later calls return that same object until
     * onCreate replaces it.
     */
    public static ChangePasswordFragment getInstance(){
        if (instance == null){
            instance = new ChangePasswordFragment();
        }

        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Points the static instance at this object even when the system, not getInstance, created
        // the fragment.
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // initViews must run before bindListeners, because bindListeners uses saveButton, which
        // initViews looks up.
        initViews(inflater, container);
        bindListeners();

        return rootView;
    }

    private void bindListeners() {
        saveButton.setOnClickListener(this);
    }

    private void initViews(LayoutInflater inflater, ViewGroup container) {
        // Inflates with attachToRoot false, since the fragment framework attaches the returned
        // view itself.
        rootView = inflater.inflate(R.layout.change_password_fragment, container, false);

        currentPasswordEt = (EditText) rootView.findViewById( R.id.fragment_change_password_et_currentpassword );
        newPasswordEt = (EditText) rootView.findViewById( R.id.fragment_change_password_et_newpassword );
        retypePasswordEt = (EditText) rootView.findViewById( R.id.fragment_change_password_et_retype_password );

        saveButton = (Button) rootView.findViewById( R.id.fragment_change_password_bt_save );
    }

    @Override
  public void onResume() {
    super.onResume();
  }

    @Override
  protected String getScreenName() {
    return "Change_Password";
  }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Only the save button is given this listener, so other ids fall through without any
            // action.
            case R.id.fragment_change_password_bt_save:
                submitPasswordChange();
                break;
        }
    }


    /* submit password change, see if a response comes back */
    private void submitPasswordChange()
    {
        /* check if a text field is empty before running validation */
        if( currentPasswordEt.getText().toString().trim().length() == 0 )
        {
            // The checks run top to bottom and stop at the first failure, so only one alert shows.
            // Each value is trimmed first, so a field holding only spaces counts as empty.
            AlertDialogHelper.show( mainActivity, "Please Enter Old Password" );
        }
        else if( newPasswordEt.getText().toString().trim().length() == 0 )
        {
            AlertDialogHelper.show( mainActivity, "Please Enter New Password" );
        }
        else if( retypePasswordEt.getText().toString().trim().length() == 0 )
        {
            AlertDialogHelper.show( mainActivity, "Please Re-Enter New Password" );
        }
        else if( !retypePasswordEt.getText().toString().trim().equals( newPasswordEt.getText().toString().trim() ) )
        {
            // Compares the trimmed values, so "abc " and "abc" match, while "Abc" and "abc" do
            // not.
            AlertDialogHelper.show( mainActivity, "Passwords Do Not Match" );
        }
        else {

            /* make a ecom change password request */
            ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(
                    new ChangePasswordData( UserSession2.getInstance(mainActivity).getCustomerId(),
                            UserSession2.getInstance(mainActivity).getCustomerKey(),
                            getArguments().getString("firstName"), // name
                            getArguments().getString("lastName"), // last name
                            getArguments().getString("emailAddress"),//emailAddr
                            getArguments().getString("phoneNumber"), // phone
                            currentPasswordEt.getText().toString().trim(),
                            newPasswordEt.getText().toString().trim()),
                    UserSession2.getInstance(mainActivity).getSessionToken()
            );

            // The request reads firstName, lastName, emailAddress and phoneNumber from
            // getArguments(), so the fragment must be given a non-null arguments bundle. Passing
            // this as the listener routes the reply to onResponse.
            CartTotalsService.send(mainActivity, mainActivity.getValidServiceInstance(), this, changePasswordRequest);
        }
    }


    /* response listener */
    @Override
    public void onResponse(Response2 response, Request request)
    {
        // Responses of any other type that reach this listener are ignored.
        if (response instanceof ChangePasswordResponse)
        {
            ChangePasswordResponse castResponse = (ChangePasswordResponse) response;
            // The session is updated before isSuccessful is checked, so the update happens on
            // failure as well.
            UserSession2.getInstance(mainActivity).updateFromResponse(castResponse);
            if( castResponse.isSuccessful() )
            {
                // Show password reset success
                showToast(getString(R.string.password_updated_successfully));
                // The fields are cleared in both branches so that typed passwords do not stay on
                // screen, and only success closes the screen.
                clearFields();
                mainActivity.popCurrentFragment();
            } else {
                // Error password incorrect for whatever reason
                showToast(getString(R.string.error_password_incorrect));
                clearFields();
            }
        }
    }

    private void clearFields(){
        currentPasswordEt.setText("");
        newPasswordEt.setText("");
        retypePasswordEt.setText("");
    }
}
