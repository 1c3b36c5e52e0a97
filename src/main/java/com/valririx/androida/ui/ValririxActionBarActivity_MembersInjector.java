/*
 * Fills the injected fields of a ValririxActionBarActivity from six Dagger providers. The four
 * fields declared on BaseActivity are set through the static setters of
 * BaseActivity_MembersInjector, and the two declared on the activity itself, options and
 * loginRequestManager, through this class's own setters. The providers are only stored at
 * construction. Each injectMembers call then takes one value from each provider, in a fixed order:
 * analytics, preferences, unverified-user config, home cache, image options and login manager.
 */
package com.valririx.androida.ui;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.ui.base.BaseActivity_MembersInjector;
import com.valririx.androida.ui.login.LoginRequestManager;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ValririxActionBarActivity_MembersInjector implements MembersInjector<ValririxActionBarActivity> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider;

  private final Provider<HomeCacheHelper> homeCacheHelperProvider;

  private final Provider<DisplayImageOptions> optionsProvider;

  private final Provider<LoginRequestManager> loginRequestManagerProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs, so building the
   * injector never creates any of the dependencies.
   */
  public ValririxActionBarActivity_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider,
      Provider<DisplayImageOptions> optionsProvider,
      Provider<LoginRequestManager> loginRequestManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.gtmCheckUnverifiedUserConfigProvider = gtmCheckUnverifiedUserConfigProvider;
    this.homeCacheHelperProvider = homeCacheHelperProvider;
    this.optionsProvider = optionsProvider;
    this.loginRequestManagerProvider = loginRequestManagerProvider;
  }

  /**
   * Static entry point with the same six providers in the same order as the constructor, which it
   * simply calls.
   */
  public static MembersInjector<ValririxActionBarActivity> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider,
      Provider<DisplayImageOptions> optionsProvider,
      Provider<LoginRequestManager> loginRequestManagerProvider) {
    return new ValririxActionBarActivity_MembersInjector(analyticsManagerProvider, userPreferencesProvider, gtmCheckUnverifiedUserConfigProvider, homeCacheHelperProvider, optionsProvider, loginRequestManagerProvider);
  }

  @Override
  public void injectMembers(ValririxActionBarActivity instance) {
    // BaseActivity's fields go first through its own injector, so the base activity's analytics,
    // preferences, GTM config and home cache are set before the subclass's fields.
    BaseActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    BaseActivity_MembersInjector.injectGtmCheckUnverifiedUserConfig(instance, gtmCheckUnverifiedUserConfigProvider.get());
    BaseActivity_MembersInjector.injectHomeCacheHelper(instance, homeCacheHelperProvider.get());
    // These two fields belong to ValririxActionBarActivity itself, so they are assigned here
    // rather than through BaseActivity_MembersInjector.
    injectOptions(instance, optionsProvider.get());
    injectLoginRequestManager(instance, loginRequestManagerProvider.get());
  }

  /**
   * Static and assigning the field directly, so the field must be visible within this package; any
   * caller can set options on an existing instance without building an injector.
   */
  public static void injectOptions(ValririxActionBarActivity instance, DisplayImageOptions options) {
    instance.options = options;
  }

  /**
   * Same direct assignment as injectOptions, for the login request manager.
   */
  public static void injectLoginRequestManager(ValririxActionBarActivity instance, LoginRequestManager loginRequestManager) {
    instance.loginRequestManager = loginRequestManager;
  }
}
