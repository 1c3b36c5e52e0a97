/*
 * Supplies RecommendationsFactory for Dagger. get() builds a new instance from the UserPreferences
 * the stored provider returns at that moment, and create only wraps the provider.
 */
package com.valririx.androida.ui.home;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationsFactory_Factory implements Factory<RecommendationsFactory> {
  private final Provider<UserPreferences> preferencesProvider;

  public RecommendationsFactory_Factory(Provider<UserPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RecommendationsFactory get() {
    // Creates a new RecommendationsFactory on every call; this class keeps no cached instance.
    return new RecommendationsFactory(preferencesProvider.get());
  }

  public static RecommendationsFactory_Factory create(
      Provider<UserPreferences> preferencesProvider) {
    return new RecommendationsFactory_Factory(preferencesProvider);
  }
}
