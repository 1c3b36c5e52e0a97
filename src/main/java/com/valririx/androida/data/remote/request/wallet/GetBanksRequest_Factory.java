/*
 * Dagger factory that hands out GetBanksRequest objects built from the UserPreferences and Context
 * supplied by its two providers. create() only captures the providers, and the request and its
 * dependencies are resolved in get().
 */
package com.valririx.androida.data.remote.request.wallet;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBanksRequest_Factory implements Factory<GetBanksRequest> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public GetBanksRequest_Factory(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public GetBanksRequest get() {
    // Preferences come first and context second, matching the request's constructor.
    return new GetBanksRequest(preferencesProvider.get(), appContextProvider.get());
  }

  public static GetBanksRequest_Factory create(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    return new GetBanksRequest_Factory(preferencesProvider, appContextProvider);
  }
}
