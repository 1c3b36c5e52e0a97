package com.valririx.androida.gtm;

import android.content.Context;

/** Whether the Product details screen is open; when it is not, a popup says why. */
public class GtmProductDetailConfig extends GtmComplexConfig {

    public GtmProductDetailConfig(Context c) {
        super(c);
    }

    /**
     * Each key names a container value; renaming one here needs the same change in the container.
     */
    @Override
    protected String getKeyMessageTitle() {
        return "PRODUCT_DETAIL_SCREEN_POPUP_TITLE";
    }

    @Override
    protected String getKeyMessageText() {
        return "PRODUCT_DETAIL_SCREEN_POPUP_MESSAGE";
    }

    @Override
    protected String getKeyPopupBehaviour() {
        return "PRODUCT_DETAIL_SCREEN_BEHAVIOUR";
    }

    @Override
    protected String getKeyAllowed() {
        return "PRODUCT_DETAIL_SCREEN_ALLOW";
    }
}
