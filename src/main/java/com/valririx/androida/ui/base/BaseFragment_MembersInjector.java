/*
 * Holds one provider per field and, on each injectMembers call, calls get() on each provider and
 * writes the result through the static setters. Those setters are public so the injector of the
 * BaseCustomSwipeLayoutFragment subclass can reuse them rather than repeat the assignments.
 */
package com.valririx.androida.ui.base;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the analyticsManager and userPreferences fields of a {@link BaseFragment}.
 */

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public BaseFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new BaseFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The analytics manager is set first, then preferences. If the first get() throws,
    // userPreferences is not assigned.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  /**
   * Writes the field directly, so BaseFragment must keep these fields visible to this package. A
   * null argument is stored as given.
   */
  public static void injectAnalyticsManager(BaseFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectUserPreferences(BaseFragment instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
