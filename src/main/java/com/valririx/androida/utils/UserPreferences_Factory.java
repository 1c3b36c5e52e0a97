/*
 * Supplies UserPreferences to dependency injection through Dagger's Factory interface, asking the
 * context provider anew on each get.
 */
package com.valririx.androida.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPreferences_Factory implements Factory<UserPreferences> {
  private final Provider<Context> contextProvider;

  public UserPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserPreferences get() {
    // Each call makes a new instance, which the constructor also stores as the one
    // UserPreferences.current() returns.
    return new UserPreferences(contextProvider.get());
  }

  public static UserPreferences_Factory create(Provider<Context> contextProvider) {
    return new UserPreferences_Factory(contextProvider);
  }
}
