/*
 * Creates the wallet payout model from a WalletPayoutRequest through UserModule. Its output type
 * is what UserModule_ProvidePayoutPresenterFactory takes through its
 * Provider<PayoutContract.Model>.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.data.remote.request.wallet.WalletPayoutRequest;
import com.valririx.androida.ui.wallet.payout.PayoutContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidePayoutModelFactory implements Factory<PayoutContract.Model> {
  private final UserModule module;

  private final Provider<WalletPayoutRequest> walletPayoutRequestProvider;

  public UserModule_ProvidePayoutModelFactory(UserModule module,
      Provider<WalletPayoutRequest> walletPayoutRequestProvider) {
    this.module = module;
    this.walletPayoutRequestProvider = walletPayoutRequestProvider;
  }

  @Override
  public PayoutContract.Model get() {
    // The request comes from its provider on every call. A null model from the module raises a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePayoutModel(walletPayoutRequestProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvidePayoutModelFactory create(UserModule module,
      Provider<WalletPayoutRequest> walletPayoutRequestProvider) {
    return new UserModule_ProvidePayoutModelFactory(module, walletPayoutRequestProvider);
  }

  /**
   * Same construction, but from a request object the caller supplies directly.
   */
  public static PayoutContract.Model proxyProvidePayoutModel(UserModule instance,
      WalletPayoutRequest walletPayoutRequest) {
    return Preconditions.checkNotNull(
        instance.providePayoutModel(walletPayoutRequest), "Cannot return null from a non-@Nullable @Provides method");
  }
}
