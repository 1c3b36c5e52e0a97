/*
 * Gate for the deals screen. It only supplies the four GTM keys that GtmComplexConfig reads for
 * the allow flag, popup title, popup text and popup behaviour, and inherits all parsing, defaults
 * and dialog handling.
 */
package com.valririx.androida.gtm;

import android.content.Context;

public class GtmDealsConfig extends GtmComplexConfig {
    public GtmDealsConfig(Context c) {
        super(c);
    }

    @Override
    protected String getKeyMessageTitle() {
        return "DEALS_SCREEN_POPUP_TITLE";
    }

    @Override
    protected String getKeyMessageText() {
        return "DEALS_SCREEN_POPUP_MESSAGE";
    }

    @Override
    protected String getKeyPopupBehaviour() {
        return "DEALS_SCREEN_BEHAVIOUR";
    }

    @Override
    protected String getKeyAllowed() {
        return "DEALS_SCREEN_ALLOW";
    }
}
