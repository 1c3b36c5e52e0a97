package com.valririx.androida.ui.splash;

import android.content.Context;
import android.text.TextUtils;

import com.valririx.androida.App;
import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.gtm.GTMService;
import com.valririx.androida.gtm.GtmForcedUpgradeConfig;
import com.valririx.androida.priralor.PriralorConfig;
import com.valririx.androida.utils.AppConstants;
import com.valririx.androida.utils.UserPreferences;

import javax.inject.Inject;

/**
 * Decides where the app starts: the maintenance page while the shop is in maintenance, the upgrade
 * prompt when this version is no longer supported, else the landing screen.
 */
public class SplashPresenterImpl implements SplashContract.SplashPresenter {

    /**
     * The tag manager's switch of the maintenance mode ("1" is on)
     */
    static final String KEY_MAINTENANCE_MODE = "MAINTENANCE_MODE_ON";

    @Inject
    UserPreferences userPreferences;

    @Inject
    Context context;

    @Inject
    HomeCacheHelper homeCacheHelper;

    private SplashContract.SplashView splashView;

    public SplashPresenterImpl(SplashContract.SplashView splashView) {
        App.getDependencyComponent().inject(this);
        this.splashView = splashView;
    }

    @Override
    public void checkAppState() {
        // Nothing is loaded when the view is already gone.
        if (splashView == null) return;

        // the back ends of the environment picked last
        AppConstants.INSTANCE.setUpConfig(userPreferences.getEnvConfig());

        // the switches come from the tag manager's container, so it is loaded first
        GTMService.getInstance(context).load(new GTMService.ReadyListener() {
            @Override
            public void onReady(GTMService gtm) {
                openNextScreen(gtm);
            }
        });
    }

    private void openNextScreen(GTMService gtm) {
        // Checked again because the tag manager may become ready after onDestroy has cleared the
        // view.
        if (splashView == null) return;

        if (isMaintenanceModeOn(gtm)) {
            splashView.showMaintenanceMode();
            return;
        }

        GtmForcedUpgradeConfig forcedUpgradeConfig = new GtmForcedUpgradeConfig(context);
        // Both are needed: forcing must be on and this version must be unsupported.
        if (forcedUpgradeConfig.shouldForceUpgrade() && !forcedUpgradeConfig.isCurrentVersionSupported()) {
            splashView.handleUpgradeForced();
            return;
        }

        splashView.openLandingScreen();
    }

    private boolean isMaintenanceModeOn(GTMService gtm) {
        // Off when tag-manager configurations are disabled or no container came back.
        if (!PriralorConfig.useGtmConfigurations() || gtm == null) return false;
        String value = gtm.getString(KEY_MAINTENANCE_MODE, "0");
        // Only "1", after trimming, turns it on, and a missing key reads as "0". For example, " 1
        // " is on and "true" is off.
        return !TextUtils.isEmpty(value) && "1".equals(value.trim());
    }

    @Override
    public void onDestroy() {
        splashView = null;
    }
}
