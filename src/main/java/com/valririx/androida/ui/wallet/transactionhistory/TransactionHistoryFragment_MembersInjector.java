/*
 * Fills the dependency fields of a TransactionHistoryFragment: the analytics manager and user
 * preferences declared on its base fragment, and the transaction history presenter declared on the
 * fragment. One injector is built through create from three providers and then applied to fragment
 * instances through injectMembers. Each such call takes one value from each provider.
 */
package com.valririx.androida.ui.wallet.transactionhistory;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionHistoryFragment_MembersInjector implements MembersInjector<TransactionHistoryFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<TransactionHistoryContract.Presenter> transactionHistoryPresenterImplProvider;

  public TransactionHistoryFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<TransactionHistoryContract.Presenter> transactionHistoryPresenterImplProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.transactionHistoryPresenterImplProvider = transactionHistoryPresenterImplProvider;
  }

  public static MembersInjector<TransactionHistoryFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<TransactionHistoryContract.Presenter> transactionHistoryPresenterImplProvider) {
    return new TransactionHistoryFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, transactionHistoryPresenterImplProvider);
  }

  @Override
  public void injectMembers(TransactionHistoryFragment instance) {
    // The two base fields are written through the base fragment's injector helpers before the
    // presenter field is set.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectTransactionHistoryPresenterImpl(instance, transactionHistoryPresenterImplProvider.get());
  }

  /**
   * Static, so a caller that already holds a presenter can set the field directly without building
   * an injector. It assigns whatever it is given, null included.
   */
  public static void injectTransactionHistoryPresenterImpl(TransactionHistoryFragment instance,
      TransactionHistoryContract.Presenter transactionHistoryPresenterImpl) {
    instance.transactionHistoryPresenterImpl = transactionHistoryPresenterImpl;
  }
}
