/*
 * Fills the dependency fields of a PayoutFragment: the analytics manager and user preferences
 * declared on its base fragment, and the payout presenter field on the fragment itself. A caller
 * builds one injector through create from three providers, then calls injectMembers on each
 * fragment instance. That call asks every provider for a value and writes it into the matching
 * field.
 */
package com.valririx.androida.ui.wallet.payout;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayoutFragment_MembersInjector implements MembersInjector<PayoutFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<PayoutContract.Presenter> payoutPresenterProvider;

  public PayoutFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<PayoutContract.Presenter> payoutPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.payoutPresenterProvider = payoutPresenterProvider;
  }

  public static MembersInjector<PayoutFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<PayoutContract.Presenter> payoutPresenterProvider) {
    return new PayoutFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, payoutPresenterProvider);
  }

  @Override
  public void injectMembers(PayoutFragment instance) {
    // Base fields are set before the presenter. Each call asks the providers afresh, so whether a
    // fragment gets a shared or a new object depends on how each provider is bound.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectPayoutPresenter(instance, payoutPresenterProvider.get());
  }

  public static void injectPayoutPresenter(PayoutFragment instance,
      PayoutContract.Presenter payoutPresenter) {
    instance.payoutPresenter = payoutPresenter;
  }
}
