/*
 * Dagger factory that builds SavedListGetItemsRequest objects from a UserPreferences and a Context
 * drawn from its providers. create() only captures the providers, and get() resolves them anew on
 * every call.
 */
package com.valririx.androida.data.remote.request.wishlist;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedListGetItemsRequest_Factory implements Factory<SavedListGetItemsRequest> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public SavedListGetItemsRequest_Factory(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SavedListGetItemsRequest get() {
    // Preferences first, context second, matching the request's constructor; a fresh request is
    // returned on each call.
    return new SavedListGetItemsRequest(preferencesProvider.get(), appContextProvider.get());
  }

  public static SavedListGetItemsRequest_Factory create(
      Provider<UserPreferences> preferencesProvider, Provider<Context> appContextProvider) {
    return new SavedListGetItemsRequest_Factory(preferencesProvider, appContextProvider);
  }
}
