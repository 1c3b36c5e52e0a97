/*
 * Fills the four dependency fields of a BaseActivity from Dagger providers. The constructor, or
 * the static create factory, keeps one Provider per field. injectMembers then calls get() on each
 * provider and passes the value to the matching static inject method, which writes the field
 * directly. Because those methods are public and static, other code can also set a single field
 * without a provider.
 */
package com.valririx.androida.ui.base;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider;

  private final Provider<HomeCacheHelper> homeCacheHelperProvider;

  public BaseActivity_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.gtmCheckUnverifiedUserConfigProvider = gtmCheckUnverifiedUserConfigProvider;
    this.homeCacheHelperProvider = homeCacheHelperProvider;
  }

  /**
   * Same as calling the constructor, but the result is typed as the MembersInjector interface.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider) {
    return new BaseActivity_MembersInjector(analyticsManagerProvider, userPreferencesProvider,
        gtmCheckUnverifiedUserConfigProvider, homeCacheHelperProvider);
  }

  /**
   * Fields are set in a fixed order: analytics manager, user preferences, GTM config, then home
   * cache. Each provider gets one get() call per injection, and if a get() throws, the fields
   * after it are not assigned.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectGtmCheckUnverifiedUserConfig(instance, gtmCheckUnverifiedUserConfigProvider.get());
    injectHomeCacheHelper(instance, homeCacheHelperProvider.get());
  }

  /**
   * Assigns straight to the field, so BaseActivity must keep these four fields visible to this
   * package. A null argument is stored as given.
   */
  public static void injectAnalyticsManager(BaseActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectUserPreferences(BaseActivity instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectGtmCheckUnverifiedUserConfig(BaseActivity instance,
      GtmCheckUnverifiedUserConfig gtmCheckUnverifiedUserConfig) {
    instance.gtmCheckUnverifiedUserConfig = gtmCheckUnverifiedUserConfig;
  }

  public static void injectHomeCacheHelper(BaseActivity instance,
      HomeCacheHelper homeCacheHelper) {
    instance.homeCacheHelper = homeCacheHelper;
  }
}
