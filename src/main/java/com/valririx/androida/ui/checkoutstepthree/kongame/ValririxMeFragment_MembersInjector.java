/*
 * Fills the injectable fields of a ValririxMeFragment from three providers. The analytics manager
 * and user preferences go through the base fragment's injector methods, and the presenter is set
 * directly. Each injectMembers call asks every provider for a value, so whether fragments share
 * instances depends on how each provider is scoped.
 */
package com.valririx.androida.ui.checkoutstepthree.kongame;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ValririxMeFragment_MembersInjector implements MembersInjector<ValririxMeFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ValririxMeContract.Presenter> presenterProvider;

  public ValririxMeFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ValririxMeContract.Presenter> presenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ValririxMeFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ValririxMeContract.Presenter> presenterProvider) {
    return new ValririxMeFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ValririxMeFragment instance) {
    // The base-class fields are filled before the fragment's own presenter field, so the order
    // follows the class hierarchy from the top down.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so it can be called without holding providers; it writes the package-visible field
   * directly, so a null presenter is stored as is.
   */
  public static void injectPresenter(ValririxMeFragment instance, ValririxMeContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
