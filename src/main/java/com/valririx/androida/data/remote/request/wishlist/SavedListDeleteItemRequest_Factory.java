/*
 * Dagger factory for SavedListDeleteItemRequest: create() wraps a UserPreferences provider and a
 * Context provider, and get() asks each provider for a value and passes both to a new request's
 * constructor.
 */
package com.valririx.androida.data.remote.request.wishlist;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedListDeleteItemRequest_Factory implements Factory<SavedListDeleteItemRequest> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public SavedListDeleteItemRequest_Factory(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SavedListDeleteItemRequest get() {
    // The providers are consulted on every call, and a distinct request is returned each time.
    return new SavedListDeleteItemRequest(preferencesProvider.get(), appContextProvider.get());
  }

  public static SavedListDeleteItemRequest_Factory create(
      Provider<UserPreferences> preferencesProvider, Provider<Context> appContextProvider) {
    return new SavedListDeleteItemRequest_Factory(preferencesProvider, appContextProvider);
  }
}
