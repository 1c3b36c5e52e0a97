/*
 * Dagger factory for CustomerBankDetailsRequest, which pairs a UserPreferences provider with a
 * Context provider. create() just wraps them, and each get() call asks both providers and passes
 * the results to a new request's constructor.
 */
package com.valririx.androida.data.remote.request.wallet;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerBankDetailsRequest_Factory implements Factory<CustomerBankDetailsRequest> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public CustomerBankDetailsRequest_Factory(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public CustomerBankDetailsRequest get() {
    // A new request comes back on each call, so two callers of this factory never receive the same
    // request object.
    return new CustomerBankDetailsRequest(preferencesProvider.get(), appContextProvider.get());
  }

  public static CustomerBankDetailsRequest_Factory create(
      Provider<UserPreferences> preferencesProvider, Provider<Context> appContextProvider) {
    return new CustomerBankDetailsRequest_Factory(preferencesProvider, appContextProvider);
  }
}
