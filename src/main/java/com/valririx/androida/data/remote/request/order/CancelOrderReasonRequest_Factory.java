/*
 * Builds CancelOrderReasonRequest objects for dependency injection. The factory keeps a provider
 * for user preferences and one for the context, and each get() reads both and passes them,
 * preferences first, to the request's constructor.
 */
package com.valririx.androida.data.remote.request.order;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancelOrderReasonRequest_Factory implements Factory<CancelOrderReasonRequest> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public CancelOrderReasonRequest_Factory(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  /**
   * Each call creates a separate request, so callers never share one instance through this
   * factory.
   */
  @Override
  public CancelOrderReasonRequest get() {
    return new CancelOrderReasonRequest(preferencesProvider.get(), appContextProvider.get());
  }

  /**
   * Same as calling the constructor; neither provider is asked for a value yet.
   */
  public static CancelOrderReasonRequest_Factory create(
      Provider<UserPreferences> preferencesProvider, Provider<Context> appContextProvider) {
    return new CancelOrderReasonRequest_Factory(preferencesProvider, appContextProvider);
  }
}
