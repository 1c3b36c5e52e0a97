/*
 * Declares the two sides of the landing screen. The presenter also receives network responses and
 * cart results through the two listener interfaces it extends. The view's methods cover the
 * sliding menu, the cart icon, the unverified-account notice, orientation checks and redirects to
 * login.
 */
package com.valririx.androida.ui.landingscreen;

import android.content.Intent;

import com.valririx.androida.zenvoto.PushData;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.ui.cart.CartContract;
import com.valririx.comms.OnResponseListener;

public interface LandingScreenContract {
  /**
   * Because this interface extends both, implementations must also handle the callbacks of
   * OnResponseListener and CartContract.Model.CartRequestListener.
   */
  interface LandingScreenPresenter
      extends OnResponseListener, CartContract.Model.CartRequestListener {
    void setupOnResume();

    void getCart();

    void updateLogoutViewState();

    void onDestroy();

    void checkShowHideUnverifiedNotification();

    String getNameForUnverifiedNotification();

    String getEmailForUnverifiedNotification();

    void checkForExternalIntent(Intent intent);

    void checkApiForVerifiedPhoneNumber();

    void launchFromDeeplink(Intent intent);

    void openRequestPage(PushData.ActionType actionType);

    boolean isGtmVerificationCheckOn();

    void checkIfCategoryMenuIsBeingShown();
  }

  /**
   * Inherits the common view methods of BaseContract.View in addition to the landing-specific ones
   * below.
   */
  interface LandingScreenView extends BaseContract.View {

    void prepareSlidingMenu(int defaultFragmentId);

    boolean isMenuVisible();

    void updateProfileImage();

    void checkClearFragmentStack();

    void updateCartIcon(int cartCount);

    void setupUnverifiedNotification();

    void hideUnverifiedNotification();

    void closeDrawer();

    boolean isLandscapeAllowed();

    boolean isLandscapeOrientation();

    void loadHomeData(String shortCutName);

    void showUnverifiedNotification();

    void handlePushCrash();

    void redirectToLogin(int requestCode);

    void handleUpgradeForced();
  }
}
