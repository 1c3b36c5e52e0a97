/*
 * Fills the injectable fields of a CheckoutStepThreeFragment from seven Dagger providers.
 * injectMembers first sets the two fields the fragment inherits, through
 * BaseFragment_MembersInjector. It then sets the fragment's own fields through this class's public
 * static setters, asking a provider for a value at each step. The setters are public and static so
 * that the injector of a subclass can call them on their own, in the way the pickup location
 * injector reuses the step two setter.
 */
package com.valririx.androida.ui.checkoutstepthree;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.data.local.CartDbHelper;
import com.valririx.androida.gtm.GtmCartConfig;
import com.valririx.androida.gtm.GtmPriraLorSDKConfig;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.zenvoto.predict.ZenvotoPredictManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutStepThreeFragment_MembersInjector implements MembersInjector<CheckoutStepThreeFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<CartDbHelper> cartDbHelperProvider;

  private final Provider<GtmPriraLorSDKConfig> sdkConfigProvider;

  /**
   * One provider serves two fields. injectMembers reads it once for checkoutPresenter and again
   * for presenter, so the two fields hold the same object only if this provider returns the same
   * instance each time.
   */
  private final Provider<CheckoutStepThreeContract.Presenter> checkoutPresenterAndPresenterProvider;

  private final Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider;

  private final Provider<GtmCartConfig> gtmConfigProvider;

  /**
   * Only stores the providers. No provider is asked for a value until injectMembers runs.
   */
  public CheckoutStepThreeFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CartDbHelper> cartDbHelperProvider,
      Provider<GtmPriraLorSDKConfig> sdkConfigProvider,
      Provider<CheckoutStepThreeContract.Presenter> checkoutPresenterAndPresenterProvider,
      Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider,
      Provider<GtmCartConfig> gtmConfigProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.cartDbHelperProvider = cartDbHelperProvider;
    this.sdkConfigProvider = sdkConfigProvider;
    this.checkoutPresenterAndPresenterProvider = checkoutPresenterAndPresenterProvider;
    this.zenvotoPredictManagerProvider = zenvotoPredictManagerProvider;
    this.gtmConfigProvider = gtmConfigProvider;
  }

  /**
   * Does the same as the constructor. Every parameter has a distinct type, so swapped arguments
   * fail to compile rather than filling the wrong field.
   */
  public static MembersInjector<CheckoutStepThreeFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CartDbHelper> cartDbHelperProvider,
      Provider<GtmPriraLorSDKConfig> sdkConfigProvider,
      Provider<CheckoutStepThreeContract.Presenter> checkoutPresenterAndPresenterProvider,
      Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider,
      Provider<GtmCartConfig> gtmConfigProvider) {
    return new CheckoutStepThreeFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, cartDbHelperProvider, sdkConfigProvider, checkoutPresenterAndPresenterProvider, zenvotoPredictManagerProvider, gtmConfigProvider);
  }

  @Override
  public void injectMembers(CheckoutStepThreeFragment instance) {
    // The inherited base-fragment fields are set first, through the base class's own setters,
    // before any field declared on this fragment.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    // analyticsManagerProvider is read a second time here, for the fragment's own analytics field,
    // which is separate from the base field set just above. Whether both fields share one object
    // depends on the provider.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectCartDbHelper(instance, cartDbHelperProvider.get());
    injectSdkConfig(instance, sdkConfigProvider.get());
    injectCheckoutPresenter(instance, checkoutPresenterAndPresenterProvider.get());
    injectZenvotoPredictManager(instance, zenvotoPredictManagerProvider.get());
    injectPresenter(instance, checkoutPresenterAndPresenterProvider.get());
    injectGtmConfig(instance, gtmConfigProvider.get());
  }

  /**
   * The setters are plain field writes with no null check. They rely on the fragment's fields
   * being non-private and in this package.
   */
  public static void injectAnalyticsManager(CheckoutStepThreeFragment instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectCartDbHelper(CheckoutStepThreeFragment instance, CartDbHelper cartDbHelper) {
    instance.cartDbHelper = cartDbHelper;
  }

  public static void injectSdkConfig(CheckoutStepThreeFragment instance, GtmPriraLorSDKConfig sdkConfig) {
    instance.sdkConfig = sdkConfig;
  }

  public static void injectCheckoutPresenter(CheckoutStepThreeFragment instance, CheckoutStepThreeContract.Presenter checkoutPresenter) {
    instance.checkoutPresenter = checkoutPresenter;
  }

  public static void injectZenvotoPredictManager(CheckoutStepThreeFragment instance, ZenvotoPredictManager zenvotoPredictManager) {
    instance.zenvotoPredictManager = zenvotoPredictManager;
  }

  public static void injectPresenter(CheckoutStepThreeFragment instance, CheckoutStepThreeContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGtmConfig(CheckoutStepThreeFragment instance, GtmCartConfig gtmConfig) {
    instance.gtmConfig = gtmConfig;
  }
}
