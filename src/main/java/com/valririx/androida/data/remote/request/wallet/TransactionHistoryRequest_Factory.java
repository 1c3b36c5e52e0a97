/*
 * Dagger factory producing TransactionHistoryRequest instances. It stores a UserPreferences
 * provider and a Context provider; create() is a plain constructor shortcut, and get() resolves
 * both providers on each call before building the request.
 */
package com.valririx.androida.data.remote.request.wallet;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionHistoryRequest_Factory implements Factory<TransactionHistoryRequest> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public TransactionHistoryRequest_Factory(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public TransactionHistoryRequest get() {
    // The providers are queried on every call, so a change in what they supply shows up in the
    // next request built.
    return new TransactionHistoryRequest(preferencesProvider.get(), appContextProvider.get());
  }

  public static TransactionHistoryRequest_Factory create(
      Provider<UserPreferences> preferencesProvider, Provider<Context> appContextProvider) {
    return new TransactionHistoryRequest_Factory(preferencesProvider, appContextProvider);
  }
}
