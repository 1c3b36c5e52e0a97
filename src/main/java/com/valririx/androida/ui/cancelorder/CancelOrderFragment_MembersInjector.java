/*
 * Fills the injectable fields of a CancelOrderFragment from three providers: the analytics manager
 * and user preferences through the base fragment's setters, then the presenter directly. Each
 * injectMembers call asks every provider for a new get(), so whether instances are shared depends
 * on how each provider is scoped.
 */
package com.valririx.androida.ui.cancelorder;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CancelOrderFragment_MembersInjector
    implements MembersInjector<CancelOrderFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<CancelOrderContract.CancelOrderPresenter> presenterProvider;

  public CancelOrderFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CancelOrderContract.CancelOrderPresenter> presenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CancelOrderFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CancelOrderContract.CancelOrderPresenter> presenterProvider) {
    return new CancelOrderFragment_MembersInjector(
        analyticsManagerProvider, userPreferencesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CancelOrderFragment instance) {
    // Base-class fields are set first and the presenter last.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the fragment's package-private presenter field directly, which is why this class must
   * share the fragment's package.
   */
  public static void injectPresenter(CancelOrderFragment instance,
      CancelOrderContract.CancelOrderPresenter presenter) {
    instance.presenter = presenter;
  }
}
