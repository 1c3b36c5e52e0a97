/*
 * Provides the wallet transaction-history model, built by UserModule from a
 * TransactionHistoryRequest. UserModule_ProvideTransactionHistoryPresenterFactory takes this model
 * type as its input.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.data.remote.request.wallet.TransactionHistoryRequest;
import com.valririx.androida.ui.wallet.transactionhistory.TransactionHistoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideTransactionHistoryModelFactory implements Factory<TransactionHistoryContract.Model> {
  private final UserModule module;

  /**
   * Source of the request object. It is read only inside get(), never in the constructor.
   */
  private final Provider<TransactionHistoryRequest> transactionHistoryRequestProvider;

  public UserModule_ProvideTransactionHistoryModelFactory(UserModule module,
      Provider<TransactionHistoryRequest> transactionHistoryRequestProvider) {
    this.module = module;
    this.transactionHistoryRequestProvider = transactionHistoryRequestProvider;
  }

  @Override
  public TransactionHistoryContract.Model get() {
    // Each get() fetches the request once. A null model becomes a NullPointerException carrying
    // the message below.
    return Preconditions.checkNotNull(
        module.provideTransactionHistoryModel(transactionHistoryRequestProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideTransactionHistoryModelFactory create(UserModule module,
      Provider<TransactionHistoryRequest> transactionHistoryRequestProvider) {
    return new UserModule_ProvideTransactionHistoryModelFactory(module, transactionHistoryRequestProvider);
  }

  /**
   * Static path with the request passed in directly, under the same null check.
   */
  public static TransactionHistoryContract.Model proxyProvideTransactionHistoryModel(
      UserModule instance, TransactionHistoryRequest transactionHistoryRequest) {
    return Preconditions.checkNotNull(
        instance.provideTransactionHistoryModel(transactionHistoryRequest), "Cannot return null from a non-@Nullable @Provides method");
  }
}
