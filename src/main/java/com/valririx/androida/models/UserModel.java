/*
 * User profile with contact, location and verification data; err can carry username error messages
 * alongside the profile.
 */
package com.valririx.androida.models;

public class UserModel {

    public String email;
    public String firstname;
    public String lastname;
    public String telephone;
    public String phone;
    public String city;
    public VerificationStatus verification_status;
    public Areas area;
    public Regions region;
    public ErrorModel err;



}
