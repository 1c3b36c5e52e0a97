/*
 * Turns the user module's bank account presenter method into a Factory. get() pulls a
 * BankAccountContract.Model from its provider and hands it to the module, throwing
 * NullPointerException if the module returns null.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.ui.wallet.bankaccount.BankAccountContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideBankAccountPresenterFactory implements Factory<BankAccountContract.Presenter> {
  private final UserModule module;

  /**
   * Resolved anew on each get(); whether presenters share a model depends on how that binding is
   * scoped.
   */
  private final Provider<BankAccountContract.Model> payoutModelProvider;

  public UserModule_ProvideBankAccountPresenterFactory(UserModule module, Provider<BankAccountContract.Model> payoutModelProvider) {
    this.module = module;
    this.payoutModelProvider = payoutModelProvider;
  }

  @Override
  public BankAccountContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.provideBankAccountPresenter(payoutModelProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideBankAccountPresenterFactory create(UserModule module, Provider<BankAccountContract.Model> payoutModelProvider) {
    return new UserModule_ProvideBankAccountPresenterFactory(module, payoutModelProvider);
  }

  /**
   * Static path for callers that already hold a model, with the same non-null rule.
   */
  public static BankAccountContract.Presenter proxyProvideBankAccountPresenter(UserModule instance, BankAccountContract.Model payoutModel) {
    return Preconditions.checkNotNull(
        instance.provideBankAccountPresenter(payoutModel), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
