/*
 * Dagger factory for CustomerAccountNameRequest: get() builds a new request from a UserPreferences
 * and a Context, each taken from its provider at call time. The static create method only stores
 * the two providers, so nothing is resolved until get() runs.
 */
package com.valririx.androida.data.remote.request.wallet;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerAccountNameRequest_Factory implements Factory<CustomerAccountNameRequest> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public CustomerAccountNameRequest_Factory(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public CustomerAccountNameRequest get() {
    // Every call returns a new request; whether the two dependencies are shared is up to the
    // providers.
    return new CustomerAccountNameRequest(preferencesProvider.get(), appContextProvider.get());
  }

  public static CustomerAccountNameRequest_Factory create(
      Provider<UserPreferences> preferencesProvider, Provider<Context> appContextProvider) {
    return new CustomerAccountNameRequest_Factory(preferencesProvider, appContextProvider);
  }
}
