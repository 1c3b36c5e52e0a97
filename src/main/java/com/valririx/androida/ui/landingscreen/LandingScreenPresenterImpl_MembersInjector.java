/*
 * Fills seven dependency fields of a LandingScreenPresenterImpl, among them the cart model, a
 * MobileEngagePresenterImpl and a Context. The providers are stored at construction and are only
 * called when injectMembers runs, once each, on a presenter that already exists. Any code the
 * presenter runs in its own constructor therefore still sees these fields unset. injectMembers
 * works through the static inject methods, which assign one field each and can also be used alone
 * to set a single dependency.
 */
package com.valririx.androida.ui.landingscreen;

import android.content.Context;

import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.zenvoto.MobileEngagePresenterImpl;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.ui.cart.CartContract;
import com.valririx.androida.ui.productdetail.ProductManager;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Unlike the activity injector, this one sets only the presenter's own fields and calls no
 * base-class injector.
 */
public final class LandingScreenPresenterImpl_MembersInjector
    implements MembersInjector<LandingScreenPresenterImpl> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<CartContract.Model> cartModelProvider;

  private final Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider;

  private final Provider<HomeCacheHelper> homeCacheHelperProvider;

  private final Provider<MobileEngagePresenterImpl> mobileEngagePresenterProvider;

  private final Provider<Context> contextProvider;

  /**
   * Keeps the providers only; no provider is asked for its object until injection.
   */
  public LandingScreenPresenterImpl_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<CartContract.Model> cartModelProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider,
      Provider<MobileEngagePresenterImpl> mobileEngagePresenterProvider,
      Provider<Context> contextProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.productManagerProvider = productManagerProvider;
    this.cartModelProvider = cartModelProvider;
    this.gtmCheckUnverifiedUserConfigProvider = gtmCheckUnverifiedUserConfigProvider;
    this.homeCacheHelperProvider = homeCacheHelperProvider;
    this.mobileEngagePresenterProvider = mobileEngagePresenterProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<LandingScreenPresenterImpl> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<CartContract.Model> cartModelProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider,
      Provider<MobileEngagePresenterImpl> mobileEngagePresenterProvider,
      Provider<Context> contextProvider) {
    return new LandingScreenPresenterImpl_MembersInjector(
        userPreferencesProvider,
        productManagerProvider,
        cartModelProvider,
        gtmCheckUnverifiedUserConfigProvider,
        homeCacheHelperProvider,
        mobileEngagePresenterProvider,
        contextProvider);
  }

  /**
   * Each provider is asked exactly once per call, in the order below, so each injection can
   * receive new objects if a provider creates one per get().
   */
  @Override
  public void injectMembers(LandingScreenPresenterImpl instance) {
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectProductManager(instance, productManagerProvider.get());
    injectCartModel(instance, cartModelProvider.get());
    injectGtmCheckUnverifiedUserConfig(instance, gtmCheckUnverifiedUserConfigProvider.get());
    injectHomeCacheHelper(instance, homeCacheHelperProvider.get());
    injectMobileEngagePresenter(instance, mobileEngagePresenterProvider.get());
    // The Context is set last, so none of the steps above can rely on it already being present on
    // the instance.
    injectContext(instance, contextProvider.get());
  }

  public static void injectUserPreferences(
      LandingScreenPresenterImpl instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectProductManager(
      LandingScreenPresenterImpl instance, ProductManager productManager) {
    instance.productManager = productManager;
  }

  public static void injectCartModel(
      LandingScreenPresenterImpl instance, CartContract.Model cartModel) {
    instance.cartModel = cartModel;
  }

  public static void injectGtmCheckUnverifiedUserConfig(
      LandingScreenPresenterImpl instance,
      GtmCheckUnverifiedUserConfig gtmCheckUnverifiedUserConfig) {
    instance.gtmCheckUnverifiedUserConfig = gtmCheckUnverifiedUserConfig;
  }

  public static void injectHomeCacheHelper(
      LandingScreenPresenterImpl instance, HomeCacheHelper homeCacheHelper) {
    instance.homeCacheHelper = homeCacheHelper;
  }

  public static void injectMobileEngagePresenter(
      LandingScreenPresenterImpl instance, MobileEngagePresenterImpl mobileEngagePresenter) {
    instance.mobileEngagePresenter = mobileEngagePresenter;
  }

  /**
   * Assigns the field directly, so the field must be visible from this package. A null Context is
   * stored without a check.
   */
  public static void injectContext(LandingScreenPresenterImpl instance, Context context) {
    instance.context = context;
  }
}
