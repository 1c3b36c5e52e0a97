/*
 * Holds a signed-in user's profile and session token as public fields. They are filled by copying
 * getters from either a login response or a profile response. Gson can also read or write the
 * class, with the JSON key "addresses" mapped onto the address list.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.LoginResponse;
import unnamed.ProfileResponse;

public class UserDetails {
    public String entity_id;
    public String email;
    public String lastname;

    public String firstname;
    public String token;
    public String telephone;
    public String default_billing;
    /**
     * Gson uses the key "addresses" for this field in JSON instead of the field name.
     */
    @SerializedName("addresses")
    public List<LoginAddress> address;
    public String defualt_shipping_phone;

    /**
     * Copies all nine fields, including the shipping phone, from a login response.
     */
    public UserDetails(LoginResponse loginResponse){
        entity_id = loginResponse.getEntityId();
        this.email = loginResponse.getEmail();
        this.lastname = loginResponse.getLastname();
        this.firstname = loginResponse.getFirstname();
        this.token = loginResponse.getToken();
        this.telephone = loginResponse.getTelephone();
        this.default_billing = loginResponse.getDefaultBilling();
        this.address = loginResponse.getAddresses();
        this.defualt_shipping_phone = loginResponse.getDefaultShippingPhone();
    }

    /**
     * Copies the same fields from a profile response, except defualt_shipping_phone, which this
     * constructor leaves at its default null.
     */
    public UserDetails(ProfileResponse response){
        entity_id = response.getEntityId();
        this.email = response.getEmail();
        this.lastname = response.getLastname();
        this.firstname = response.getFirstname();
        this.token = response.getToken();
        this.telephone = response.getTelephone();
        this.default_billing = response.getDefaultBilling();
        this.address = response.getAddresses();

    }

}
