/*
 * Asks the signed-in user to confirm a phone number. bindViews fills the screen from the user
 * session, prefilling the number and putting the email into the greeting and message texts. The
 * verify button sends a verification code request for the trimmed number and the customer id
 * through ApiClient. onResponse hands a successful code to LoginStarter together with the number
 * and whether the intent came from login. The other button opens a logout confirmation dialog.
 */
package com.valririx.androida;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valririx.comms.OnResponseListener;

import unnamed.ApiClient;
import unnamed.VerificationRequestData;
import unnamed.SendVerificationCodeRequest;
import unnamed.SendVerificationCodeResponse;
import unnamed.AlertDialogHelper;
import unnamed.AnalyticsTracker;
import unnamed.LoginStarter;
import unnamed.UserSession;
import unnamed.MessageFormatter;
import unnamed.Response2;
import unnamed.Request;
import unnamed.LogoutClickListener;
import unnamed.StayLoggedInClickListener;

public class PhoneNumberVerificationActivity extends BaseActivity implements View.OnClickListener, OnResponseListener{

    private EditText phoneNumberEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number_verification);
        setUpToolbar();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The soft keyboard stays hidden when the screen opens, even though the phone field can
        // take input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bindViews();

        AnalyticsTracker.trackScreen(getScreenName());
    }

    private void bindViews() {
        phoneNumberEdit = (EditText) viewFinder.get(R.id.input_phone);
        // Prefilled with the number already stored in the session.
        phoneNumberEdit.setText(getPhoneNumber());
        
        TextView toolbarText = (TextView) viewFinder.get(R.id.lbl_salutation);
        toolbarText.setText(MessageFormatter.formatSalutation(this, getFirstName(), getEmail()));
        TextView message = (TextView) viewFinder.get(R.id.lbl_message);

        message.setText(MessageFormatter.formatMessage(this, getFirstName(), getEmail()));

        TextView email = (TextView) viewFinder.get(R.id.lbl_email);
        email.setText(getEmail());

        TextView sendCodeMessage = (TextView) viewFinder.get(R.id.lbl_send_verification_code);
        
        TextView numberTiedToMessage = (TextView) viewFinder.get(R.id.lbl_number_tied_to);

        // The leading space separates the appended email from the existing text; the span styles
        // the whole string, space included.
        SpannableString emailSpannable = new SpannableString(" " + getEmail());
        emailSpannable.setSpan(new TextAppearanceSpan(this, R.style.suffix_darker), 0, emailSpannable.length(), 0);
        numberTiedToMessage.append(emailSpannable);
        
        Button verify = (Button) viewFinder.get(R.id.btn_verify);
        
        Button differentAcct = (Button) viewFinder.get(R.id.btn_sign_in_diff_acct);
        // make the button look like a link
        differentAcct.setPaintFlags(differentAcct.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Clearing the transformation method stops the button from rendering its label in
        // capitals, keeping the underlined link look.
        differentAcct.setTransformationMethod(null);

        fontify(phoneNumberEdit, R.string.roboto_regular);
        fontify(sendCodeMessage, R.string.roboto_light, Typeface.ITALIC);
        fontify(numberTiedToMessage, R.string.roboto_light, Typeface.ITALIC);
        fontify(verify, R.string.roboto_regular);
        fontify(differentAcct, R.string.roboto_regular);
    }

    private String getEmail() {
        return UserSession.getInstance(this).getEmail();
    }

    private String getPhoneNumber() {
        return UserSession.getInstance(this).getPhoneNumber();
    }

    private String getFirstName() {
        return UserSession.getInstance(this).getFirstName();
    }

	public String getScreenName() {
		return "Verify_Phone_Number";
	}

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_verify: sendVerificationCode(); break;
            case R.id.btn_sign_in_diff_acct: signInWithDifferentAccount(); break;
        }
    }

    /**
     * Asks for confirmation before logging out; the choice is handled by LogoutClickListener or
     * StayLoggedInClickListener, each given this activity.
     */
    public void signInWithDifferentAccount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.verification_logout_title);
        builder.setMessage(R.string.verification_logout_message);
        builder.setPositiveButton(R.string.logout, new LogoutClickListener(this));
        builder.setNegativeButton(R.string.verification_dont_logout, new StayLoggedInClickListener(this));
        builder.create();
        builder.show();
    }

    private void sendVerificationCode() {
        // Trimmed first, so a field of only spaces counts as empty and gets the empty-number alert
        // rather than the length error.
        String input = phoneNumberEdit.getText().toString().trim();
        if(input.equalsIgnoreCase("")) {
            AlertDialogHelper.showAlert(this, getResources().getString(R.string.fragment_contact_us_submit_validate_phone));
            phoneNumberEdit.requestFocus();
        } else if (input.length() < 11){
        	AlertDialogHelper.showError(this, getString(R.string.please_enter_valid_phone_number));
        	phoneNumberEdit.requestFocus();
        } else {
            // The request carries the trimmed number and the session's customer id; the reply
            // arrives in onResponse.
            VerificationRequestData data = new VerificationRequestData(input, UserSession.getInstance(this).getCustomerId());
            SendVerificationCodeRequest request = new SendVerificationCodeRequest(data);
            ApiClient.sendRequest(this, getServiceInstance(), this, request);
        }
    }

	@Override
	public void onResponse(Response2 response,
			Request request) {
		 // A successful reply shows a toast and starts the login flow with the field's current
		 // text, the code from the reply and the isFromLogin flag. A failed one shows the server's
		 // message, and any other response type shows the generic error dialog.
		 if (response instanceof SendVerificationCodeResponse) {
	            SendVerificationCodeResponse codeResponse = (SendVerificationCodeResponse) response;
	            if(codeResponse.isSuccess()) {
	                toastLong(getResources().getString(R.string.activity_mobile_verification_code_success));
	                LoginStarter starter = new LoginStarter(this);
	                String verificationCode = codeResponse.getVerificationCode();
	                starter.start(phoneNumberEdit.getText().toString(), verificationCode, isFromLogin());
	            } else {
	                toastLong(codeResponse.getMessage());
	            }
	        } else {
                AlertDialogHelper.showError(this, getString(R.string.error_try_again));
            }
	}

    /**
     * False when there is no intent or the isFromLogin extra is absent.
     */
    private boolean isFromLogin() {
        return getIntent() != null && getIntent().getBooleanExtra("isFromLogin", false);
    }




}
