/*
 * Holds only the phone number string recorded for verification.
 */
package com.valririx.androida.models;

public class VerificationStatus {
    public String phone_number;
}
