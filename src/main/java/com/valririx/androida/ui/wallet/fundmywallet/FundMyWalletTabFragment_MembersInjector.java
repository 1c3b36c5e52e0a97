/*
 * Fills a FundMyWalletTabFragment's injected fields after construction. The analytics manager and
 * user preferences go through BaseFragment_MembersInjector's static setters, and the
 * fund-my-wallet presenter through injectFundMyWalletPresenter. The providers are captured once by
 * the constructor or create, and each injectMembers call takes a fresh get() from all three, in
 * that order.
 */
package com.valririx.androida.ui.wallet.fundmywallet;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FundMyWalletTabFragment_MembersInjector implements MembersInjector<FundMyWalletTabFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<FundMyWalletContract.Presenter> fundMyWalletPresenterProvider;

  public FundMyWalletTabFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<FundMyWalletContract.Presenter> fundMyWalletPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.fundMyWalletPresenterProvider = fundMyWalletPresenterProvider;
  }

  public static MembersInjector<FundMyWalletTabFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<FundMyWalletContract.Presenter> fundMyWalletPresenterProvider) {
    return new FundMyWalletTabFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, fundMyWalletPresenterProvider);
  }

  @Override
  public void injectMembers(FundMyWalletTabFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectFundMyWalletPresenter(instance, fundMyWalletPresenterProvider.get());
  }

  /**
   * Writes the package-visible field directly, so the field has to stay reachable from this
   * package; other code can call this to set a presenter by hand.
   */
  public static void injectFundMyWalletPresenter(FundMyWalletTabFragment instance, FundMyWalletContract.Presenter fundMyWalletPresenter) {
    instance.fundMyWalletPresenter = fundMyWalletPresenter;
  }
}
