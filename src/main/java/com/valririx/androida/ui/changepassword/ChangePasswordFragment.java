/*
 * Shows the change-password form and forwards the three typed values to a presenter, which answers
 * by calling back into the alert, toast, progress and clear methods here. The presenter is created
 * in onCreate and is given this view after the layout is bound in onCreateView. It is detached in
 * onDestroyView so that its callbacks stop reaching a torn-down view. While a request runs, the
 * save button is disabled.
 */
package com.valririx.androida.ui.changepassword;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valririx.androida.R;
import com.valririx.androida.ui.base.BaseFragment;

public class ChangePasswordFragment extends BaseFragment implements ChangePasswordContract.ChangePasswordView{
    private static final String SCREEN_NAME = "Change_Password";

    private ChangePasswordContract.ChangePasswordPresenter changePasswordPresenter;

    /**
     * Set by the view binding class when ButterKnife.bind runs; these are null before onCreateView
     * and after unbinding.
     */
    EditText etCurrentPassword;
    EditText etNewPassword;
    EditText etRetypePassword;
    LinearLayout progressLayout;
    Button changePasswordBtn;


    View mainView;

    public ChangePasswordFragment() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created with new rather than injected; its constructor pulls its own dependencies from
        // the app component.
        changePasswordPresenter = new ChangePasswordPresenterImpl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        mainView = inflater.inflate(R.layout.change_password_fragment,container, false);
        // Binding must come before attachView so that the EditText and button fields exist before
        // the presenter can call back into this view.
        ButterKnife.bind(this, mainView);
        changePasswordPresenter.attachView(this);

        return mainView;

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the view from the presenter, so a response arriving after the view is gone is
        // dropped by the presenter's null checks.
        changePasswordPresenter.onDestroy();
    }

    /**
     * Called when the save button is clicked.
     */
    void saveBtnClick() {
        // Passes the raw text of all three fields, which is never null because toString is
        // applied; all validation happens in the presenter.
        changePasswordPresenter.changePassword(etCurrentPassword.getText().toString(),
                                                etNewPassword.getText().toString(),
                                                    etRetypePassword.getText().toString());

    }

    @Override
    public void clearFields() {
        etCurrentPassword.setText("");
        etNewPassword.setText("");
        etRetypePassword.setText("");
    }

    @Override
    public void showOldPasswordInvalidAlert() {
        showAlert(getResources().getString(R.string.enter_old_password));
    }

    @Override
    public void showNewPasswordInvalidAlert() {
        showAlert(getResources().getString(R.string.minimum_password_alert));
    }

    @Override
    public void showRetypeNewPasswordInvalidAlert() {
        showAlert(getResources().getString(R.string.password_match_alert));
    }

    @Override
    public void showProfileUpdateErrorMessage(String message) {
        // An empty or null server message falls back to the generic incorrect-password string, so
        // the toast never shows blank.
        showLongToast(TextUtils.isEmpty(message)? mActivity.getString(R.string.error_password_incorrect):message );
    }

    @Override
    public void showProfileUpdateSuccessMessage() {
        showLongToast(getString(R.string.password_updated_successfully));
        // On success the screen closes itself right after the toast.
        mActivity.popCurrentFragment();
    }

    @Override
    public void showProgressDialog() {
        progressLayout.setVisibility(View.VISIBLE);
        // Disabling the button while the request runs blocks a second submission;
        // hideProgressDialog re-enables it.
        changePasswordBtn.setEnabled(false);
    }

    @Override
    public void hideProgressDialog() {
        progressLayout.setVisibility(View.GONE);
        changePasswordBtn.setEnabled(true);
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
