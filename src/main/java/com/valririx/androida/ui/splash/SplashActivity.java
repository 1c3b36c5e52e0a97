/*
 * Shows a base layout while its presenter decides where to go, then carries out whichever of three
 * outcomes the presenter calls back with. The presenter is built in onCreate and told in onDestroy
 * to drop this view, so a callback that arrives after the activity is gone does nothing.
 */
package com.valririx.androida.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valririx.androida.MaintenanceModeActivity;
import com.valririx.androida.R;
import com.valririx.androida.gtm.GtmForcedUpgradeConfig;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.ForcedUpgradeUtil;
import com.valririx.androida.utils.UserPreferences;

/**
 * The native app's launcher: checks the maintenance mode and the forced upgrade, then opens the
 * landing screen with what the app was launched with (deep link, push, search).
 */
public class SplashActivity extends AppCompatActivity implements SplashContract.SplashView {

    private SplashContract.SplashPresenter splashPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_activity);

        splashPresenter = new SplashPresenterImpl(this);
        splashPresenter.checkAppState();
    }

    @Override
    public void showMaintenanceMode() {
        startActivity(new Intent(this, MaintenanceModeActivity.class));
        finish();
    }

    @Override
    public void handleUpgradeForced() {
        // Unlike the other two outcomes, this one does not finish the activity; whatever follows
        // the upgrade prompt is left to ForcedUpgradeUtil.
        new ForcedUpgradeUtil(UserPreferences.getInstance(this), new GtmForcedUpgradeConfig(this))
                .checkForUgradePrompt(this);
    }

    @Override
    public void openLandingScreen() {
        // Action, data and extras of the launching intent are copied, so a deep link or push
        // payload reaches the landing screen; extras are copied only when present. finish() drops
        // the splash so that Back does not return to it.
        Intent launchIntent = getIntent();
        Intent intent = new Intent(this, LandingScreenActivity.class);
        intent.setAction(launchIntent.getAction());
        intent.setData(launchIntent.getData());
        if (launchIntent.getExtras() != null) {
            intent.putExtras(launchIntent.getExtras());
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashPresenter.onDestroy();
    }
}
