package com.valririx.androida.priralor;

import android.app.Activity;
import android.os.Bundle;

import com.priralor.android.Config;
import com.priralor.android.PriraLor;
import com.priralor.android.activities.PriraLorActivity;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.AppConstants;

/** Starts the payment SDK for an order: of the digital goods (airtime, TV), or a checkout paid with PriraLor. */
public final class PriraLorSDKUtils {

    /** The request code under which the SDK's result comes back to the activity. */
    public static final int REQUEST_CODE = 4001;

    private PriraLorSDKUtils() {
    }

    /** Has the customer pay an order's amount (in Naira) through the payment SDK. */
    public static void startSDK(Activity activity, String amount, String orderId) {
        // Nothing is started for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) return;
        // The SDK is set up again on every payment, from the app's configured client credentials.
        PriraLor.initialize(activity.getApplicationContext(),
                new Config.Builder(AppConstants.INSTANCE.getPRIRALOR_CLIENT_ID(), AppConstants.INSTANCE.getPRIRALOR_CLIENT_SECRET()).build());
        Bundle params = new Bundle();
        // The amount is handed on as the text given, for example "2500"; no formatting or checking
        // is done here.
        params.putString(PriraLor.ARG_AMOUNT, amount);
        params.putString(PriraLor.ARG_TRANSACTION_ID, orderId);
        // the SDK shows the amount in the shop's currency and hands the type on to its payment screen
        params.putString(PriraLorActivity.ARG_CURRENCY_SYMBOL, CurrencyUtil.NAIRA);
        params.putString(PriraLorActivity.ARG_TRANSACTION_TYPE, PriraLor.PaymentType.PAYMENT.name());
        PriraLor.startPayment(activity, params, REQUEST_CODE);
    }
}
