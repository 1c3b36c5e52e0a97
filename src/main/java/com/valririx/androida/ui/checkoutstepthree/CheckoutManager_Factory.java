/*
 * Dagger factory that builds a CheckoutManager from a Context provider and a UserPreferences
 * provider.
 */
package com.valririx.androida.ui.checkoutstepthree;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutManager_Factory implements Factory<CheckoutManager> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public CheckoutManager_Factory(
      Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Each call asks both providers again and returns a new CheckoutManager, since the factory keeps
   * no instance.
   */
  @Override
  public CheckoutManager get() {
    return new CheckoutManager(contextProvider.get(), userPreferencesProvider.get());
  }

  public static CheckoutManager_Factory create(
      Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new CheckoutManager_Factory(contextProvider, userPreferencesProvider);
  }
}
