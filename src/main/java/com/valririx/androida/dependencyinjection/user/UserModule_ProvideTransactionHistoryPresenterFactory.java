/*
 * Builds the transaction-history presenter from a TransactionHistoryContract.Model via UserModule.
 * The model type matches what UserModule_ProvideTransactionHistoryModelFactory returns.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.ui.wallet.transactionhistory.TransactionHistoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideTransactionHistoryPresenterFactory implements Factory<TransactionHistoryContract.Presenter> {
  private final UserModule module;

  /**
   * Read once per get(). The model passed on is whatever this provider hands back at that moment.
   */
  private final Provider<TransactionHistoryContract.Model> transactionHistoryModelProvider;

  public UserModule_ProvideTransactionHistoryPresenterFactory(UserModule module,
      Provider<TransactionHistoryContract.Model> transactionHistoryModelProvider) {
    this.module = module;
    this.transactionHistoryModelProvider = transactionHistoryModelProvider;
  }

  @Override
  public TransactionHistoryContract.Presenter get() {
    // If providing the presenter yields null, checkNotNull throws a NullPointerException with the
    // message below rather than returning it.
    return Preconditions.checkNotNull(
        module.provideTransactionHistoryPresenter(transactionHistoryModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideTransactionHistoryPresenterFactory create(UserModule module,
      Provider<TransactionHistoryContract.Model> transactionHistoryModelProvider) {
    return new UserModule_ProvideTransactionHistoryPresenterFactory(module, transactionHistoryModelProvider);
  }

  /**
   * Direct route that takes an existing model, with no provider lookup and the same null check.
   */
  public static TransactionHistoryContract.Presenter proxyProvideTransactionHistoryPresenter(
      UserModule instance, TransactionHistoryContract.Model transactionHistoryModel) {
    return Preconditions.checkNotNull(
        instance.provideTransactionHistoryPresenter(transactionHistoryModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
