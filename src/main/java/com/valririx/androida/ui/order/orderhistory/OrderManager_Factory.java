/*
 * Supplies Dagger with a new OrderManager on each get call, built from a context and user
 * preferences drawn from two providers.
 */
package com.valririx.androida.ui.order.orderhistory;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderManager_Factory implements Factory<OrderManager> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public OrderManager_Factory(Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public OrderManager get() {
    return new OrderManager(contextProvider.get(), userPreferencesProvider.get());
  }

  public static OrderManager_Factory create(Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    // create stores the providers without calling them, so building the factory resolves nothing.
    return new OrderManager_Factory(contextProvider, userPreferencesProvider);
  }
}
