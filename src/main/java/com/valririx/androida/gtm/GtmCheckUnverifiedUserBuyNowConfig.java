/*
 * Supplies GtmSimpleConfig's allow-key hook with USER_VERIFIED_CHECK_BUY_NOW_ON and takes its
 * Context through Dagger injection.
 */
package com.valririx.androida.gtm;

import android.content.Context;

import javax.inject.Inject;

public class GtmCheckUnverifiedUserBuyNowConfig extends GtmSimpleConfig {

    @Inject
    public GtmCheckUnverifiedUserBuyNowConfig(Context context) {
        super(context);
    }

    @Override
    protected String getKeyAllowed() {
        return "USER_VERIFIED_CHECK_BUY_NOW_ON";
    }


}
