/*
 * Dagger factory that builds a PickupLocationsRequest from a UserPreferences and a Context, both
 * supplied by injected providers.
 */
package com.valririx.androida.data.remote.request.checkout;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PickupLocationsRequest_Factory implements Factory<PickupLocationsRequest> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public PickupLocationsRequest_Factory(
      Provider<UserPreferences> preferencesProvider, Provider<Context> appContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  /**
   * Each call builds a new request and asks both providers for their values at that moment, so
   * requests made by one factory share only what the providers themselves hand out.
   */
  @Override
  public PickupLocationsRequest get() {
    return new PickupLocationsRequest(preferencesProvider.get(), appContextProvider.get());
  }

  /**
   * Static entry point used in place of the constructor; it only stores the providers and calls
   * neither of them.
   */
  public static PickupLocationsRequest_Factory create(
      Provider<UserPreferences> preferencesProvider, Provider<Context> appContextProvider) {
    return new PickupLocationsRequest_Factory(preferencesProvider, appContextProvider);
  }
}
