/*
 * Flat user record built from a login or profile response; the login constructor delegates to the
 * profile one and then adds the session token, and all fields are public and read or written
 * directly.
 */
package com.valririx.androida.data.remote.response.user;

import com.valririx.androida.ui.address.CustomerAddress;

import java.util.ArrayList;
import java.util.List;

public class UserDetails {
    public String entity_id;
    public String email;
    public String firstname;
    public String lastname;
    public String telephone;
    public String default_billing;
    public String default_shipping_phone;
    public Boolean hasYudalaAccount;
    public boolean isPhoneVerified = false;
    public String token;
    public List<CustomerAddress> customerAddresses = new ArrayList<>();

    public UserDetails(LoginResponse loginResponse) {
        this(loginResponse.getUserProfileResponse());
        this.token = loginResponse.getToken();
    }

    public UserDetails(UserProfileResponse userProfileResponse) {
        if (userProfileResponse == null) {
            // A null profile leaves every field at its default: null strings, null
            // hasYudalaAccount, false isPhoneVerified and an empty address list; the login
            // constructor still sets the token afterwards.
            return;
        }
        this.entity_id = userProfileResponse.getId();
        this.email = userProfileResponse.getEmail();
        this.lastname = userProfileResponse.getLastName();
        this.firstname = userProfileResponse.getFirstName();
        this.telephone = userProfileResponse.getPhone();
        // getAddresses never returns null, so customerAddresses stays non-null after this
        // assignment.
        this.customerAddresses = userProfileResponse.getAddresses();
        this.default_billing = userProfileResponse.getDefaultAddressText();
        this.default_shipping_phone = userProfileResponse.getDefaultAddressPhone();
        this.isPhoneVerified = userProfileResponse.isVerified();
        this.hasYudalaAccount = userProfileResponse.hasYudalaAccount();
    }
}
