/*
 * Dagger factory for AirtimeManager: each get() call builds a new manager with whatever
 * UserPreferences the provider returns at that moment. create is a static shorthand for the
 * constructor.
 */
package com.valririx.androida.ui.airtimerecharge;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AirtimeManager_Factory implements Factory<AirtimeManager> {
  private final Provider<UserPreferences> preferencesProvider;

  public AirtimeManager_Factory(Provider<UserPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AirtimeManager get() {
    return new AirtimeManager(preferencesProvider.get());
  }

  public static AirtimeManager_Factory create(Provider<UserPreferences> preferencesProvider) {
    return new AirtimeManager_Factory(preferencesProvider);
  }
}
