/*
 * Runs a four-digit phone verification step between an earlier screen and a follow-up server call
 * chosen by the "from" extra. onCreate reads the intent extras, finds the digit fields and adds
 * watchers to them. The verify button or the keyboard Done action then sends the joined digits
 * with pinId and telephone, while Resend asks for a new code and swaps in the returned pinId. Once
 * a code is confirmed, dispatchNextStep registers the user, updates the profile, or fetches a
 * cached default address through AddressCache, whose callback sends a default-address request.
 * Every server reply comes back through the single onResponse, which branches on response type,
 * and most outcomes end by setting a result, broadcasting a pending-navigation intent and
 * finishing.
 */
package com.valririx.androida;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valririx.androida.model.LoginAddress;
import com.valririx.comms.ErrorResponse;
import com.valririx.comms.OnResponseListener;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import unnamed.FirstCodeDigitWatcher;
import unnamed.SecondCodeDigitWatcher;
import unnamed.ThirdCodeDigitWatcher;
import unnamed.RequestSender;
import unnamed.CartTotalsService;
import unnamed.VerificationService;
import unnamed.CartMigrationRequest;
import unnamed.AddressBook;
import unnamed.CartItemRemoval;
import unnamed.ResendCodeParams;
import unnamed.UserInformation;
import unnamed.SetDefaultShippingRequest;
import unnamed.UpdateProfileRequest;
import unnamed.VerifyCodeRequest;
import unnamed.ResendCodeRequest;
import unnamed.RegistrationRequest;
import unnamed.UserDefaultAddressRequest;
import unnamed.CartDataResponse;
import unnamed.SessionResponse;
import unnamed.AddressUpdateResponse;
import unnamed.DefaultAddressResponse;
import unnamed.VerifyCodeResponse;
import unnamed.ResendCodeResponse;
import unnamed.UserResponse;
import unnamed.AddressCache;
import unnamed.UserPreferences;
import unnamed.AlertDialogHelper;
import unnamed.AnalyticsEventLogger;
import unnamed.ScreenTracker;
import unnamed.LoginStarter;
import unnamed.UserSession2;
import unnamed.AppUtils;
import unnamed.Response2;
import unnamed.Request;

public class VerificationCodeActivity extends BaseActivity implements OnClickListener, AddressCache.Listener, OnResponseListener {
    EditText codeField1;
    public EditText codeField2, codeField3, codeField4;
    TextView resendView;
    LinearLayout verifyLayout;
    /**
     * Server id for the code that was sent. It starts from the "pin_id" extra, is replaced after
     * each successful resend, and goes out with the verify request.
     */
    String pinId;
    private String newPassword;
    private String password;
    private String oldPassword;
    private String telephone;
    /**
     * One of the FROM_ constants. It selects the step after verification and the tracked screen
     * name, and it defaults to FROM_REGISTRATION when the extra is absent.
     */
    private int fromSource;
    private boolean isFromLogin;
    private String email;
    private String firstName, lastName, salutation;
    /**
     * Written by isCodeValid and read by verifyCode for the alert text.
     */
    private String validationMessage;
    private final UserSession2 session = UserSession2.getInstance(this);
    /**
     * Replaced in onCreate by the intent's extras, which are later copied into both result
     * intents.
     */
    private Bundle extras = new Bundle();

    public final static int FROM_PROFILE = 0;
    public final static int FROM_REGISTRATION = 1;
    public final static int FROM_ENTER_PHONE_NUMBER = 2;
    /**
     * Becomes true only after the server confirms the code, and is then passed to the session and
     * to the default-shipping request.
     */
    boolean isVerified = false;
    /**
     * Created on first use by ensureLoader and cancelled in onStop.
     */
    private AddressCache loader = null;


    /**
     * Emptiness of all four fields is tested before numeric content, so the incomplete message
     * wins: "1", "", "a", "2" yields the incomplete text. The message is cleared first, so a stale
     * one never survives a passing check.
     */
    private boolean isCodeValid() {
        validationMessage = null;
        boolean isValid = false;
        if (TextUtils.isEmpty(codeField1.getText()) || TextUtils.isEmpty(codeField2.getText())
                || TextUtils.isEmpty(codeField3.getText()) || TextUtils.isEmpty(codeField4.getText())) {
            validationMessage = getString(R.string.verification_code_incomplete);
        } else if (!(AppUtils.isNumeric(codeField1.getText()) && AppUtils.isNumeric(codeField2.getText())
                && AppUtils.isNumeric(codeField3.getText()) && AppUtils.isNumeric(codeField4.getText()))) {
            validationMessage = getString(R.string.verification_code_invalid);
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);
        initActionBar();
        // Must run before initViews, which appends telephone to the header text.
        extras = getIntent().getExtras();
        readExtras();
        initViews();
        // Done on the last digit fires the same click path as the verify image. Returning true
        // consumes every editor action, not only Done.
        codeField4.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE && verifyLayout != null) {
                    findViewById(R.id.activity_mobile_verification_bt_verify_image).callOnClick();
                }
                return true;
            }
        });

        // Only the first three fields get a watcher; the fourth is followed by the Done handler
        // above.
        addCodeWatchers();
        ScreenTracker.trackScreen(getScreenName());
    }

    private void readExtras() {
        if (extras != null) {
            newPassword = extras.getString("newpassword");
            oldPassword = extras.getString("oldpassword");
            password = extras.getString("password");
            telephone = extras.getString("telephone");
            email = extras.getString("email");
            lastName = extras.getString("lastname");
            firstName = extras.getString("firstname");
            pinId = extras.getString("pin_id");
            salutation = extras.getString("salutation");
            // Missing "from" falls back to registration, which also decides the name returned by
            // getScreenName.
            fromSource = extras.getInt("from", FROM_REGISTRATION);
            isFromLogin = extras.getBoolean("isFromLogin", false);
        }
    }

    @Override
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar all custom header setup is skipped.
        if (actionBar != null) {
            actionBar.a(R.layout.actionbar_signin_activities);
            View customView = actionBar.a();
            ImageView appLogo = (ImageView) customView.findViewById(R.id.actionbar_signin_activities_iv_applogo);
            appLogo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the logo behaves like the back key.
                    onBackPressed();
                }
            });
            actionBar.d(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
            actionBar.c(false);
            actionBar.b(false);
            actionBar.d(false);
            actionBar.a(false);
        }
    }

    private void initViews() {
        codeField1 = (EditText) findViewById(R.id.activity_mobile_verification_et_code1);
        codeField2 = (EditText) findViewById(R.id.activity_mobile_verification_et_code2);
        codeField3 = (EditText) findViewById(R.id.activity_mobile_verification_et_code3);
        codeField4 = (EditText) findViewById(R.id.activity_mobile_verification_et_code4);
        resendView = (TextView) findViewById(R.id.activity_mobile_verification_tv_resend);
        resendView.setOnClickListener(this);
        findViewById(R.id.activity_mobile_verification_bt_verify_image).setOnClickListener(this);
        verifyLayout = (LinearLayout) findViewById(R.id.activity_mobile_verification_bt_verify);
        verifyLayout.setOnClickListener(this);
        TextView headerView = (TextView) findViewById(R.id.textView3);
        // Keeps the layout's header text and appends the target number to it.
        String headerText = headerView.getText() + " sent to " + telephone;
        headerView.setText(headerText);
    }

    private void addCodeWatchers() {
        codeField1.addTextChangedListener(new FirstCodeDigitWatcher(this));
        codeField2.addTextChangedListener(new SecondCodeDigitWatcher(this));
        codeField3.addTextChangedListener(new ThirdCodeDigitWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both verify ids, the image and the layout, go through the same validation and send.
            case R.id.activity_mobile_verification_bt_verify_image:
            case R.id.activity_mobile_verification_bt_verify:
                verifyCode();
                break;
            case R.id.activity_mobile_verification_tv_resend:
                // Sends telephone and email, then empties all four digits and refocuses the first
                // so the new code is typed from the start. The new pinId arrives later in
                // onResponse.
                final ResendCodeParams resendCodeParams = new ResendCodeParams(telephone, email);
                final ResendCodeRequest resendRequest = new ResendCodeRequest(resendCodeParams);
                VerificationService.sendRequest(this, getServiceInstance(), this, resendRequest);
                codeField1.setText("");
                codeField2.setText("");
                codeField3.setText("");
                codeField4.setText("");
                codeField1.requestFocus();
                break;
            default:
                break;

        }
    }

    private void verifyCode() {
        if (!isCodeValid()) {
            AlertDialogHelper.showValidationAlert(this, validationMessage);
        } else {
            // Digits are joined in field order, so 4, 0, 7, 1 gives "4071".
            final String code = codeField1.getText().toString() + codeField2.getText().toString()
                    + codeField3.getText().toString() + codeField4.getText().toString();
            final VerifyCodeRequest verifyMobileRequest = new VerifyCodeRequest(code, pinId, telephone);
            // The reply comes back to onResponse as a VerifyCodeResponse.
            VerificationService.sendRequest(this, getServiceInstance(), this, verifyMobileRequest);
        }
    }

    /**
     * Posts a registration built from the extras. Its UserResponse is matched to the
     * RegistrationRequest in onResponse and continues in onRegistrationDone.
     */
    public void signUp() {
        final RegistrationRequest registrationRequest = new RegistrationRequest(email, password, firstName, lastName, telephone,
                salutation);
        CartTotalsService.sendRequest(this, getServiceInstance(), this, registrationRequest);
    }

    public void updateUserProfile() {
        // Customer id, user key and access token come from the session, and the remaining values,
        // including old and new password, come from the extras.
        final UserInformation userInformation = new UserInformation(session.getCustomerId(), session.getUserKey(), firstName, lastName, email, telephone, oldPassword, newPassword);
        final UpdateProfileRequest postingRequest = new UpdateProfileRequest(userInformation,session.getAccessToken());
        CartTotalsService.sendRequest(this, getServiceInstance(), this, postingRequest);
    }

    @Override
    public void onResponse(Response2 response, Request request) {
        // A rejected code shows the server message and returns early. An accepted code starts the
        // next step and then falls through to the type checks below.
        if (response instanceof VerifyCodeResponse) {
            final VerifyCodeResponse verificationResponse = (VerifyCodeResponse) response;
            if (verificationResponse.isVerified()) {
                isVerified = true;
                dispatchNextStep();
            } else {
                AlertDialogHelper.showAlert(this, verificationResponse.getMessage());
                return;
            }
        }
        if (response instanceof UserResponse) {
            final UserResponse registrationResponse = (UserResponse) response;
            // On success the user is saved before branching on the originating request: profile
            // updates end with a success result, and registrations continue in onRegistrationDone.
            // On failure the activity finishes and toasts the error.
            if (registrationResponse.isSuccessful()) {
                session.saveUser(registrationResponse);
                if (request instanceof UpdateProfileRequest)
                    returnSuccessResult();
                else if (request instanceof RegistrationRequest)
                    onRegistrationDone(registrationResponse);
            } else {
                finish();
                toastLong(registrationResponse.getErrorMessage());
            }
        } else {
            // Cart data is handled and then still checked against the session branch that follows.
            if (response instanceof CartDataResponse) {
                ((CartDataResponse) response).handle(this);
            }
            if (response instanceof SessionResponse) {
                // Stores the new session id, then asks navigate() for a starter; the activity
                // finishes only when a starter is returned.
                session.setSessionId(((SessionResponse) response).getSession().getId());
                final LoginStarter starter = navigate();
                if (starter != null) {
                    starter.proceed();
                    finish();
                }
            } else {
                if (response instanceof ResendCodeResponse) {
                    final ResendCodeResponse mobileVerificationResponse = (ResendCodeResponse) response;
                    // A successful resend swaps in the new pinId, so the next verify request uses
                    // it.
                    if (mobileVerificationResponse.isSuccessful()) {
                        toastLong(getResources().getString(R.string.activity_mobile_verification_code_success));
                        pinId = mobileVerificationResponse.getPinId();
                        return;
                    } else
                        toastLong(response.getMessage());
                }
                if (response instanceof AddressUpdateResponse) {
                    final AddressUpdateResponse updateResponse = (AddressUpdateResponse) response;
                    // An update error only shows an alert and leaves the screen open; success
                    // stores the addresses in the session.
                    if (updateResponse.hasError()) {
                        AlertDialogHelper.showAlert(this, getString(R.string.account_settings_toast_error_update_address));
                    } else {
                        session.saveAddresses(updateResponse);
                    }
                } else if (response instanceof DefaultAddressResponse) {    // Update default shipping address
                    final DefaultAddressResponse defaultAddressResponse = (DefaultAddressResponse) response;
                    // isFailed is checked before isSuccessful, and a reply that is neither also
                    // ends with a failure result carrying its message.
                    if (defaultAddressResponse.isFailed()) {
                        returnFailureResult(defaultAddressResponse.getMessage());
                    } else if (defaultAddressResponse.isSuccessful()) {
                        // Combines the fetched default address with the verified phone, serializes
                        // it to JSON and caches it through the loader. ensureLoader first cancels
                        // any pending load.
                        final LoginAddress loginAddress = new LoginAddress(defaultAddressResponse, telephone);
                        ensureLoader();
                        final Gson gson = new GsonBuilder().create();
                        String jsonAddress;
                        jsonAddress = gson instanceof Gson ? GsonInstrumentation.toJson((Gson) gson, loginAddress): gson.toJson(loginAddress);
                        loader.cacheAddress(this, jsonAddress);
                        if (!TextUtils.isEmpty(telephone))   // Caching phone number as part of the user details
                            session.setTelephone(telephone);
                        returnSuccessResult();
                    } else {
                        returnFailureResult(defaultAddressResponse.getMessage());
                    }
                } else if (response instanceof ErrorResponse) {
                    // Generic errors only raise an alert; the screen stays open.
                    AlertDialogHelper.showAlert(this, response.getMessage());
                }
            }
        }
    }

    private void dispatchNextStep() {
        // Unknown values take the same path as FROM_REGISTRATION.
        switch (fromSource) {
            case FROM_PROFILE:
                updateUserProfile();
                break;
            case FROM_REGISTRATION:
                signUp();
                break;
            case FROM_ENTER_PHONE_NUMBER:
                completeFromPhoneEntry();
                break;
            default:
                signUp();
                break;
        }
    }

    private void completeFromPhoneEntry() {
        // Cancels any cache work in progress before fetching. The fetched address comes back
        // through onDefaultAddressFetched.
        ensureLoader();
        loader.fetchDefaultAddress(this); // Fetch the earlier cached payload
    }

    private void updateDefaultAddress(AddressBook addressBook) {
        // A null address book also takes the else branch, whatever the source.
        if (!isFromEnterPhoneNumber() && addressBook != null) {
            // Not coming from the phone number screen and an address is known: update the user's default address
            final UserDefaultAddressRequest userDefaultAddress =
                    new UserDefaultAddressRequest(this, email, addressBook, telephone);
            CartTotalsService.sendRequest(this, getServiceInstance(), this, userDefaultAddress);
        } else
        {
            // Otherwise set the default shipping address
            final SetDefaultShippingRequest setShippingAddressToDefault = new SetDefaultShippingRequest(session.getCustomerId(), telephone, session.getAccessToken(), isVerified);
            // The two branches use different senders, but both pass this activity as the callback,
            // so replies land in onResponse.
            RequestSender.sendRequest(this, getServiceInstance(), this, setShippingAddressToDefault);
        }
    }

    /**
     * Builds the cache on first use. Later calls cancel its pending work and keep the same
     * instance.
     */
    private void ensureLoader() {
        if (loader != null)
            loader.cancel();
        else
            loader = new AddressCache(this);
    }

    private boolean isFromEnterPhoneNumber() {
        return fromSource == FROM_ENTER_PHONE_NUMBER;
    }

    private void onRegistrationDone(UserResponse registrationResponse) {
        // Records the verification state on the session before the sign-up is logged.
        session.setPhoneVerified(isVerified);
        AnalyticsEventLogger.logSignUp(this);
        // A queued action runs once and is then cleared.
        if (session.hasPendingSignUpAction()) {
            AppUtils.runPendingSignUpAction((Context) this);
            session.clearPendingSignUpAction(); // Resetting the value
        }
        final UserPreferences prefs = new UserPreferences(this);
        prefs.saveUserData(registrationResponse.getUserData());
        // When the session holds a cart id, the cart is migrated to the customer id. The activity
        // finishes below without waiting for the migration reply.
        if (!TextUtils.isEmpty(session.getCartId())) {
            final CartItemRemoval syncData = new CartItemRemoval();
            syncData.setCartId(session.getCartId());
            syncData.setCustomerId(session.getCustomerId()); // Customer ID
            final CartMigrationRequest migrationRequest = new CartMigrationRequest(syncData);
            RequestSender.sendRequest(this, getServiceInstance(), this, migrationRequest);
        }
        // Hands off navigation with the login flag, then closes this screen.
        navigate().proceedAfterSignUp(isFromLogin, true);
        finish();
    }

    /**
     * Both result methods set the result for the caller and also broadcast the PENDING_NAVIGATION
     * action with this class name and the result code for any receiver of that action.
     */
    private void returnSuccessResult() {
        toastLong(getString(R.string.toast_information_updated));
        final Intent successCallback = new Intent();
        successCallback.putExtras(extras);
        this.setResult(RESULT_OK, successCallback);
        final Intent broadcastRequest = new Intent("com.valririx.androida.PENDING_NAVIGATION");
        broadcastRequest.putExtra("from", VerificationCodeActivity.class.getName());
        broadcastRequest.putExtra("result", RESULT_OK);
        sendBroadcast(broadcastRequest);
        finish();
    }

    private void returnFailureResult(final String getExplanation2) {
        toastLong(getExplanation2);
        final Intent failureCallback = new Intent();
        failureCallback.putExtras(extras);
        this.setResult(RESULT_CANCELED, failureCallback);
        final Intent broadcastRequest = new Intent("com.valririx.androida.PENDING_NAVIGATION");
        broadcastRequest.putExtra("from", VerificationCodeActivity.class.getName());
        broadcastRequest.putExtra("result", RESULT_CANCELED);
        sendBroadcast(broadcastRequest);
        finish();
    }

    @Override
    public void onStop() {
        // Cancels any cache work in progress before the activity stops.
        if (loader != null)
            loader.cancel();
        super.onStop();
    }

    public String getScreenName() {
        // Registration uses its own step name; every other source shares the generic one.
        return fromSource == FROM_REGISTRATION ? "Registration_Step2_Phone_Verification" : "Phone_Verification_Screen";
    }

    /**
     * Nothing follows a completed cache write, because the DefaultAddressResponse branch returns
     * its result right after starting the write.
     */
    @Override
    public void onAddressCached() {
    }

    @Override
    public void onDefaultAddressFetched(AddressBook response) {
        updateDefaultAddress(response);
    }
}
