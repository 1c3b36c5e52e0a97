/*
 * Forced-upgrade settings read from GTM through the inherited typed getters: whether to force an
 * upgrade, the minimum supported version code, and the prompt title and message, which default to
 * string resources.
 */
package com.valririx.androida.gtm;

import android.content.Context;

import com.valririx.androida.R;

import javax.inject.Inject;

public class GtmForcedUpgradeConfig extends GtmSimpleConfig {

    @Inject
    public GtmForcedUpgradeConfig(Context c) {
        super(c);
    }

    @Override
    protected String getKeyAllowed() {
        return "FORCED_UPGRADE_ON";
    }

    // default behaviour for this GTM is true: force upgrade: unless explicitly turned off.
    public boolean shouldForceUpgrade() {
        int result = getIntConfig(getKeyAllowed(), 1);
        return (result == 1);
    }

    public int getMinimumSupportedVersion() {
        int result = getIntConfig("FORCED_UPGRADE_MINIMUM_SUPPORTED_VERSION", 0);
        return result;
    }

    // 112 is the version code of this build
    public boolean isCurrentVersionSupported() {
        // With the passed default of 0, 112 >= 0 keeps this build supported; a configured minimum
        // of 113 would make it unsupported.
        return (112 >= getMinimumSupportedVersion());
    }

    public String getUpgradeMessage() {
        return getStringConfig("FORCED_UPGRADE_MESSAGE", context.getString(R.string.upgrade_prompt_message_default));
    }

    public String getUpgradeTitle() {
        return getStringConfig("FORCED_UPGRADE_TITLE", context.getString(R.string.upgrade_prompt_title_default));
    }
}
