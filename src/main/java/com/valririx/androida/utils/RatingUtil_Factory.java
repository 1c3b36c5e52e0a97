/*
 * Supplies RatingUtil instances to Dagger: each get() builds a new RatingUtil from whatever
 * UserPreferences the provider returns at that moment, and create() only wraps a provider.
 */
package com.valririx.androida.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatingUtil_Factory implements Factory<RatingUtil> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public RatingUtil_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public RatingUtil get() {
    return new RatingUtil(userPreferencesProvider.get());
  }

  public static RatingUtil_Factory create(Provider<UserPreferences> userPreferencesProvider) {
    return new RatingUtil_Factory(userPreferencesProvider);
  }
}
