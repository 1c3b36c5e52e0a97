/*
 * Dagger factory for CartDbHelper. It keeps the context and user preferences providers and builds
 * a new helper from them on each get call, while create only wraps the providers and builds
 * nothing.
 */
package com.valririx.androida.data.local;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartDbHelper_Factory implements Factory<CartDbHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public CartDbHelper_Factory(
      Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public CartDbHelper get() {
    // Both providers are asked again on every call, so any sharing depends on how those bindings
    // are scoped.
    return new CartDbHelper(contextProvider.get(), userPreferencesProvider.get());
  }

  public static CartDbHelper_Factory create(
      Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new CartDbHelper_Factory(contextProvider, userPreferencesProvider);
  }
}
