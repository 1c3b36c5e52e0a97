/*
 * Points GtmComplexConfig's four key hooks at the airtime screen's allow, popup message, popup
 * title and behaviour keys, and receives its Context through Dagger injection.
 */
package com.valririx.androida.gtm;

import android.content.Context;

import javax.inject.Inject;

public class GtmAirtimeScreenConfig extends GtmComplexConfig {

    @Inject
    public GtmAirtimeScreenConfig(Context context) {
        super(context);
    }

    @Override
    protected String getKeyAllowed() {
        return "AIRTIME_SCREEN_ALLOW";
    }

    @Override
    protected String getKeyMessageText() {
        return "AIRTIME_SCREEN_POPUP_MESSAGE";
    }

    @Override
    protected String getKeyMessageTitle() {
        return "AIRTIME_SCREEN_POPUP_TITLE";
    }

    @Override
    protected String getKeyPopupBehaviour() {
        return "AIRTIME_SCREEN_BEHAVIOUR";
    }
}
