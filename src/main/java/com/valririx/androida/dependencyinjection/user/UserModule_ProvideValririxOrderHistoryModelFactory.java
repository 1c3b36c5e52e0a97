/*
 * Provides the order-history model, which UserModule builds from an OrderManager, an OrderDbHelper
 * and UserPreferences. Its OrderHistoryContract.Model type is taken both by
 * UserModule_ProvideValririxOrderHistoryPresenterFactory and by
 * UserModule_ProvideOrderDetailsPresenterFactory. get() gathers the three inputs from providers,
 * and the static proxy accepts them directly.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.data.local.OrderDbHelper;
import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract;
import com.valririx.androida.ui.order.orderhistory.OrderManager;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideValririxOrderHistoryModelFactory implements Factory<OrderHistoryContract.Model> {
  private final UserModule module;

  /**
   * Source of the OrderManager, the first argument passed to provideValririxOrderHistoryModel.
   */
  private final Provider<OrderManager> managerProvider;

  private final Provider<OrderDbHelper> orderDbHelperProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public UserModule_ProvideValririxOrderHistoryModelFactory(UserModule module,
      Provider<OrderManager> managerProvider, Provider<OrderDbHelper> orderDbHelperProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
    this.orderDbHelperProvider = orderDbHelperProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public OrderHistoryContract.Model get() {
    // Providers are called in argument order: manager, database helper, preferences. A null model
    // triggers a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideValririxOrderHistoryModel(managerProvider.get(), orderDbHelperProvider.get(), userPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideValririxOrderHistoryModelFactory create(UserModule module,
      Provider<OrderManager> managerProvider, Provider<OrderDbHelper> orderDbHelperProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new UserModule_ProvideValririxOrderHistoryModelFactory(module, managerProvider, orderDbHelperProvider, userPreferencesProvider);
  }

  /**
   * Builds the model from caller-supplied objects without touching any provider, applying the same
   * null check.
   */
  public static OrderHistoryContract.Model proxyProvideValririxOrderHistoryModel(UserModule instance,
      OrderManager manager, OrderDbHelper orderDbHelper, UserPreferences userPreferences) {
    return Preconditions.checkNotNull(
        instance.provideValririxOrderHistoryModel(manager, orderDbHelper, userPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
