/*
 * Fills a FavouritesFragment's injected fields from three providers. The analytics manager and
 * user preferences go through BaseFragment_MembersInjector's static setters for the base-class
 * fields, then the presenter and preferences are written straight onto the fragment. The single
 * user-preferences provider feeds both the base-class preferences field and the fragment's own
 * preferences field.
 */
package com.valririx.androida.ui.favourite;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavouritesFragment_MembersInjector implements MembersInjector<FavouritesFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Serves two fields, the base class's user preferences and the fragment's preferences; get() is
   * called once for each, so they hold the same object only if the provider returns the same
   * instance twice.
   */
  private final Provider<UserPreferences> preferencesAndUserPreferencesProvider;

  private final Provider<FavouriteContract.Presenter> presenterProvider;

  public FavouritesFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
                                            Provider<UserPreferences> preferencesAndUserPreferencesProvider,
                                            Provider<FavouriteContract.Presenter> presenterProvider) {
    // Only the providers are stored here; no value is fetched until injectMembers runs.
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.preferencesAndUserPreferencesProvider = preferencesAndUserPreferencesProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FavouritesFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> preferencesAndUserPreferencesProvider,
      Provider<FavouriteContract.Presenter> presenterProvider) {
    return new FavouritesFragment_MembersInjector(
        analyticsManagerProvider, preferencesAndUserPreferencesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FavouritesFragment instance) {
    // Base-class fields are set before the fragment's own fields, and each provider's get() is
    // called again on every injection.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(
        instance, preferencesAndUserPreferencesProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPreferences(instance, preferencesAndUserPreferencesProvider.get());
  }

  /**
   * Writes the fragment's package-visible field directly, storing whatever value is passed with no
   * check.
   */
  public static void injectPresenter(FavouritesFragment instance, FavouriteContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferences(FavouritesFragment instance, UserPreferences preferences) {
    instance.preferences = preferences;
  }
}
