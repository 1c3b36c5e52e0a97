/*
 * Builds a new ProfileManager on every get() call, using the Context and UserPreferences that the
 * providers return at that moment. Whether instances are shared therefore depends on how this
 * factory is scoped where it is used.
 */
package com.valririx.androida.ui.profile;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileManager_Factory implements Factory<ProfileManager> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ProfileManager_Factory(
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ProfileManager get() {
    return new ProfileManager(contextProvider.get(), userPreferencesProvider.get());
  }

  public static ProfileManager_Factory create(
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ProfileManager_Factory(contextProvider, userPreferencesProvider);
  }
}
