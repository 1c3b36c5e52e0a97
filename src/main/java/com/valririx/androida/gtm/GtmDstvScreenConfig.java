/*
 * Supplies the DSTV_SCREEN GTM keys that GtmComplexConfig reads for the allow flag, popup title,
 * popup text and popup behaviour. All parsing, defaults and blocking-dialog handling are inherited
 * unchanged.
 */
package com.valririx.androida.gtm;

import android.content.Context;

public class GtmDstvScreenConfig extends GtmComplexConfig {
    public GtmDstvScreenConfig(Context c) {
        super(c);
    }

    @Override
    protected String getKeyMessageTitle() {
        return "DSTV_SCREEN_POPUP_TITLE";
    }

    @Override
    protected String getKeyMessageText() {
        return "DSTV_SCREEN_POPUP_MESSAGE";
    }

    @Override
    protected String getKeyPopupBehaviour() {
        return "DSTV_SCREEN_BEHAVIOUR";
    }

    @Override
    protected String getKeyAllowed() {
        return "DSTV_SCREEN_ALLOW";
    }
}
