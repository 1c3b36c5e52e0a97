/*
 * Dagger factory for LowRatingReasonsRequest. It keeps a UserPreferences provider and an app
 * Context provider and builds a new request from them on each get().
 */
package com.valririx.androida.data.remote.request.sellerratings;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LowRatingReasonsRequest_Factory implements Factory<LowRatingReasonsRequest> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public LowRatingReasonsRequest_Factory(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public LowRatingReasonsRequest get() {
    // A new request is made on every call and none is cached. Values are passed in constructor
    // order, preferences first, then context.
    return new LowRatingReasonsRequest(preferencesProvider.get(), appContextProvider.get());
  }

  public static LowRatingReasonsRequest_Factory create(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    return new LowRatingReasonsRequest_Factory(preferencesProvider, appContextProvider);
  }
}
