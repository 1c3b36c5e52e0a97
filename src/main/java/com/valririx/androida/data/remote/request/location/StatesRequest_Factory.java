/*
 * Builds StatesRequest objects for dependency injection. The stored preference and context
 * providers are read on each get() call, and their values go to the request's constructor in that
 * order.
 */
package com.valririx.androida.data.remote.request.location;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatesRequest_Factory implements Factory<StatesRequest> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public StatesRequest_Factory(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  /**
   * Every call returns a fresh request rather than reusing an earlier one.
   */
  @Override
  public StatesRequest get() {
    return new StatesRequest(preferencesProvider.get(), appContextProvider.get());
  }

  /**
   * Only stores the providers, so nothing is built until get() is called.
   */
  public static StatesRequest_Factory create(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    return new StatesRequest_Factory(preferencesProvider, appContextProvider);
  }
}
