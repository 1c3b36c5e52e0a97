/*
 * Gson payload for one analytics event. The constructor turns each enum argument into its
 * lowercase wire string and always sets platform to the fixed "android_sa". The three nested enums
 * hold the only values the constructor can produce for event, state and ussd.
 */
package com.valririx.androida.comms.request.data;

import com.google.gson.annotations.SerializedName;

public class PostAnalyticsEventData {
    @SerializedName("email")
    String email;
    @SerializedName("event")
    String event;  // one of [reg_menu,reg_checkout,payment]
    @SerializedName("state")
    String state; // one of [success,pending,fail]
    @SerializedName("ussd")
    String ussd; // one of [yes,no]
    @SerializedName("platform")
    String platform;

    /**
     * Each enum argument must be non-null because toString is called on it; email is stored
     * unchanged. For example, (REG_MENU, SUCCESS, NO) yields event "reg_menu", state "success" and
     * ussd "no".
     */
    public PostAnalyticsEventData(String email, EventType event, StateType state, UssdType ussd) {
        this.email = email;
        this.event = event.toString();
        this.state = state.toString();
        this.ussd = ussd.toString();
        this.platform = "android_sa";
    }

    public enum EventType {
        REG_MENU("reg_menu"), REG_CHECKOUT("reg_checkout"), PAYMENT("payment");

        String value;

        EventType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * toString gives the lowercase string written into the state field.
     */
    public enum StateType {
        SUCCESS("success"), PENDING("pending"), FAIL("fail");

        String value;

        StateType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * toString gives "yes" or "no" for the ussd field.
     */
    public enum UssdType {
        YES("yes"), NO("no");

        String value;

        UssdType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
