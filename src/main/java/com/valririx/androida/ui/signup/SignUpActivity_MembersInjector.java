/*
 * Fills the injected fields of SignUpActivity from four providers. injectMembers first sets the
 * BaseActivity fields through BaseActivity_MembersInjector, in this order: analytics manager, user
 * preferences, GTM unverified-user config, home cache helper. It then sets the activity's own
 * analyticsManager field. The constructor and create() only store the providers. No provider is
 * asked for a value until injectMembers runs, which SignUpActivity.onCreate triggers through
 * App.getDependencyComponent().inject(this).
 */
package com.valririx.androida.ui.signup;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.ui.base.BaseActivity_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SignUpActivity_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.gtmCheckUnverifiedUserConfigProvider = gtmCheckUnverifiedUserConfigProvider;
    this.homeCacheHelperProvider = homeCacheHelperProvider;
  }

  /**
   * Static entry point equivalent to the constructor; it takes the same four providers in the same
   * order.
   */
  public static MembersInjector<SignUpActivity> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider) {
    return new SignUpActivity_MembersInjector(analyticsManagerProvider, userPreferencesProvider, gtmCheckUnverifiedUserConfigProvider, homeCacheHelperProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    // The base-class fields are filled before the subclass field, so the base members are already
    // set when the activity's own field is assigned.
    BaseActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    BaseActivity_MembersInjector.injectGtmCheckUnverifiedUserConfig(instance, gtmCheckUnverifiedUserConfigProvider.get());
    BaseActivity_MembersInjector.injectHomeCacheHelper(instance, homeCacheHelperProvider.get());
    // analyticsManagerProvider is queried a second time here. The base field and the activity
    // field refer to the same object only if that provider returns the same instance on each
    // get().
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Plain field assignment, usable on its own to set only the activity's analyticsManager without
   * touching the base-class fields.
   */
  public static void injectAnalyticsManager(SignUpActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider;

  private final Provider<HomeCacheHelper> homeCacheHelperProvider;
}
