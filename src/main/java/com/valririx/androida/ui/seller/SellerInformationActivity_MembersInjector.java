/*
 * Injects SellerInformationActivity's dependencies from Dagger providers. The four fields declared
 * on BaseActivity are set through BaseActivity_MembersInjector, and this class's own infoPresenter
 * is set last. The constructor and the static create method only store the providers, so nothing
 * is fetched until injectMembers runs.
 */
package com.valririx.androida.ui.seller;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.ui.base.BaseActivity_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SellerInformationActivity_MembersInjector implements MembersInjector<SellerInformationActivity> {
  /**
   * One provider for each injected field, kept for the injector's lifetime and asked for a value
   * on each injectMembers call.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider;

  private final Provider<HomeCacheHelper> homeCacheHelperProvider;

  private final Provider<SellerContract.InfoPresenter> infoPresenterProvider;

  public SellerInformationActivity_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider,
      Provider<SellerContract.InfoPresenter> infoPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.gtmCheckUnverifiedUserConfigProvider = gtmCheckUnverifiedUserConfigProvider;
    this.homeCacheHelperProvider = homeCacheHelperProvider;
    this.infoPresenterProvider = infoPresenterProvider;
  }

  public static MembersInjector<SellerInformationActivity> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider,
      Provider<SellerContract.InfoPresenter> infoPresenterProvider) {
    return new SellerInformationActivity_MembersInjector(analyticsManagerProvider, userPreferencesProvider, gtmCheckUnverifiedUserConfigProvider, homeCacheHelperProvider, infoPresenterProvider);
  }

  @Override
  public void injectMembers(SellerInformationActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    BaseActivity_MembersInjector.injectGtmCheckUnverifiedUserConfig(instance, gtmCheckUnverifiedUserConfigProvider.get());
    BaseActivity_MembersInjector.injectHomeCacheHelper(instance, homeCacheHelperProvider.get());
    injectInfoPresenter(instance, infoPresenterProvider.get());
  }

  /**
   * Writes the package-private infoPresenter field directly, so that field cannot be made private
   * while this class uses it.
   */
  public static void injectInfoPresenter(SellerInformationActivity instance,
      SellerContract.InfoPresenter infoPresenter) {
    instance.infoPresenter = infoPresenter;
  }
}
