/*
 * Login variant for social sign-in that sends the loginUsingSocial operation and turns a plain
 * loginType string into a LoginType value.
 */
package com.valririx.androida.networkmodule;

public class SocialLoginRequest extends LoginRequest {

    private String loginType;

    public SocialLoginRequest(String accessToken, String loginType) {
        this(accessToken, loginType, true);
    }

    /**
     * The two-argument constructor delegates here with secure set to true.
     */
    public SocialLoginRequest(String accessToken, String loginType, boolean secure) {
        super(accessToken, secure);
        this.loginType = loginType;
    }

    @Override
    public LoginType getLoginType() {

        // Matching is exact and case-sensitive. facebook and google map to their types, and
        // anything else, such as Facebook, falls back to EMAIL. A null loginType makes the switch
        // throw a NullPointerException.
        switch (loginType) {
            case "facebook":
                return LoginType.FACEBOOK;
            case "google":
                return LoginType.GOOGLE;
        }
        return LoginType.EMAIL;
    }

    @Override
    protected String getRequestName() {
        return "loginUsingSocial";
    }

}
