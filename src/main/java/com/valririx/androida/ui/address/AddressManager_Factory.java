/*
 * Builds AddressManager instances for Dagger. get() constructs one with the context provider's
 * value, then sets userPreferences through AddressManager_MembersInjector before returning it, so
 * callers receive an instance whose field injection is already done. Each get() call makes a new
 * AddressManager.
 */
package com.valririx.androida.ui.address;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressManager_Factory implements Factory<AddressManager> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public AddressManager_Factory(
      Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public AddressManager get() {
    AddressManager instance = newAddressManager(contextProvider.get());
    AddressManager_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    return instance;
  }

  public static AddressManager_Factory create(
      Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new AddressManager_Factory(contextProvider, userPreferencesProvider);
  }

  /**
   * Constructor call only; an instance made here has no userPreferences until it is injected.
   */
  public static AddressManager newAddressManager(Context context) {
    return new AddressManager(context);
  }
}
