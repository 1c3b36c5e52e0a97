package com.valririx.androida.data.remote.request.data;

/**
 * The phone number that a verification PIN is sent to, with the customer's email address.
 */
public class VerificationInfo {

    private final String telephone;
    private final String email;

    /**
     * Both values are stored as given; neither is checked or normalised here.
     */
    public VerificationInfo(String telephone, String email) {
        this.telephone = telephone;
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getEmail() {
        return email;
    }
}
