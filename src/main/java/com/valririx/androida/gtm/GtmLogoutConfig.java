package com.valririx.androida.gtm;

import android.content.Context;

import javax.inject.Inject;

/** Whether signed-in customers are to be logged out (off unless the container turns it on). */
public class GtmLogoutConfig extends GtmSimpleConfig {

    @Inject
    public GtmLogoutConfig(Context c) {
        super(c);
    }

    @Override
    protected String getKeyAllowed() {
        // Only a value that parses to 1 turns logout on; anything else leaves it off.
        return "FORCE_LOGOUT_ON";
    }
}
