/*
 * Builds a PayoutPresenterImpl whose only constructor argument is a payout model taken from a
 * provider.
 */
package com.valririx.androida.ui.wallet.payout;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayoutPresenterImpl_Factory implements Factory<PayoutPresenterImpl> {
  private final Provider<PayoutContract.Model> payoutModelProvider;

  public PayoutPresenterImpl_Factory(Provider<PayoutContract.Model> payoutModelProvider) {
    this.payoutModelProvider = payoutModelProvider;
  }

  @Override
  public PayoutPresenterImpl get() {
    // A new presenter is made on every get call, and the model it receives is requested from the
    // provider each time.
    return new PayoutPresenterImpl(payoutModelProvider.get());
  }

  public static PayoutPresenterImpl_Factory create(
      Provider<PayoutContract.Model> payoutModelProvider) {
    return new PayoutPresenterImpl_Factory(payoutModelProvider);
  }
}
