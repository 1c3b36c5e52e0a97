/*
 * Supplies the bank account Model by combining three request objects, for saving bank details,
 * listing banks and looking up a customer account name, and passing them to the user module's
 * provide method. get() fetches all three from their providers every time it runs, in the order
 * save, banks, account name, and never stores the result. A null from the module is turned into a
 * NullPointerException carrying the fixed message, so callers never receive a null model. The
 * static proxy runs the same call for code that already holds the three requests.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.data.remote.request.wallet.CustomerAccountNameRequest;
import com.valririx.androida.data.remote.request.wallet.GetBanksRequest;
import com.valririx.androida.data.remote.request.wallet.SaveBankDetailsRequest;
import com.valririx.androida.ui.wallet.bankaccount.BankAccountContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideBankAccountModelFactory implements Factory<BankAccountContract.Model> {
  private final UserModule module;

  /**
   * Providers are stored instead of instances, so no request object exists until get() is first
   * called.
   */
  private final Provider<SaveBankDetailsRequest> saveBankDetailsRequestProvider;

  private final Provider<GetBanksRequest> getBanksRequestProvider;

  private final Provider<CustomerAccountNameRequest> customerAccountNameRequestProvider;

  public UserModule_ProvideBankAccountModelFactory(UserModule module, Provider<SaveBankDetailsRequest> saveBankDetailsRequestProvider, Provider<GetBanksRequest> getBanksRequestProvider, Provider<CustomerAccountNameRequest> customerAccountNameRequestProvider) {
    this.module = module;
    this.saveBankDetailsRequestProvider = saveBankDetailsRequestProvider;
    this.getBanksRequestProvider = getBanksRequestProvider;
    this.customerAccountNameRequestProvider = customerAccountNameRequestProvider;
  }

  @Override
  public BankAccountContract.Model get() {
    return Preconditions.checkNotNull(
        module.provideBankAccountModel(saveBankDetailsRequestProvider.get(), getBanksRequestProvider.get(), customerAccountNameRequestProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideBankAccountModelFactory create(UserModule module, Provider<SaveBankDetailsRequest> saveBankDetailsRequestProvider, Provider<GetBanksRequest> getBanksRequestProvider, Provider<CustomerAccountNameRequest> customerAccountNameRequestProvider) {
    return new UserModule_ProvideBankAccountModelFactory(module, saveBankDetailsRequestProvider, getBanksRequestProvider, customerAccountNameRequestProvider);
  }

  /**
   * Skips the providers entirely, so the caller decides which request instances the model
   * receives.
   */
  public static BankAccountContract.Model proxyProvideBankAccountModel(UserModule instance, SaveBankDetailsRequest saveBankDetailsRequest, GetBanksRequest getBanksRequest, CustomerAccountNameRequest customerAccountNameRequest) {
    return Preconditions.checkNotNull(
        instance.provideBankAccountModel(saveBankDetailsRequest, getBanksRequest, customerAccountNameRequest), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
