/*
 * Builds GovtAreasRequest objects for dependency injection. The two providers are stored when the
 * factory is made, and each get() call asks both for a value and passes the user preferences first
 * and the context second to the request's constructor.
 */
package com.valririx.androida.data.remote.request.location;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GovtAreasRequest_Factory implements Factory<GovtAreasRequest> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public GovtAreasRequest_Factory(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  /**
   * Every call constructs a new request; no instance is cached between calls.
   */
  @Override
  public GovtAreasRequest get() {
    return new GovtAreasRequest(preferencesProvider.get(), appContextProvider.get());
  }

  /**
   * Equivalent to the constructor: the providers are only stored here and are not called until
   * get().
   */
  public static GovtAreasRequest_Factory create(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    return new GovtAreasRequest_Factory(preferencesProvider, appContextProvider);
  }
}
