/*
 * Injects BaseCustomSwipeLayoutFragment, which has no injected fields of its own, by filling the
 * two fields it inherits from BaseFragment. It keeps the same two providers as the BaseFragment
 * injector and reuses that class's static setters instead of writing the fields itself.
 */
package com.valririx.androida.ui.base;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCustomSwipeLayoutFragment_MembersInjector
    implements MembersInjector<BaseCustomSwipeLayoutFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public BaseCustomSwipeLayoutFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<BaseCustomSwipeLayoutFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new BaseCustomSwipeLayoutFragment_MembersInjector(
        analyticsManagerProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseCustomSwipeLayoutFragment instance) {
    // Passing the subclass instance works because the setters take a BaseFragment. The order,
    // analytics then preferences, matches BaseFragment_MembersInjector.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
  }
}
