/*
 * Screen where the user types a verification code into four boxes, sent to a phone number given in
 * the launching intent. It is the view for two presenters, one for verifying and one for sending;
 * both are attached in onCreate and released in onDestroy. The verify button, the image button, or
 * Enter/Done on the last box each submit the four box texts with the pin id and phone number.
 * Resend asks for a new code and clears the boxes. On success the activity returns RESULT_OK with
 * the launching extras, and while a request runs the progress layout shows and the verify button
 * is disabled.
 */
package com.valririx.androida.ui.otp;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valririx.androida.Analytics.GtmUtils;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.ui.base.BaseActivity;

import java.text.MessageFormat;

import javax.inject.Inject;

public class VerifyOTPActivity extends BaseActivity implements SendOTPContract.SendOTPView, VerifyOTPContract.VerifyOTPView {

    /**
     * Static, so every instance shares one value. setupExtras can replace it from the intent, and
     * both getScreenName and the open-screen event report it.
     */
    private static String SCREEN_NAME = "Phone_Verification_Screen";

    @BindView(R.id.activity_mobile_verification_et_code1)
    EditText otpChar1;

    @BindView(R.id.activity_mobile_verification_et_code2)
    EditText otpChar2;

    @BindView(R.id.activity_mobile_verification_et_code3)
    EditText otpChar3;

    @BindView(R.id.activity_mobile_verification_et_code4)
    EditText otpChar4;

    @BindView(R.id.textView3)
    TextView textView;

    @BindView(R.id.activity_mobile_verification_progress_layout)
    LinearLayout progressLayout;

    @BindView(R.id.activity_mobile_verification_bt_verify_image)
    Button verifyBtn;

    @Inject
    public VerifyOTPContract.VerifyOTPPresenter verifyOTPPresenter;

    @Inject
    public SendOTPContract.SendOTPPresenter sendOTPPresenter;

    private String telephone;

    private String email;
    private String pinId;

    /**
     * setupExtras replaces this with the intent's extras, which can be null. finishVerification
     * hands it back unchanged in the result.
     */
    private Bundle extras = new Bundle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);
        // Views must exist from setContentView before binding, and injection must finish before
        // the presenters are attached below.
        App.getDependencyComponent().inject(this);
        ButterKnife.bind(this);
        prepareActionBar();
        setupExtras();
        // Runs after setupExtras so that telephone is known. The string resource is used as a
        // MessageFormat pattern, with the label's current text and the phone number as its two
        // arguments.
        textView.setText(MessageFormat.format(getString(R.string.x_sent_to_phone), textView.getText(), telephone));
        otpChar4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so this fires on an Enter key event, or on the IME
                // Done action whatever the event is.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    btVerifyClicked(v);
                }
                // Returning false leaves the editor action unconsumed, so the system's default
                // handling still runs.
                return false;
            }
        });
        setEditTextFocus();

        GtmUtils.onOpenScreenEvent(SCREEN_NAME);
        verifyOTPPresenter.attachView(this);
        sendOTPPresenter.attachView(this);
    }

    private void setupExtras() {
        extras = getIntent().getExtras();
        if (extras != null) {
            telephone = extras.getString("telephone");
            email = extras.getString("email");
            pinId = extras.getString("pin_id");
            // Keeps the current screen name when that extra is absent. A missing telephone, email
            // or pin_id leaves the matching field null.
            SCREEN_NAME = extras.getString("SCREEN_NAME", SCREEN_NAME);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        verifyOTPPresenter.onDestroy();
        sendOTPPresenter.onDestroy();
    }

    @Override
    protected void prepareActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Returns early when the theme gives no action bar.
        if (actionBar == null) return;
        actionBar.setCustomView(R.layout.actionbar_signin_activities);
        View view = actionBar.getCustomView();
        ImageView imageView = view.findViewById(R.id.actionbar_signin_activities_iv_applogo);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate().navigateToLandingScreen();
            }
        });
        // The setters below clear the home, title and logo flags again. This leaves only the
        // custom view, whose logo opens the landing screen.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
    }

    private void setEditTextFocus() {
        // Each watcher moves focus to the next box before its text changes, so typing into boxes
        // one to three steps forward. Deleting or clearing a box also fires the watcher. Box four
        // has no watcher; its Done or Enter action submits instead.
        otpChar1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                otpChar2.requestFocus();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        otpChar2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                otpChar3.requestFocus();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        otpChar3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                otpChar4.requestFocus();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @OnClick({R.id.activity_mobile_verification_bt_verify, R.id.activity_mobile_verification_bt_verify_image})
    void btVerifyClicked(View view) {
        // Each box's text is passed as it is, so an empty box arrives as an empty string. pinId
        // and telephone come from the launching extras.
        verifyOTPPresenter.handleVerifyOTPClicked(
                otpChar1.getText().toString(),
                otpChar2.getText().toString(),
                otpChar3.getText().toString(),
                otpChar4.getText().toString(),
                pinId,
                telephone
        );
    }

    @OnClick(R.id.activity_mobile_verification_tv_resend)
    void resendOTPClicked(View view) {
        verifyOTPPresenter.handleResendOTPClicked(telephone, email);
        resetOtpInput();
    }

    private void resetOtpInput() {
        otpChar1.setText("");
        otpChar2.setText("");
        otpChar3.setText("");
        otpChar4.setText("");
        // Clearing the boxes can fire their watchers and move focus forward, so focus goes back to
        // the first box only after all four are cleared.
        otpChar1.requestFocus();
    }

    @Override
    public void showOtpIncompleteErrorMessage() {
        showAlert(getString(R.string.verification_code_incomplete));
    }

    @Override
    public void showOtpInvalidErrorMessage() {
        showAlert(getString(R.string.verification_code_invalid));
    }

    @Override
    public void showOtpSentSuccessMessage() {
        showLongToast(getResources().getString(R.string.activity_mobile_verification_code_success));
    }

    @Override
    public void showSendOtpErrorMessage(String errorMessage) {
        showAlert(errorMessage);
    }

    @Override
    public void goToOtpVerificationActivity(String message, String pinId, String phoneNumber) {
        //nothing here
    }

    @Override
    public void finishVerification() {
        showLongToast(getString(R.string.phone_number_verified));
        Intent returnIntent = new Intent();
        // The caller gets back the same extras it launched with, including telephone, email and
        // pin_id.
        returnIntent.putExtras(extras);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void showVerifyOtpErrorMessage() {
        showAlert(getString(R.string.fault_message));
    }

    @Override
    public void showVerifyOtpErrorMessage(String message) {
        showAlert(message);
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public void showProgressDialog() {
        progressLayout.setVisibility(View.VISIBLE);
        // The bound verify button is disabled while progress shows, so it cannot submit again.
        verifyBtn.setEnabled(false);
    }

    @Override
    public void hideProgressDialog() {
        progressLayout.setVisibility(View.GONE);
        verifyBtn.setEnabled(true);
    }
}
