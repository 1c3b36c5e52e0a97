/*
 * Creates TransactionHistoryModel instances, each built around a TransactionHistoryRequest
 * obtained from the provider held by the factory.
 */
package com.valririx.androida.ui.wallet.transactionhistory;

import com.valririx.androida.data.remote.request.wallet.TransactionHistoryRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionHistoryModel_Factory implements Factory<TransactionHistoryModel> {
  private final Provider<TransactionHistoryRequest> transactionHistoryRequestProvider;

  public TransactionHistoryModel_Factory(
      Provider<TransactionHistoryRequest> transactionHistoryRequestProvider) {
    this.transactionHistoryRequestProvider = transactionHistoryRequestProvider;
  }

  @Override
  public TransactionHistoryModel get() {
    // Nothing is cached here: every get call builds a new model and fetches a request from the
    // provider again, so any sharing of requests is decided by the provider's binding.
    return new TransactionHistoryModel(transactionHistoryRequestProvider.get());
  }

  public static TransactionHistoryModel_Factory create(
      Provider<TransactionHistoryRequest> transactionHistoryRequestProvider) {
    return new TransactionHistoryModel_Factory(transactionHistoryRequestProvider);
  }
}
