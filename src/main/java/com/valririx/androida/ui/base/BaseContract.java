/*
 * Declares the shared contracts for the base screens. A Presenter is bound to a View through
 * attachView and released by onDestroy. The View offers alerts, toasts and progress loaders,
 * FragmentNavigator gathers the screen navigation calls, and Model offers unbindInteractions.
 */
package com.valririx.androida.ui.base;

import android.content.Intent;
import android.os.Bundle;

import com.valririx.androida.ui.favourite.FavouritesClickListener;
import com.valririx.androida.ui.home.AdapterInterface;
import com.valririx.androida.ui.interfaces.OffersSelectedListener;

public interface BaseContract {

  /**
   * T is bounded by View, so a presenter can only attach a BaseContract.View or a subtype of it.
   */
  interface Presenter<T extends View> {
    void attachView(T view);
    void onDestroy();
  }

  interface View {
    String getScreenName();
    void showAlert(String message);
    void showToast(String message);
    void showLongToast(String message);
    void showProgressLoader();
    void showNonCanceleableProgressLoader();
    void hideProgressLoader();
  }


  /**
   * Any implementer must also provide every method of AdapterInterface, FavouritesClickListener
   * and OffersSelectedListener, so one object serves as both the navigator and those listeners.
   */
  interface FragmentNavigator extends AdapterInterface, FavouritesClickListener,
          OffersSelectedListener {
      void openHomePage();
      void openPriraLorFragment();
      void navigateToLandingScreen();
      void openDeals();
      void openCustomLink(String link);
      void openAllCategories();
      void openProductListingPage(String secondLevelCategoryName, String id);
      void rateApp();
      void openCartPage();
      void openSearchFragment(String searchTerm, String searchParam);
      void openTVFragment(String service);
      void openMobileRechargeFragment(String service);
      void openProductDetail(String productId);

      void navigateToSignUp(int REQUEST_SIGN_UP_CODE);

      void navigateATMActivity(Bundle bundle);

      void openSellerStore(String sellerId);
      void navigateToLogin();

      void navigateToForgetPassword();

      void openProductDetailFragment(Bundle data);

      void openOrderDetailsAfterPayymentsFragment(Intent intent);

      void navigateToPhoneNumberVerificationActivity(int REQUEST_PHONE_VERIFICATION_CODE);

      void navigateToVerificationOtpActivity(Bundle data, int requestCodePhone);
  }

  interface Model {
    void unbindInteractions();
  }
}
