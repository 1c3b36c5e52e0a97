/*
 * A Dagger factory that builds a ValririxOrderHistoryModel. It holds providers for the order
 * manager, the order database helper and user preferences, and passes their values to the model's
 * constructor in that order each time get is called.
 */
package com.valririx.androida.ui.order.orderhistory.valririx;

import com.valririx.androida.data.local.OrderDbHelper;
import com.valririx.androida.ui.order.orderhistory.OrderManager;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValririxOrderHistoryModel_Factory implements Factory<ValririxOrderHistoryModel> {
  private final Provider<OrderManager> managerProvider;

  private final Provider<OrderDbHelper> helperProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ValririxOrderHistoryModel_Factory(Provider<OrderManager> managerProvider, Provider<OrderDbHelper> helperProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.managerProvider = managerProvider;
    this.helperProvider = helperProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ValririxOrderHistoryModel get() {
    // Builds a new model on every call. The three arguments are pulled fresh from their providers
    // in the order the constructor expects.
    return new ValririxOrderHistoryModel(managerProvider.get(), helperProvider.get(), userPreferencesProvider.get());
  }

  public static ValririxOrderHistoryModel_Factory create(Provider<OrderManager> managerProvider, Provider<OrderDbHelper> helperProvider, Provider<UserPreferences> userPreferencesProvider) {
      return new ValririxOrderHistoryModel_Factory(managerProvider, helperProvider, userPreferencesProvider);
  }
}
