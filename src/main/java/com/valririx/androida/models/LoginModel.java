/*
 * Carries only an email string, with no password or token field.
 */
package com.valririx.androida.models;

public class LoginModel {

    public String email;
}
