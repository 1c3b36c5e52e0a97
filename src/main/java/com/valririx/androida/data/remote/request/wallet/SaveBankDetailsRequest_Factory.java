/*
 * Dagger factory for SaveBankDetailsRequest that keeps a UserPreferences provider and a Context
 * provider. Calling create() records them, and each later get() pulls one value from each and
 * constructs a fresh request, so the factory holds no request state.
 */
package com.valririx.androida.data.remote.request.wallet;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveBankDetailsRequest_Factory implements Factory<SaveBankDetailsRequest> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public SaveBankDetailsRequest_Factory(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SaveBankDetailsRequest get() {
    // Nothing is cached here; two calls give two distinct requests.
    return new SaveBankDetailsRequest(preferencesProvider.get(), appContextProvider.get());
  }

  public static SaveBankDetailsRequest_Factory create(
      Provider<UserPreferences> preferencesProvider, Provider<Context> appContextProvider) {
    return new SaveBankDetailsRequest_Factory(preferencesProvider, appContextProvider);
  }
}
