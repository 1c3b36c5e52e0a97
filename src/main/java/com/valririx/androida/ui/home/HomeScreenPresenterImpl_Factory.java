/*
 * Builds HomeScreenPresenterImpl instances for Dagger. It holds one Provider per injected field of
 * the presenter. get() calls the no-arg constructor and then assigns every field through the
 * members injector's static setters, in a fixed order. The static create method and
 * newHomeScreenPresenterImpl give callers a way to get a factory or a bare instance without using
 * the constructor directly.
 */
package com.valririx.androida.ui.home;

import android.content.Context;

import com.valririx.androida.zenvoto.MobileEngagePresenter;
import com.valririx.androida.gtm.GtmHomeScreenConfig;
import com.valririx.androida.gtm.GtmLogoutConfig;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeScreenPresenterImpl_Factory implements Factory<HomeScreenPresenterImpl> {
  /**
   * Providers are stored instead of values, so each get() asks every provider again. Whether that
   * returns a shared or a new object depends on how each provider is bound.
   */
  private final Provider<Context> contextProvider;

  private final Provider<HomeScreenContract.Model> homeScreenModelProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<MobileEngagePresenter> mobileEngagePresenterProvider;

  private final Provider<GtmLogoutConfig> gtmLogoutConfigProvider;

  private final Provider<GtmHomeScreenConfig> configProvider;

  public HomeScreenPresenterImpl_Factory(
      Provider<Context> contextProvider,
      Provider<HomeScreenContract.Model> homeScreenModelProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<MobileEngagePresenter> mobileEngagePresenterProvider,
      Provider<GtmLogoutConfig> gtmLogoutConfigProvider,
      Provider<GtmHomeScreenConfig> configProvider) {
    this.contextProvider = contextProvider;
    this.homeScreenModelProvider = homeScreenModelProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.mobileEngagePresenterProvider = mobileEngagePresenterProvider;
    this.gtmLogoutConfigProvider = gtmLogoutConfigProvider;
    this.configProvider = configProvider;
  }

  @Override
  public HomeScreenPresenterImpl get() {
    // The presenter's constructor already runs the component's inject, so the fields may be set at
    // this point. The six assignments below replace them with values from this factory's
    // providers.
    HomeScreenPresenterImpl instance = newHomeScreenPresenterImpl();
    HomeScreenPresenterImpl_MembersInjector.injectContext(instance, contextProvider.get());
    HomeScreenPresenterImpl_MembersInjector.injectHomeScreenModel(instance, homeScreenModelProvider.get());
    HomeScreenPresenterImpl_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    HomeScreenPresenterImpl_MembersInjector.injectMobileEngagePresenter(instance, mobileEngagePresenterProvider.get());
    HomeScreenPresenterImpl_MembersInjector.injectGtmLogoutConfig(instance, gtmLogoutConfigProvider.get());
    HomeScreenPresenterImpl_MembersInjector.injectConfig(instance, configProvider.get());
    return instance;
  }

  /**
   * Only wraps the six providers, in the same order the constructor takes them.
   */
  public static HomeScreenPresenterImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<HomeScreenContract.Model> homeScreenModelProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<MobileEngagePresenter> mobileEngagePresenterProvider,
      Provider<GtmLogoutConfig> gtmLogoutConfigProvider,
      Provider<GtmHomeScreenConfig> configProvider) {
    return new HomeScreenPresenterImpl_Factory(contextProvider, homeScreenModelProvider, userPreferencesProvider, mobileEngagePresenterProvider, gtmLogoutConfigProvider, configProvider);
  }

  /**
   * Builds an instance with no field assignment from this factory. Only the constructor's own
   * injection runs.
   */
  public static HomeScreenPresenterImpl newHomeScreenPresenterImpl() {
    return new HomeScreenPresenterImpl();
  }
}
