/*
 * Dagger factory for SavedListAddItemRequest holding a UserPreferences provider and a Context
 * provider. create() only stores them, and each get() call resolves both and builds a new request
 * from the results.
 */
package com.valririx.androida.data.remote.request.wishlist;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedListAddItemRequest_Factory implements Factory<SavedListAddItemRequest> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public SavedListAddItemRequest_Factory(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SavedListAddItemRequest get() {
    // Each call makes a new request, so nothing built here is reused between callers.
    return new SavedListAddItemRequest(preferencesProvider.get(), appContextProvider.get());
  }

  public static SavedListAddItemRequest_Factory create(
      Provider<UserPreferences> preferencesProvider, Provider<Context> appContextProvider) {
    return new SavedListAddItemRequest_Factory(preferencesProvider, appContextProvider);
  }
}
