/*
 * Presenter for the phone-number screen. It validates a new number, sends an OTP for it through
 * the inherited send path, and after verification stores the number on the user's default address.
 * onAfterOtpVerification asks ShippingAddressDBHelper for the default billing address, and
 * onDefaultAddressFetched then updates that address or adds a new one through AddressManager, with
 * this presenter as the listener. onResponse handles the address reply: it caches the returned
 * addresses, saves the telephone and profile in UserPreferences, and finishes the activity. The
 * telephone field carries the number from verifyNewPhonenumber to these later callbacks.
 */
package com.valririx.androida.ui.phonenumberverification;

import android.os.Bundle;
import android.text.TextUtils;

import com.valririx.androida.App;
import com.valririx.androida.data.local.ShippingAddressDBHelper;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.request.data.VerificationInfo;
import com.valririx.androida.data.remote.request.user.UserAddressRequest;
import com.valririx.androida.data.remote.response.user.UserProfileResponse;
import com.valririx.androida.ui.address.AddressManager;
import com.valririx.androida.ui.address.CustomerAddress;
import com.valririx.androida.ui.otp.SendOTPContract;
import com.valririx.androida.ui.otp.SendOTPPresenterImpl;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import javax.inject.Inject;

public class PhoneNumberVerificationPresenterImpl extends SendOTPPresenterImpl
        implements PhoneVerificationContract.PhoneNumberVerificationPresenter,
        ShippingAddressDBHelper.ShippingAddressDBHelperListener{

    /**
     * Null before attachView and after onDestroy, which is why every callback checks it before
     * use.
     */
    private PhoneVerificationContract.PhoneNumberVerificationView phoneVerificationView;

    /**
     * The injector also fills the superclass field of the same type from the same provider.
     */
    @Inject
    UserPreferences userPreferences;

    @Inject
    AddressManager addressManager;


    /**
     * Created on first use by ensureShippingAddressDbHelperIsValid and closed by stop.
     */
    private ShippingAddressDBHelper shippingAddressDBHelper = null;



    /**
     * Stored even when validation then fails, and read later by the address callbacks.
     */
    private String telephone;
    private String email;

    public PhoneNumberVerificationPresenterImpl(){
        App.getDependencyComponent().inject(this);
    }

    @Override
    public void attachView(SendOTPContract.SendOTPView otpView) {
        super.attachView(otpView);
        phoneVerificationView = (PhoneVerificationContract.PhoneNumberVerificationView) otpView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        phoneVerificationView = null;
    }

    @Override
    public void verifyNewPhonenumber(String telephone) {
        this.telephone = telephone;
        // The empty check comes before the length check, so empty input gets the empty error
        // rather than the invalid one.
        if (telephone.equalsIgnoreCase("")){
            phoneVerificationView.showPhoneNumberEmptyError();
        }else if(telephone.length() < 11){
            phoneVerificationView.showPhoneNumberInvalidError();
        }else if (allowOtpVerification()){
            // The email for the request comes from UserPreferences and not from the view.
            sendOtp(new VerificationInfo(telephone, userPreferences.getEmailForRequest()));
        }
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        // Hides the dialog for every reply, whatever request produced it.
        if (phoneVerificationView != null){
            phoneVerificationView.hideProgressDialog();
        }
        //if address-add request was made and it was successful...
        if (request instanceof UserAddressRequest
                && response instanceof UserProfileResponse){
            ensureShippingAddressDbHelperIsValid();
            shippingAddressDBHelper.cacheAddress(this,
                    UserProfileResponse.class
                            .cast(response).getAddresses());

            // Telephone and profile are saved only when a number was entered earlier in this
            // presenter's life.
            if (!TextUtils.isEmpty(telephone)) {
                userPreferences.setTelephone(telephone);
                userPreferences.setUserProfile(( UserProfileResponse) response);
            }
            if (phoneVerificationView != null){
                phoneVerificationView.successFinishActivity();
            }
        }

        // Checked apart from the address branch: any ApiGatewayResponse that has gateway errors
        // finishes the activity as failed, with the error text.
        if (response instanceof ApiGatewayResponse){
            ApiGatewayResponse apiGatewayResponse = (ApiGatewayResponse) response;
            if (apiGatewayResponse.hasApiGatewayErrors() && phoneVerificationView != null){
                phoneVerificationView.failFinishActivity(apiGatewayResponse.getErrorsAsText());
            }
        }

    }

    @Override
    public void stop() {
        // Does nothing when no helper was ever created.
        if (shippingAddressDBHelper != null){
            shippingAddressDBHelper.closeHelper();
        }
    }

    @Override
    public void onAfterOtpVerification(Bundle data) {
        ensureShippingAddressDbHelperIsValid();
        shippingAddressDBHelper.getDefaultBillingAddress(this);
    }


    /**
     * Creates the helper on first use. When one already exists, it calls closeHelper on it and
     * keeps the same instance.
     */
    private void ensureShippingAddressDbHelperIsValid(){
        if (shippingAddressDBHelper != null){
            shippingAddressDBHelper.closeHelper();
        }
        else {
            shippingAddressDBHelper = new ShippingAddressDBHelper(App.getContext());
        }
    }

    @Override
    public void onAddressCached() {
        //do nothing
    }

    @Override
    public void onDefaultAddressFetched(CustomerAddress defaultAddress) {
        // An existing default address gets the new telephone and is sent as an update. The
        // progress dialog is shown because the reply arrives later in onResponse.
        if (defaultAddress != null){
            if (phoneVerificationView != null){
                phoneVerificationView.showProgressDialog();
            }
            defaultAddress.setTelephone(telephone);
            defaultAddress.setDefault(true);
            addressManager.updateAddress(this, defaultAddress);
        }
        else {
            // Without a default address, builds a new one from the stored first and last name plus
            // the number, and marks it as default.
            CustomerAddress customerAddress = new CustomerAddress();
            customerAddress.setFirstname(userPreferences.getFirstName());
            customerAddress.setLastname(userPreferences.getLastName());
            customerAddress.setTelephone(telephone);
            customerAddress.setDefault(true);
            addressManager.addAddress(this, customerAddress);
        }
    }
}
