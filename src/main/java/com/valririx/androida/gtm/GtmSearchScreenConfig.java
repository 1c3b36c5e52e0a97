package com.valririx.androida.gtm;

import android.content.Context;

/** Whether the Search results screen is open; when it is not, a popup says why. */
public class GtmSearchScreenConfig extends GtmComplexConfig {

    public GtmSearchScreenConfig(Context c) {
        super(c);
    }

    /**
     * Key names are matched against the container as they stand, so they must stay in step with
     * it.
     */
    @Override
    protected String getKeyMessageTitle() {
        return "SEARCH_SCREEN_POPUP_TITLE";
    }

    @Override
    protected String getKeyMessageText() {
        return "SEARCH_SCREEN_POPUP_MESSAGE";
    }

    @Override
    protected String getKeyPopupBehaviour() {
        return "SEARCH_SCREEN_BEHAVIOUR";
    }

    @Override
    protected String getKeyAllowed() {
        return "SEARCH_SCREEN_ALLOW";
    }
}
