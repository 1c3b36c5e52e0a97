/*
 * Flag for the user verification check. isAllowed returns the inherited default when GTM
 * configurations are off or the inherited gtm object is null. Otherwise it reads
 * USER_VERIFIED_CHECK_ON and allows the check only when that value is exactly "1", so a missing
 * key, which reads as "0", counts as off.
 */
package com.valririx.androida.gtm;

import android.content.Context;

import com.valririx.androida.priralor.PriralorConfig;

import javax.inject.Inject;

public class GtmCheckUnverifiedUserConfig extends GtmSimpleConfig {
    @Inject
    GtmCheckUnverifiedUserConfig(Context c) {
        super(c);
    }

    @Override
    protected String getKeyAllowed() {
        return "USER_VERIFIED_CHECK_ON";
    }

    @Override
    public boolean isAllowed() {
        if(!PriralorConfig.useGtmConfigurations()) {
            return getDefaultAllowed();
        } else if((gtm == null)) {
            return getDefaultAllowed();
        } else{
            String response = gtm.getString(getKeyAllowed(), "0");
            return response.equals("1");
        }
    }
}
