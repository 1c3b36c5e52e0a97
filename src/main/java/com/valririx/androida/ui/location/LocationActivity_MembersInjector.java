/*
 * Dagger members injector for LocationActivity. It holds one Provider per injected field, and
 * injectMembers fills the fields that BaseActivity declares before setting the activity's own
 * presenter. create() is the static factory that builds it from the five providers. Each injection
 * calls get() on every provider, so whether two activities share an instance depends on how those
 * providers are scoped.
 */
package com.valririx.androida.ui.location;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.ui.base.BaseActivity_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationActivity_MembersInjector implements MembersInjector<LocationActivity> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider;

  private final Provider<HomeCacheHelper> homeCacheHelperProvider;

  private final Provider<LocationContract.LocationPresenter> presenterProvider;

  public LocationActivity_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider,
      Provider<LocationContract.LocationPresenter> presenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.gtmCheckUnverifiedUserConfigProvider = gtmCheckUnverifiedUserConfigProvider;
    this.homeCacheHelperProvider = homeCacheHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Returns a new injector on each call; the arguments are taken in the same order as the
   * constructor's.
   */
  public static MembersInjector<LocationActivity> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider,
      Provider<LocationContract.LocationPresenter> presenterProvider) {
    return new LocationActivity_MembersInjector(analyticsManagerProvider, userPreferencesProvider, gtmCheckUnverifiedUserConfigProvider, homeCacheHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LocationActivity instance) {
    // Base-class fields come first, through BaseActivity's own injector, so this activity gets the
    // same setup as any other BaseActivity; the presenter is set last.
    BaseActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    BaseActivity_MembersInjector.injectGtmCheckUnverifiedUserConfig(instance, gtmCheckUnverifiedUserConfigProvider.get());
    BaseActivity_MembersInjector.injectHomeCacheHelper(instance, homeCacheHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so presenter must be visible in this package; it can also be
   * called on its own to set a presenter without touching the other fields.
   */
  public static void injectPresenter(LocationActivity instance, LocationContract.LocationPresenter presenter) {
    instance.presenter = presenter;
  }
}
