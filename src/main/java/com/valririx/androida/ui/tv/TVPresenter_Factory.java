/*
 * Builds TVPresenter instances from three providers. Each get() asks for a
 * GtmCheckUnverifiedUserConfig, the UserPreferences and a TVContract.Model, in that order, and
 * passes them to the presenter constructor. No presenter is cached here, so any scoping has to
 * come from the component that wraps this factory.
 */
package com.valririx.androida.ui.tv;

import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TVPresenter_Factory implements Factory<TVPresenter> {
  private final Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<TVContract.Model> tvModelProvider;

  public TVPresenter_Factory(
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<TVContract.Model> tvModelProvider) {
    this.gtmCheckUnverifiedUserConfigProvider = gtmCheckUnverifiedUserConfigProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.tvModelProvider = tvModelProvider;
  }

  @Override
  public TVPresenter get() {
    // Argument order has to match TVPresenter's constructor: config, then preferences, then model.
    return new TVPresenter(gtmCheckUnverifiedUserConfigProvider.get(), userPreferencesProvider.get(), tvModelProvider.get());
  }

  public static TVPresenter_Factory create(
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<TVContract.Model> tvModelProvider) {
    return new TVPresenter_Factory(gtmCheckUnverifiedUserConfigProvider, userPreferencesProvider, tvModelProvider);
  }
}
