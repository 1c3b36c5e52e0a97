/*
 * Process-wide static store for the current session's token, customer, merchant, callback URL,
 * phone, order reference and email strings. Values persist across activities until clear runs, and
 * nothing here synchronizes access between threads.
 */
package com.priralor.android;

public class SdkSession {
    private static String accessToken;
    private static String customerName;
    private static String callbackUrl;
    private static String merchantName;
    private static String phoneNumber;
    private static String orderReference;
    private static String userEmail;

    public static void setUserEmail(String userEmail) {
        SdkSession.userEmail = userEmail;
    }

    /**
     * Null until setAccessToken is called, and null again after clear.
     */
    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        SdkSession.accessToken = accessToken;
    }

    public static String getCustomerName() {
        return customerName;
    }

    public static void setCustomerName(String customerName) {
        SdkSession.customerName = customerName;
    }

    public static String getCallbackUrl() {
        return callbackUrl;
    }

    public static void setCallbackUrl(String callbackUrl) {
        SdkSession.callbackUrl = callbackUrl;
    }

    public static String getMerchantName() {
        return merchantName;
    }

    public static void setMerchantName(String merchantName) {
        SdkSession.merchantName = merchantName;
    }

    public static void setPhoneNumber(String phoneNumber) {
        SdkSession.phoneNumber = phoneNumber;
    }

    public static String getOrderReference() {
        return orderReference;
    }

    public static void setOrderReference(String orderReference) {
        SdkSession.orderReference = orderReference;
    }

    /**
     * Resets all seven fields to null, including the email and phone, which have no getters here,
     * so values from an earlier session do not carry over.
     */
    public  static void clear() {
        setAccessToken(null);
        setUserEmail(null);
        setCustomerName(null);
        setMerchantName(null);
        setCallbackUrl(null);
        setPhoneNumber(null);
        setOrderReference(null);
    }
}
