/*
 * Fills the presenter's four injected fields (home manager, context, user preferences and cache
 * helper) from providers given at construction. injectMembers reads each provider once and passes
 * the value to a matching static setter, which writes the package-private field directly.
 */
package com.valririx.androida.ui.offersproductlist;

import android.content.Context;

import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.ui.home.HomeManager;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OffersProductListPresenterImpl_MembersInjector implements MembersInjector<OffersProductListPresenterImpl> {
  private final Provider<HomeManager> homeManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<HomeCacheHelper> homeCacheHelperProvider;

  public OffersProductListPresenterImpl_MembersInjector(
      Provider<HomeManager> homeManagerProvider,
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider) {
    this.homeManagerProvider = homeManagerProvider;
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.homeCacheHelperProvider = homeCacheHelperProvider;
  }

  /**
   * Static factory that takes the providers in the constructor's order.
   */
  public static MembersInjector<OffersProductListPresenterImpl> create(
      Provider<HomeManager> homeManagerProvider,
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider) {
    return new OffersProductListPresenterImpl_MembersInjector(
        homeManagerProvider, contextProvider, userPreferencesProvider, homeCacheHelperProvider);
  }

  @Override
  public void injectMembers(OffersProductListPresenterImpl instance) {
    // The fields do not depend on each other, so this order has no effect. All must be set before
    // getDeals, refresh or onResponse runs, since those use homeManager, homeCacheHelper and
    // context without null checks.
    injectHomeManager(instance, homeManagerProvider.get());
    injectContext(instance, contextProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectHomeCacheHelper(instance, homeCacheHelperProvider.get());
  }

  /**
   * Each static setter can fill one field on an existing presenter without needing the other
   * providers.
   */
  public static void injectHomeManager(
      OffersProductListPresenterImpl instance,
      HomeManager homeManager) {
    instance.homeManager = homeManager;
  }

  public static void injectContext(
      OffersProductListPresenterImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectUserPreferences(
      OffersProductListPresenterImpl instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectHomeCacheHelper(
      OffersProductListPresenterImpl instance,
      HomeCacheHelper homeCacheHelper) {
    instance.homeCacheHelper = homeCacheHelper;
  }
}
