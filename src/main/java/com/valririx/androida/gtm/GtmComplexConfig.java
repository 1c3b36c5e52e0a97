/*
 * Base for GTM-driven screen gates whose values are JSON strings holding a "3.5" key, read through
 * GtmComplexConfigHelper. Subclasses supply the keys for the allow flag, the popup title, the
 * popup text and the popup behaviour. The typed getters fetch the raw string from the inherited
 * gtm object, parse it, and fall back to the caller's default when gtm is null or the value cannot
 * be read. isAllowed gates access. blockIfGtmDisallowed and handleBlockedStatus turn a disallowed
 * state into a non-cancelable dialog whose button action is chosen by the behaviour code.
 */
package com.valririx.androida.gtm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.valririx.androida.priralor.PriralorConfig;
import com.valririx.androida.ui.home.HomeScreenFragment;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.splash.SplashActivity;
import com.valririx.androida.utils.AlertUtils;
import com.valririx.androida.utils.UserPreferences;

/**
 * Similar to {@link GtmSimpleConfig}, but associates more info with the config, like popup dialog buttons to show,
 * popup dialog message title and text
 */
public abstract class GtmComplexConfig extends GtmSimpleConfig {
    private Context context;

    protected abstract String getKeyMessageTitle();

    protected abstract String getKeyMessageText();

    protected abstract String getKeyPopupBehaviour();

    @Override
    protected abstract String getKeyAllowed();

    public GtmComplexConfig(Context context) {
        super(context);
    }

    /**
     * Shows a dialog with the details if the config is disallowed by GTM
     */
    public void blockIfGtmDisallowed(Activity activity) {
        // Passes a null proceed, so under behaviour 1 the Continue button only closes the dialog.
        if (!isAllowed()) {
            handleBlockedStatus(activity, this, null);
        }
    }

    @Override
    protected int getIntConfig(String flavour, int def) {
        if (gtm == null) return def;

        // A missing key yields "", which JSONObject cannot parse, so the helper holds no JSON and
        // getInt returns def; the three sibling getters behave the same way.
        String param = gtm.getString(flavour, "");
        GtmComplexConfigHelper configHelper = new GtmComplexConfigHelper(param);
        return configHelper.getInt(def);
    }

    @Override
    protected String getStringConfig(String flavour, String def) {
        if (gtm == null) return def;

        String param = gtm.getString(flavour, "");
        GtmComplexConfigHelper configHelper = new GtmComplexConfigHelper(param);
        return configHelper.getString(def);
    }

    @Override
    protected boolean getBooleanConfig(String flavour, boolean def) {
        if (gtm == null) return def;

        String param = gtm.getString(flavour, "");
        GtmComplexConfigHelper configHelper = new GtmComplexConfigHelper(param);
        return configHelper.getBoolean(def);
    }

    protected double getDoubleConfig(String flavour, double def) {
        if (gtm == null) return def;

        String param = gtm.getString(flavour, "");
        GtmComplexConfigHelper configHelper = new GtmComplexConfigHelper(param);
        return configHelper.getDouble(def);
    }

    @Override
    public boolean isAllowed() {
        boolean useGtm = PriralorConfig.useGtmConfigurations();
        // Returns getDefaultAllowed, which is true here, when GTM configurations are switched off
        // or no gtm object is present.
        if ((!useGtm) || (gtm == null)) return getDefaultAllowed();

        if (TextUtils.isEmpty(getKeyAllowed())) return getDefaultAllowed();
        else {
            GtmComplexConfigHelper configHelper = new GtmComplexConfigHelper(
                    gtm.getString(getKeyAllowed(), "")
            );

            // A value without a "3.5" key, such as {"4.0":0}, also falls back to the default
            // instead of being read as 0.
            if (!configHelper.hasVersionConfig()) return getDefaultAllowed();

            // Only 1 allows: {"3.5":1} or {"3.5":"1"} lets the user through, while {"3.5":0} or a
            // non-numeric entry, which optInt turns into 0, blocks.
            return configHelper.getInt(0) == 1;
        }
    }

    public String getMessageText() {
        // The null default means an unset key gives the dialog no message rather than a
        // placeholder; the title works the same way.
        String message = getStringConfig(getKeyMessageText(), null);
        return message;
    }

    public String getMessageTitle() {
        String title = getStringConfig(getKeyMessageTitle(), null);
        return title;
    }

    /**
     * Controls the buttons show in the popup shown when blocking access to the activity for this flavour
     */
    public int getPopupBehaviour() {
        // The code is 0 unless a subclass overrides getDefaultPopupBehaviour; the switch in
        // handleBlockedStatus decides what each code does.
        return getIntConfig(getKeyPopupBehaviour(), getDefaultPopupBehaviour());
    }

    public int getDefaultPopupBehaviour() {
        return 0;
    }


    public static void handleBlockedStatus(final Activity host, GtmComplexConfig config, final Runnable proceed) {
        // A null or finishing host gets no dialog, and no button action runs.
        if (host == null || host.isFinishing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        builder.setTitle(config.getMessageTitle());
        builder.setMessage(config.getMessageText());

        // should we show dialog?
        boolean shouldShow;

        // Only codes 0, 1 and 4 build a dialog; 2, 3 and any other value reach default and show
        // nothing.
        switch (config.getPopupBehaviour()) {
            case 0:
                // Set up the ok button, logging the user out
                shouldShow = true;
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Logs out only a logged-in user on LandingScreenActivity; on any other
                        // host the button just closes the dialog.
                        if (UserPreferences.getInstance(host).isLoggedIn() && (host instanceof LandingScreenActivity)) {
                            ((LandingScreenActivity) host).logout();
                            AlertUtils.toast(host, "Logging out...");
                        }
                    }
                });

                break;

            case 4:
                // Set up the ok button, popping the current fragment
                shouldShow = true;
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is popped on the splash screen or while the home fragment is
                        // showing; any other fragment on LandingScreenActivity is popped, and
                        // other hosts only close the dialog.
                        if (host instanceof SplashActivity) {
                            return;
                        } else if (host instanceof LandingScreenActivity) {
                            LandingScreenActivity lsa = (LandingScreenActivity) host;
                            if (lsa.getCurrentFragment() instanceof HomeScreenFragment) {
                                return;
                            } else {
                                lsa.popCurrentFragment();
                                return;
                            }
                        }
                    }
                });

                break;

            case 1:
                shouldShow = true;
                builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // proceed can be null, as when called from blockIfGtmDisallowed; Continue
                        // then only dismisses.
                        if (proceed != null) {
                            proceed.run();
                        }
                    }
                });

                break;

            default:
                shouldShow = false;
                break;
        }

        if (shouldShow) {
            Dialog dialog = builder.create();
            // Blocking both outside taps and back-button cancel leaves the positive button as the
            // only way out, so its action cannot be skipped.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public boolean popupHasContinueButton() {
        int popupBehaviour = getPopupBehaviour();
        // Codes 1 and 2 report a Continue button.
        if (popupBehaviour == 1) return true;
        if (popupBehaviour == 2) return true;

        return false;
    }

    public boolean popupHasOkButton() {
        int popupBehaviour = getPopupBehaviour();
        // Codes 0, 2, 3 and 4 report an OK button, so code 2 reports both buttons.
        if (popupBehaviour == 0) return true;
        if (popupBehaviour == 2) return true;
        if (popupBehaviour == 3) return true;
        if (popupBehaviour == 4) return true;

        return false;
    }

    @Override
    public boolean getDefaultAllowed() {
        return true;
    }
}
