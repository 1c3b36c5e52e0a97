/*
 * Builds CancelOrderRequest objects for dependency injection. It holds a preference provider and a
 * context provider, and each get() reads both and hands the values, preferences first, to the
 * request's constructor.
 */
package com.valririx.androida.data.remote.request.order;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancelOrderRequest_Factory implements Factory<CancelOrderRequest> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public CancelOrderRequest_Factory(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  /**
   * A new request is made on every call; none is cached here.
   */
  @Override
  public CancelOrderRequest get() {
    return new CancelOrderRequest(preferencesProvider.get(), appContextProvider.get());
  }

  /**
   * Stores the providers without reading them, so construction waits for get().
   */
  public static CancelOrderRequest_Factory create(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    return new CancelOrderRequest_Factory(preferencesProvider, appContextProvider);
  }
}
