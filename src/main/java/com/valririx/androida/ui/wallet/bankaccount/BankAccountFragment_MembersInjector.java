/*
 * Sets the analytics manager, user preferences and bank account presenter of a
 * BankAccountFragment. The first two go through BaseFragment_MembersInjector's static setters, and
 * the presenter through this class's own setter, which writes the package-visible field directly.
 * injectMembers asks each of the three providers for one value per call, so whether fragments
 * share a presenter depends on that binding's scope.
 */
package com.valririx.androida.ui.wallet.bankaccount;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BankAccountFragment_MembersInjector implements MembersInjector<BankAccountFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<BankAccountContract.Presenter> bankAccountPresenterProvider;

  public BankAccountFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<BankAccountContract.Presenter> bankAccountPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.bankAccountPresenterProvider = bankAccountPresenterProvider;
  }

  public static MembersInjector<BankAccountFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<BankAccountContract.Presenter> bankAccountPresenterProvider) {
    return new BankAccountFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, bankAccountPresenterProvider);
  }

  @Override
  public void injectMembers(BankAccountFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectBankAccountPresenter(instance, bankAccountPresenterProvider.get());
  }

  /**
   * Can be called on its own to give a fragment a specific presenter without the providers. It
   * only assigns, so a null argument leaves the field null.
   */
  public static void injectBankAccountPresenter(BankAccountFragment instance, BankAccountContract.Presenter bankAccountPresenter) {
    instance.bankAccountPresenter = bankAccountPresenter;
  }
}
