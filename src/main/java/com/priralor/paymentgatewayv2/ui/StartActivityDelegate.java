/*
 * Abstracts obtaining a Context and starting an activity for a result.
 */
package com.priralor.paymentgatewayv2.ui;

import android.content.Context;
import android.content.Intent;

public interface StartActivityDelegate {

    Context getContext();

    void startActivityForResult(Intent intent, int requestCode);
}
