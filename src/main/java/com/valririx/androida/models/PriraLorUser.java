/*
 * Holds an email and phone number; the no-argument constructor leaves both null for setting later.
 */
package com.valririx.androida.models;

public class PriraLorUser {

    public String email;
    public String userPhoneNumber;



    public PriraLorUser(String email, String userPhoneNumber) {
        this.email = email;
        this.userPhoneNumber = userPhoneNumber;
    }

    public PriraLorUser() {

    }

}
