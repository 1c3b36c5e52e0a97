/*
 * Injected with the upgrade configuration, it checks on each call whether the running version must
 * be upgraded and, if so, shows a dialog whose only button calls Utility.rateApp and then finishes
 * the activity.
 */
package com.valririx.androida.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valririx.androida.gtm.GtmForcedUpgradeConfig;

import javax.inject.Inject;

/**
 * Stops the app when the tag manager says this version is no longer supported: a dialog that
 * cannot be dismissed sends the customer to the store to upgrade.
 */
public class ForcedUpgradeUtil {

    private final UserPreferences userPreferences;
    private final GtmForcedUpgradeConfig forcedUpgradeConfig;

    @Inject
    public ForcedUpgradeUtil(UserPreferences userPreferences, GtmForcedUpgradeConfig forcedUpgradeConfig) {
        this.userPreferences = userPreferences;
        this.forcedUpgradeConfig = forcedUpgradeConfig;
    }

    public void checkForUgradePrompt(final Activity activity) {
        // A null or finishing activity gets no dialog, since a dialog cannot attach to the window
        // of an activity that is going away.
        if (activity == null || activity.isFinishing()) return;
        // The dialog shows only when forcing is on and the current version is not supported; if
        // either check fails, the method returns before building anything.
        if (!forcedUpgradeConfig.shouldForceUpgrade() || forcedUpgradeConfig.isCurrentVersionSupported()) return;
        // With setCancelable(false), back presses and outside taps cannot close the dialog, so the
        // OK button is the only way out.
        new AlertDialog.Builder(activity)
                .setTitle(forcedUpgradeConfig.getUpgradeTitle())
                .setMessage(forcedUpgradeConfig.getUpgradeMessage())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Utility.rateApp is handed the activity while it is still running, and
                        // the activity is finished right after.
                        Utility.rateApp(activity);
                        activity.finish();
                    }
                })
                .show();
    }
}
