/*
 * Sets the seven injected fields of a CheckoutStepThreePresenterImpl from Dagger providers. These
 * are the cart manager, analytics, user preferences, checkout model, SDK config, the predict
 * manager and an Android Context. Construction only stores the providers; injectMembers later
 * reads each one once and writes the value through a matching public static setter. It calls no
 * base-class injector, so only the fields named here are set.
 */
package com.valririx.androida.ui.checkoutstepthree;

import android.content.Context;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.gtm.GtmPriraLorSDKConfig;
import com.valririx.androida.ui.cart.CartManager;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.zenvoto.predict.ZenvotoPredictManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutStepThreePresenterImpl_MembersInjector implements MembersInjector<CheckoutStepThreePresenterImpl> {
  private final Provider<CartManager> managerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Supplies the presenter's checkout model. The presenter and its model come from separate
   * providers and are linked only through this field.
   */
  private final Provider<CheckoutStepThreeContract.Model> checkoutModelProvider;

  private final Provider<GtmPriraLorSDKConfig> sdkConfigProvider;

  private final Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider;

  /**
   * The presenter's Context comes from the dependency graph, not from any view.
   */
  private final Provider<Context> contextProvider;

  public CheckoutStepThreePresenterImpl_MembersInjector(
      Provider<CartManager> managerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CheckoutStepThreeContract.Model> checkoutModelProvider,
      Provider<GtmPriraLorSDKConfig> sdkConfigProvider,
      Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider,
      Provider<Context> contextProvider) {
    this.managerProvider = managerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.checkoutModelProvider = checkoutModelProvider;
    this.sdkConfigProvider = sdkConfigProvider;
    this.zenvotoPredictManagerProvider = zenvotoPredictManagerProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<CheckoutStepThreePresenterImpl> create(
      Provider<CartManager> managerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CheckoutStepThreeContract.Model> checkoutModelProvider,
      Provider<GtmPriraLorSDKConfig> sdkConfigProvider,
      Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider,
      Provider<Context> contextProvider) {
    return new CheckoutStepThreePresenterImpl_MembersInjector(managerProvider, analyticsManagerProvider, userPreferencesProvider, checkoutModelProvider, sdkConfigProvider, zenvotoPredictManagerProvider, contextProvider);
  }

  /**
   * Every field is written on each call, even if already set, so injecting the same presenter
   * twice replaces all seven references.
   */
  @Override
  public void injectMembers(CheckoutStepThreePresenterImpl instance) {
    injectManager(instance, managerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectCheckoutModel(instance, checkoutModelProvider.get());
    injectSdkConfig(instance, sdkConfigProvider.get());
    injectZenvotoPredictManager(instance, zenvotoPredictManagerProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectManager(CheckoutStepThreePresenterImpl instance, CartManager manager) {
    instance.manager = manager;
  }

  public static void injectAnalyticsManager(CheckoutStepThreePresenterImpl instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectUserPreferences(CheckoutStepThreePresenterImpl instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectCheckoutModel(CheckoutStepThreePresenterImpl instance, CheckoutStepThreeContract.Model checkoutModel) {
    instance.checkoutModel = checkoutModel;
  }

  public static void injectSdkConfig(CheckoutStepThreePresenterImpl instance, GtmPriraLorSDKConfig sdkConfig) {
    instance.sdkConfig = sdkConfig;
  }

  public static void injectZenvotoPredictManager(CheckoutStepThreePresenterImpl instance, ZenvotoPredictManager zenvotoPredictManager) {
    instance.zenvotoPredictManager = zenvotoPredictManager;
  }

  /**
   * Assigns the Context as given, with no check on what kind of Context it is.
   */
  public static void injectContext(CheckoutStepThreePresenterImpl instance, Context context) {
    instance.context = context;
  }
}
