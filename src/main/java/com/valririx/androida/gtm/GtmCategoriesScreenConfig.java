/*
 * Points GtmComplexConfig's four key hooks at the categories screen's allow, popup message, popup
 * title and behaviour keys, and takes its Context through Dagger injection.
 */
package com.valririx.androida.gtm;

import android.content.Context;

import javax.inject.Inject;

public class GtmCategoriesScreenConfig extends GtmComplexConfig {

    @Inject
    public GtmCategoriesScreenConfig(Context context) {
        super(context);
    }

    @Override
    protected String getKeyAllowed() {
        return "CATEGORIES_SCREEN_ALLOW";
    }

    @Override
    protected String getKeyMessageText() {
        return "CATEGORIES_SCREEN_POPUP_MESSAGE";
    }

    @Override
    protected String getKeyMessageTitle() {
        return "CATEGORIES_SCREEN_POPUP_TITLE";
    }

    @Override
    protected String getKeyPopupBehaviour() {
        return "CATEGORIES_SCREEN_BEHAVIOUR";
    }
}
