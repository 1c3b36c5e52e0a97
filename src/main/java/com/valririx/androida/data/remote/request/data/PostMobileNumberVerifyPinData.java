/*
 * Gson body for checking an SMS pin sent to a phone number. It comes in two shapes: a pin check
 * alone, or a pin check that carries a new account's details.
 */
package com.valririx.androida.data.remote.request.data;

import com.google.gson.annotations.SerializedName;

/**
 * This class handles the converstion of the post params for verifying phone number
 * 
 */
public class PostMobileNumberVerifyPinData {


    /**
     * Every field starts null, and Gson by default omits null fields, so a body holds only the
     * keys its constructor set.
     */
    @SerializedName("email")
    String email = null;

    @SerializedName("password")
    String password = null;

    @SerializedName("confirmation")
    String confirmation = null;


    @SerializedName("firstname")
    String firstname = null;

    @SerializedName("lastname")
    String lastname = null;

    @SerializedName("create_address")
    String create_address = null;

    @SerializedName("telephone")
    String telephone = null;

    @SerializedName("default_billing")
    String default_billing = null;

    /**
     * The Java name uses an underscore where the JSON key has a hyphen.
     */
    @SerializedName("terms-conditions")
    String terms_conditions = null;

    @SerializedName("default_shipping")
    String default_shipping = null;

    @SerializedName("sms_pin")
    String sms_pin = null;

    @SerializedName("pin_id")
    String pin_id = null;

    /**
     * Constructor for post authentication
     *
     * @param enteredPin
     * @param pinId
     * @param onlyNumber
     */
    public PostMobileNumberVerifyPinData(String enteredPin, String pinId, String onlyNumber) {
        // Pin-only shape: only telephone, sms_pin and pin_id are set, and every other key stays
        // null.
        this.telephone = onlyNumber;
        this.sms_pin = enteredPin;
        this.pin_id = pinId;
        
    }

    /**
     * Account shape: fills every field, with create_address, default_billing, terms_conditions and
     * default_shipping fixed to "1".
     */
    public PostMobileNumberVerifyPinData(String strEmail, String strPassword,String confirmPassword, String strfirstName,
            String strlastName, String onlyNumber, String enteredPin,String pinId) {
        this.email = strEmail;
        this.password = strPassword;
        this.confirmation = confirmPassword;
        this.firstname = strfirstName;
        this.lastname = strlastName;
        this.telephone = onlyNumber;
        this.sms_pin = enteredPin;
        this.pin_id = pinId;
        this.create_address = "1";
        this.default_billing = "1";
        this.terms_conditions = "1";
        this.default_shipping = "1";
    }
}
