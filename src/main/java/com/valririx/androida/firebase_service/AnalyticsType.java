/*
 * Names four analytics events, each paired with its event string. getAnalyticsType maps each
 * constant to that string, and toString returns the same string, so either call gives the event
 * name.
 */
package com.valririx.androida.firebase_service;

public enum AnalyticsType {

    LoginSuccess("loginSuccess"), SignUpSuccess("signupSuccess"), Checkout("checkoutSuccess"),Orderconfirmation("orderconfirmationSuccess");

    private String analyticsType = "";

    AnalyticsType(String value) {
        this.analyticsType = value;
    }

    /**
     * A new constant needs a case here and in toString; without one, both calls fall to the
     * default branch and report loginSuccess.
     */
    public String getAnalyticsType() {
        // cases are the constant names, so switch on name() rather than the stored value
        switch (name()) {
            case "LoginSuccess":
                return "loginSuccess";
            case "SignUpSuccess":
                return "signupSuccess";
            case "Checkout":
                return "checkoutSuccess";
            case "Orderconfirmation":
                return "orderconfirmationSuccess";
            default:
                return "loginSuccess";
        }
    }

    @Override
    public String toString() {
        switch (getAnalyticsType()) {
            case "loginSuccess":
                return "loginSuccess";
            case "signupSuccess":
                return "signupSuccess";
            case "checkoutSuccess":
                return "checkoutSuccess";
            case "orderconfirmationSuccess":
                return "orderconfirmationSuccess";
            default:
                return "loginSuccess";
        }
    }


}
