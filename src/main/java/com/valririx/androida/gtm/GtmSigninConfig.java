package com.valririx.androida.gtm;

import android.content.Context;

/** Whether customers may sign in with their phone number as well as their e-mail address. */
public class GtmSigninConfig extends GtmSimpleConfig {

    public GtmSigninConfig(Context c) {
        super(c);
    }

    @Override
    protected String getKeyAllowed() {
        return "MOBILE_SIGNIN_ALLOW";
    }

    public boolean isMobileSigninAllowed() {
        // Off unless the container sets MOBILE_SIGNIN_ALLOW to 1, since the default stays false.
        return isAllowed();
    }
}
