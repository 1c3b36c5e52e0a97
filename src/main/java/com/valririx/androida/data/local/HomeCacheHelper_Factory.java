/*
 * Dagger factory for HomeCacheHelper, which builds a new helper from the context and user
 * preferences providers on each get call. It sits in the helper's own package, so it can reach the
 * helper's package-private constructor.
 */
package com.valririx.androida.data.local;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeCacheHelper_Factory implements Factory<HomeCacheHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public HomeCacheHelper_Factory(
      Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public HomeCacheHelper get() {
    return new HomeCacheHelper(contextProvider.get(), userPreferencesProvider.get());
  }

  public static HomeCacheHelper_Factory create(
      Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new HomeCacheHelper_Factory(contextProvider, userPreferencesProvider);
  }

  /**
   * Builds a helper straight from the given values, without going through providers.
   */
  public static HomeCacheHelper newHomeCacheHelper(Context context, UserPreferences userPreferences) {
    return new HomeCacheHelper(context, userPreferences);
  }
}
