package com.valririx.androida.gtm;

import android.content.Context;

import javax.inject.Inject;

/** Whether the payment SDK is offered at checkout (on unless the container turns it off). */
public class GtmPriraLorSDKConfig extends GtmSimpleConfig {

    @Inject
    public GtmPriraLorSDKConfig(Context c) {
        super(c);
    }

    @Override
    protected String getKeyAllowed() {
        return "PRIRALOR_SDK_ALLOW";
    }

    @Override
    public boolean getDefaultAllowed() {
        // A missing or unparsable value keeps the SDK on; any number but 1 turns it off.
        return true;
    }
}
