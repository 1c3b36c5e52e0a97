/*
 * Points GtmComplexConfig's four key hooks at the cart screen's allow, popup message, popup title
 * and behaviour keys, and takes its Context through Dagger injection.
 */
package com.valririx.androida.gtm;

import android.content.Context;

import javax.inject.Inject;

public class GtmCartConfig extends GtmComplexConfig {

    @Inject
    public GtmCartConfig(Context context) {
        super(context);
    }

    @Override
    protected String getKeyAllowed() {
        return "CART_SCREEN_ALLOW";
    }

    @Override
    protected String getKeyMessageText() {
        return "CART_SCREEN_POPUP_MESSAGE";
    }

    @Override
    protected String getKeyMessageTitle() {
        return "CART_SCREEN_POPUP_TITLE";
    }

    @Override
    protected String getKeyPopupBehaviour() {
        return "CART_SCREEN_BEHAVIOUR";
    }
}
