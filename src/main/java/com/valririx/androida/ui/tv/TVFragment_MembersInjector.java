/*
 * Injects a TVFragment's fields from three providers. The BaseFragment injector first sets
 * analytics and preferences, and then the fragment's own presenter and userPreference fields are
 * set. One UserPreferences provider backs both the base-class preferences field and the fragment's
 * userPreference field.
 */
package com.valririx.androida.ui.tv;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TVFragment_MembersInjector implements MembersInjector<TVFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Serves two injection targets, the BaseFragment preferences field and
   * TVFragment.userPreference.
   */
  private final Provider<UserPreferences> userPreferenceAndUserPreferencesProvider;

  private final Provider<TVContract.Presenter> tvPresenterProvider;

  public TVFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferenceAndUserPreferencesProvider,
      Provider<TVContract.Presenter> tvPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferenceAndUserPreferencesProvider = userPreferenceAndUserPreferencesProvider;
    this.tvPresenterProvider = tvPresenterProvider;
  }

  public static MembersInjector<TVFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferenceAndUserPreferencesProvider,
      Provider<TVContract.Presenter> tvPresenterProvider) {
    return new TVFragment_MembersInjector(analyticsManagerProvider, userPreferenceAndUserPreferencesProvider, tvPresenterProvider);
  }

  @Override
  public void injectMembers(TVFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferenceAndUserPreferencesProvider.get());
    injectTvPresenter(instance, tvPresenterProvider.get());
    // get() is called a second time here, so the two preference fields hold one object only if the
    // provider returns the same instance each time, as a scoped binding does.
    injectUserPreference(instance, userPreferenceAndUserPreferencesProvider.get());
  }

  public static void injectTvPresenter(TVFragment instance, TVContract.Presenter tvPresenter) {
    instance.tvPresenter = tvPresenter;
  }

  public static void injectUserPreference(TVFragment instance, UserPreferences userPreference) {
    instance.userPreference = userPreference;
  }
}
