package com.valririx.androida.gtm;

import android.content.Context;
import android.text.TextUtils;

import com.valririx.androida.priralor.PriralorConfig;

/**
 * A feature switched on or off by a value of the tag manager container, with a default for
 * when the container has no such value or is not used.
 */
public abstract class GtmSimpleConfig {

    protected final Context context;
    protected final GTMService gtm;

    public GtmSimpleConfig(Context context) {
        this.context = context;
        this.gtm = GTMService.getInstance(context);
    }

    /** The container's key that switches the feature ("1" is on). */
    protected abstract String getKeyAllowed();

    public boolean isAllowed() {
        // With container configurations off, no service or no key, the default applies and the
        // container is never read.
        if (!PriralorConfig.useGtmConfigurations() || gtm == null || TextUtils.isEmpty(getKeyAllowed())) {
            return getDefaultAllowed();
        }
        // The default is passed as 1 or 0, so an absent or unparsable value returns the default.
        return getIntConfig(getKeyAllowed(), getDefaultAllowed() ? 1 : 0) == 1;
    }

    /** Whether the feature is on when the container does not say. */
    public boolean getDefaultAllowed() {
        return false;
    }

    protected int getIntConfig(String key, int def) {
        if (gtm == null) return def;
        String value = gtm.getString(key, "");
        try {
            // Trimmed before parsing, so " 1 " reads as 1, while "on" or "1.0" fall back to the
            // default.
            return TextUtils.isEmpty(value) ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    protected String getStringConfig(String key, String def) {
        if (gtm == null) return def;
        return gtm.getString(key, def);
    }

    protected boolean getBooleanConfig(String key, boolean def) {
        if (gtm == null) return def;
        String value = gtm.getString(key, "");
        if (TextUtils.isEmpty(value)) return def;
        value = value.trim();
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
