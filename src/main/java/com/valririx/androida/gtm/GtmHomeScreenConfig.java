/*
 * Gate for the home screen. It supplies the four HOME_SCREEN GTM keys that GtmComplexConfig reads,
 * and its @Inject constructor lets Dagger build it from a Context.
 */
package com.valririx.androida.gtm;

import android.content.Context;

import javax.inject.Inject;

public class GtmHomeScreenConfig extends GtmComplexConfig {
    @Inject
    public GtmHomeScreenConfig(Context c) {
        super(c);
    }

    @Override
    protected String getKeyMessageTitle() {
        return "HOME_SCREEN_POPUP_TITLE";
    }

    @Override
    protected String getKeyMessageText() {
        return "HOME_SCREEN_POPUP_MESSAGE";
    }

    @Override
    protected String getKeyPopupBehaviour() {
        return "HOME_SCREEN_BEHAVIOUR";
    }

    @Override
    protected String getKeyAllowed() {
        return "HOME_SCREEN_ALLOW";
    }

}
