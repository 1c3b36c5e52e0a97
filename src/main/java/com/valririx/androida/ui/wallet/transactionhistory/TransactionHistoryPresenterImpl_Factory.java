/*
 * Creates TransactionHistoryPresenterImpl instances from a model supplied by a provider typed as
 * TransactionHistoryContract.Model.
 */
package com.valririx.androida.ui.wallet.transactionhistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionHistoryPresenterImpl_Factory implements Factory<TransactionHistoryPresenterImpl> {
  private final Provider<TransactionHistoryContract.Model> transactionHistoryModelProvider;

  public TransactionHistoryPresenterImpl_Factory(
      Provider<TransactionHistoryContract.Model> transactionHistoryModelProvider) {
    this.transactionHistoryModelProvider = transactionHistoryModelProvider;
  }

  @Override
  public TransactionHistoryPresenterImpl get() {
    // Each call to get yields a new presenter, and the model argument is requested from the
    // provider on every call rather than held by the factory.
    return new TransactionHistoryPresenterImpl(transactionHistoryModelProvider.get());
  }

  public static TransactionHistoryPresenterImpl_Factory create(
      Provider<TransactionHistoryContract.Model> transactionHistoryModelProvider) {
    return new TransactionHistoryPresenterImpl_Factory(transactionHistoryModelProvider);
  }
}
