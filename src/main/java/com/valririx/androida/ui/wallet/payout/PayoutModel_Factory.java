/*
 * Builds a PayoutModel on demand from a WalletPayoutRequest supplied by a provider.
 */
package com.valririx.androida.ui.wallet.payout;

import com.valririx.androida.data.remote.request.wallet.WalletPayoutRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayoutModel_Factory implements Factory<PayoutModel> {
  private final Provider<WalletPayoutRequest> walletPayoutRequestProvider;

  public PayoutModel_Factory(Provider<WalletPayoutRequest> walletPayoutRequestProvider) {
    this.walletPayoutRequestProvider = walletPayoutRequestProvider;
  }

  @Override
  public PayoutModel get() {
    // Each get call asks the provider for a request and wraps it in a new PayoutModel, so this
    // factory never reuses a model.
    return new PayoutModel(walletPayoutRequestProvider.get());
  }

  public static PayoutModel_Factory create(
      Provider<WalletPayoutRequest> walletPayoutRequestProvider) {
    return new PayoutModel_Factory(walletPayoutRequestProvider);
  }
}
