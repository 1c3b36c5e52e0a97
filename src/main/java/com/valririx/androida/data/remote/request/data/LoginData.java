/*
 * Login body for Gson holding email, telephone and password, where either the email or the
 * telephone can name the user.
 */
package com.valririx.androida.data.remote.request.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LoginData {


    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("telephone")
    private String telephone;


    public LoginData() {
    }

    /**
     * this() runs the empty constructor, which sets nothing, so the fields are assigned only here.
     */
    public LoginData(String email, String phoneNumber, String password) {
        this();
        this.email = email;
        this.telephone = phoneNumber;
        this.password = password;
    }

    public String getUserEmail() {
        return email;
    }

    /**
     * Falls back to the telephone when the email is null or empty. For example, email "" with
     * telephone "123" gives "123"; a non-empty email is returned even if a telephone is set.
     */
    public String getUserName() {
        return TextUtils.isEmpty(email) ? telephone : email;
    }

    public void setUserEmail(String userEmail) {
        this.email = userEmail;
    }

    public String getUserPassword() {
        return password;
    }

    public void setUserPassword(String userPassword) {
        this.password = userPassword;
    }

    public String getUserTelephone() {
        return telephone;
    }

    public void setUserTelephone(String userTelephone) {
        this.telephone = userTelephone;
    }
}
