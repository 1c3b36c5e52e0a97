/*
 * Turns a payout model into the payout presenter by way of UserModule and rejects a null
 * presenter.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.ui.wallet.payout.PayoutContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidePayoutPresenterFactory implements Factory<PayoutContract.Presenter> {
  private final UserModule module;

  /**
   * Its result goes straight to providePayoutPresenter. Whether each call yields a new model
   * depends on how this provider was built.
   */
  private final Provider<PayoutContract.Model> payoutModelProvider;

  public UserModule_ProvidePayoutPresenterFactory(UserModule module,
      Provider<PayoutContract.Model> payoutModelProvider) {
    this.module = module;
    this.payoutModelProvider = payoutModelProvider;
  }

  @Override
  public PayoutContract.Presenter get() {
    // A null presenter makes checkNotNull throw a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePayoutPresenter(payoutModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvidePayoutPresenterFactory create(UserModule module,
      Provider<PayoutContract.Model> payoutModelProvider) {
    return new UserModule_ProvidePayoutPresenterFactory(module, payoutModelProvider);
  }

  /**
   * Static route that takes an existing model instead of a provider, with the same null check.
   */
  public static PayoutContract.Presenter proxyProvidePayoutPresenter(UserModule instance,
      PayoutContract.Model payoutModel) {
    return Preconditions.checkNotNull(
        instance.providePayoutPresenter(payoutModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
