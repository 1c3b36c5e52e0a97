/*
 * Dagger factory for MobileEngageManager. Each get builds a new instance through the constructor,
 * passing the current Context and UserPreferences from their providers. There is no null check,
 * since a constructor cannot return null, and nothing here caches the result.
 */
package com.valririx.androida.zenvoto;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileEngageManager_Factory implements Factory<MobileEngageManager> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public MobileEngageManager_Factory(
      Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public MobileEngageManager get() {
    return new MobileEngageManager(contextProvider.get(), userPreferencesProvider.get());
  }

  public static MobileEngageManager_Factory create(
      Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new MobileEngageManager_Factory(contextProvider, userPreferencesProvider);
  }
}
