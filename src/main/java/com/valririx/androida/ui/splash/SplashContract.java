/*
 * The splash view takes one of three outcomes; its presenter starts the check and is told when the
 * view goes.
 */
package com.valririx.androida.ui.splash;

public interface SplashContract {

    interface SplashView {
        void showMaintenanceMode();

        void handleUpgradeForced();

        void openLandingScreen();
    }

    interface SplashPresenter {
        void checkAppState();

        void onDestroy();
    }
}
