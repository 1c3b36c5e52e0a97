/*
 * Injects the six @Inject fields of an existing HomeScreenPresenterImpl. injectMembers takes one
 * value from each stored provider and passes it to the matching static setter. The setters are
 * public and static, so the presenter factory reuses them without needing an injector instance.
 * They write directly into the presenter's package-private fields, which only works because this
 * class is in the same package.
 */
package com.valririx.androida.ui.home;

import android.content.Context;

import com.valririx.androida.zenvoto.MobileEngagePresenter;
import com.valririx.androida.gtm.GtmHomeScreenConfig;
import com.valririx.androida.gtm.GtmLogoutConfig;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenPresenterImpl_MembersInjector implements MembersInjector<HomeScreenPresenterImpl> {
  /**
   * One provider per injected field, in the same order as the presenter's field declarations and
   * the setters below.
   */
  private final Provider<Context> contextProvider;

  private final Provider<HomeScreenContract.Model> homeScreenModelProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<MobileEngagePresenter> mobileEngagePresenterProvider;

  private final Provider<GtmLogoutConfig> gtmLogoutConfigProvider;

  private final Provider<GtmHomeScreenConfig> configProvider;

  public HomeScreenPresenterImpl_MembersInjector(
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

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<HomeScreenPresenterImpl> create(
      Provider<Context> contextProvider,
      Provider<HomeScreenContract.Model> homeScreenModelProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<MobileEngagePresenter> mobileEngagePresenterProvider,
      Provider<GtmLogoutConfig> gtmLogoutConfigProvider,
      Provider<GtmHomeScreenConfig> configProvider) {
    return new HomeScreenPresenterImpl_MembersInjector(contextProvider, homeScreenModelProvider, userPreferencesProvider, mobileEngagePresenterProvider, gtmLogoutConfigProvider, configProvider);
  }

  @Override
  public void injectMembers(HomeScreenPresenterImpl instance) {
    // Each provider's get() is called at injection time, so the values reflect the providers'
    // state at that moment, not when this injector was created.
    injectContext(instance, contextProvider.get());
    injectHomeScreenModel(instance, homeScreenModelProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectMobileEngagePresenter(instance, mobileEngagePresenterProvider.get());
    injectGtmLogoutConfig(instance, gtmLogoutConfigProvider.get());
    injectConfig(instance, configProvider.get());
  }

  /**
   * Plain field write with no null check; whatever the provider returned is stored as it is.
   */
  public static void injectContext(HomeScreenPresenterImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectHomeScreenModel(HomeScreenPresenterImpl instance,
      HomeScreenContract.Model homeScreenModel) {
    instance.homeScreenModel = homeScreenModel;
  }

  public static void injectUserPreferences(HomeScreenPresenterImpl instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectMobileEngagePresenter(HomeScreenPresenterImpl instance,
      MobileEngagePresenter mobileEngagePresenter) {
    instance.mobileEngagePresenter = mobileEngagePresenter;
  }

  public static void injectGtmLogoutConfig(HomeScreenPresenterImpl instance,
      GtmLogoutConfig gtmLogoutConfig) {
    instance.gtmLogoutConfig = gtmLogoutConfig;
  }

  /**
   * The setter is named after the field, config, not after its type GtmHomeScreenConfig.
   */
  public static void injectConfig(HomeScreenPresenterImpl instance, GtmHomeScreenConfig config) {
    instance.config = config;
  }
}
