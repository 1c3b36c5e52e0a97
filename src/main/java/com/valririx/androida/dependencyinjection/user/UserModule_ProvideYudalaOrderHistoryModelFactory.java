/*
 * Dagger factory that builds the order history model by taking an OrderManager, an OrderDbHelper
 * and UserPreferences from their providers and passing them to
 * UserModule.provideYudalaOrderHistoryModel. The graph calls create once to wire up the providers,
 * then calls get whenever a model is needed. The static proxy method makes the same module call
 * with instances already in hand. Both paths turn a null result from the module into a
 * NullPointerException that carries the given message.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.data.local.OrderDbHelper;
import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract;
import com.valririx.androida.ui.order.orderhistory.OrderManager;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideYudalaOrderHistoryModelFactory implements Factory<OrderHistoryContract.Model> {
  private final UserModule module;

  private final Provider<OrderManager> managerProvider;

  private final Provider<OrderDbHelper> orderDbHelperProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public UserModule_ProvideYudalaOrderHistoryModelFactory(
      UserModule module,
      Provider<OrderManager> managerProvider,
      Provider<OrderDbHelper> orderDbHelperProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
    this.orderDbHelperProvider = orderDbHelperProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public OrderHistoryContract.Model get() {
    // Each call asks all three providers again, so whether the dependencies are shared depends on
    // how those providers are scoped; nothing here caches them.
    return Preconditions.checkNotNull(
        module.provideYudalaOrderHistoryModel(
            managerProvider.get(), orderDbHelperProvider.get(), userPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideYudalaOrderHistoryModelFactory create(
      UserModule module,
      Provider<OrderManager> managerProvider,
      Provider<OrderDbHelper> orderDbHelperProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new UserModule_ProvideYudalaOrderHistoryModelFactory(
        module, managerProvider, orderDbHelperProvider, userPreferencesProvider);
  }

  /**
   * Calls the module method directly with concrete arguments, skipping the providers but keeping
   * the same null check.
   */
  public static OrderHistoryContract.Model proxyProvideYudalaOrderHistoryModel(
      UserModule instance,
      OrderManager manager,
      OrderDbHelper orderDbHelper,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNull(
        instance.provideYudalaOrderHistoryModel(manager, orderDbHelper, userPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
