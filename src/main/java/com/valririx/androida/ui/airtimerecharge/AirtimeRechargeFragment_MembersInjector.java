/*
 * Dagger members injector for AirtimeRechargeFragment. injectMembers first fills the analytics
 * manager and user preferences that belong to BaseFragment, reusing the static setters of
 * BaseFragment_MembersInjector. It then sets the fragment's own airtime presenter.
 */
package com.valririx.androida.ui.airtimerecharge;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AirtimeRechargeFragment_MembersInjector
    implements MembersInjector<AirtimeRechargeFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Typed by the contract interface, so the fragment receives whichever implementation this
   * provider is bound to.
   */
  private final Provider<AirtimeContract.Presenter> airtimePresenterProvider;

  public AirtimeRechargeFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<AirtimeContract.Presenter> airtimePresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.airtimePresenterProvider = airtimePresenterProvider;
  }

  public static MembersInjector<AirtimeRechargeFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<AirtimeContract.Presenter> airtimePresenterProvider) {
    return new AirtimeRechargeFragment_MembersInjector(
        analyticsManagerProvider, userPreferencesProvider, airtimePresenterProvider);
  }

  @Override
  public void injectMembers(AirtimeRechargeFragment instance) {
    // Base class fields are set before the fragment's own field. Each provider's get() runs again
    // on every injectMembers call.
    BaseFragment_MembersInjector.injectAnalyticsManager(
        instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(
        instance, userPreferencesProvider.get());
    injectAirtimePresenter(instance, airtimePresenterProvider.get());
  }

  /**
   * Writes the field directly, so airtimePresenter must stay accessible from this package.
   */
  public static void injectAirtimePresenter(
      AirtimeRechargeFragment instance, AirtimeContract.Presenter airtimePresenter) {
    instance.airtimePresenter = airtimePresenter;
  }
}
