/*
 * Produces the wallet-funding presenter from UserPreferences via UserModule. get() fetches the
 * preferences from its provider on each call, and the constructor and create() only store the
 * module and provider.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.ui.wallet.fundmywallet.FundMyWalletContract;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideFundMyWalletPresenterFactory implements Factory<FundMyWalletContract.Presenter> {
  private final UserModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public UserModule_ProvideFundMyWalletPresenterFactory(UserModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public FundMyWalletContract.Presenter get() {
    // A null from provideFundMyWalletPresenter is never passed on: checkNotNull throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideFundMyWalletPresenter(userPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideFundMyWalletPresenterFactory create(UserModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    return new UserModule_ProvideFundMyWalletPresenterFactory(module, userPreferencesProvider);
  }

  /**
   * Skips the provider and takes the preferences object directly, with the same null check.
   */
  public static FundMyWalletContract.Presenter proxyProvideFundMyWalletPresenter(UserModule instance,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNull(
        instance.provideFundMyWalletPresenter(userPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
