/*
 * Dagger members injector that fills the fragment's injected fields from three providers.
 * injectMembers first sets the analytics manager and user preferences declared on the base
 * fragment through BaseFragment_MembersInjector, then this class's own analyticsManager and
 * homeScreenPresenter fields. The static inject methods each write one field and can be called on
 * their own.
 */
package com.valririx.androida.ui.home;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenFragment_MembersInjector implements MembersInjector<HomeScreenFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<HomeScreenContract.Presenter> homeScreenPresenterProvider;

  public HomeScreenFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<HomeScreenContract.Presenter> homeScreenPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.homeScreenPresenterProvider = homeScreenPresenterProvider;
  }

  public static MembersInjector<HomeScreenFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<HomeScreenContract.Presenter> homeScreenPresenterProvider) {
    return new HomeScreenFragment_MembersInjector(
        analyticsManagerProvider, userPreferencesProvider, homeScreenPresenterProvider);
  }

  @Override
  public void injectMembers(HomeScreenFragment instance) {
    // Base-class fields are set before subclass fields, following the class hierarchy.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    // The analytics provider is asked again here, for this class's own field; the base field and
    // this one hold the same object only if the provider returns the same instance each time.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectHomeScreenPresenter(instance, homeScreenPresenterProvider.get());
  }

  public static void injectAnalyticsManager(
      HomeScreenFragment instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectHomeScreenPresenter(
      HomeScreenFragment instance, HomeScreenContract.Presenter homeScreenPresenter) {
    // Writes the field directly, so homeScreenPresenter must be visible within the package.
    instance.homeScreenPresenter = homeScreenPresenter;
  }
}
