/*
 * Dagger factory for AddRatingRequest. It holds a UserPreferences provider and an app Context
 * provider, and on each get() it takes one value from each to build a new request.
 */
package com.valririx.androida.data.remote.request.sellerratings;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddRatingRequest_Factory implements Factory<AddRatingRequest> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public AddRatingRequest_Factory(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AddRatingRequest get() {
    // Both providers are read again on every call, in constructor order (preferences, then
    // context), so each request gets whatever the providers return at that moment.
    return new AddRatingRequest(preferencesProvider.get(), appContextProvider.get());
  }

  public static AddRatingRequest_Factory create(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    return new AddRatingRequest_Factory(preferencesProvider, appContextProvider);
  }
}
