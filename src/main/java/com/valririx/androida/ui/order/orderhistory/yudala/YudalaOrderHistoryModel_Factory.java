/*
 * A Dagger factory that builds a YudalaOrderHistoryModel. It keeps providers for the order
 * manager, the order database helper and user preferences, and on each get call passes their
 * values to the model's constructor in that order.
 */
package com.valririx.androida.ui.order.orderhistory.yudala;

import com.valririx.androida.data.local.OrderDbHelper;
import com.valririx.androida.ui.order.orderhistory.OrderManager;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YudalaOrderHistoryModel_Factory implements Factory<YudalaOrderHistoryModel> {
  private final Provider<OrderManager> managerProvider;

  private final Provider<OrderDbHelper> helperProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public YudalaOrderHistoryModel_Factory(Provider<OrderManager> managerProvider, Provider<OrderDbHelper> helperProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.managerProvider = managerProvider;
    this.helperProvider = helperProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public YudalaOrderHistoryModel get() {
    // Builds a new model on every call and takes a fresh value from each provider, so sharing
    // depends only on the providers' scopes.
    return new YudalaOrderHistoryModel(managerProvider.get(), helperProvider.get(), userPreferencesProvider.get());
  }

  public static YudalaOrderHistoryModel_Factory create(Provider<OrderManager> managerProvider, Provider<OrderDbHelper> helperProvider, Provider<UserPreferences> userPreferencesProvider) {
      return new YudalaOrderHistoryModel_Factory(managerProvider, helperProvider, userPreferencesProvider);
  }
}
