/*
 * Supplies the order-details presenter by calling UserModule with user preferences, an Android
 * Context and an order-history model. Each get() asks all three providers again and rejects a null
 * presenter, and the static proxy does the same with arguments already in hand. The model argument
 * has the OrderHistoryContract.Model type that UserModule_ProvideValririxOrderHistoryModelFactory
 * produces.
 */
package com.valririx.androida.dependencyinjection.user;

import android.content.Context;

import com.valririx.androida.ui.order.orderdetails.OrderDetailsContract;
import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideOrderDetailsPresenterFactory implements Factory<OrderDetailsContract.Presenter> {
  private final UserModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Context> contextProvider;

  /**
   * Typed as the order-history model rather than an order-details one, so details presenters get
   * the same model type as the order-history presenter factory.
   */
  private final Provider<OrderHistoryContract.Model> modelProvider;

  public UserModule_ProvideOrderDetailsPresenterFactory(UserModule module,
      Provider<UserPreferences> userPreferencesProvider, Provider<Context> contextProvider,
      Provider<OrderHistoryContract.Model> modelProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextProvider = contextProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public OrderDetailsContract.Presenter get() {
    // Arguments are fetched left to right (preferences, context, model). A null result raises a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideOrderDetailsPresenter(userPreferencesProvider.get(), contextProvider.get(), modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideOrderDetailsPresenterFactory create(UserModule module,
      Provider<UserPreferences> userPreferencesProvider, Provider<Context> contextProvider,
      Provider<OrderHistoryContract.Model> modelProvider) {
    return new UserModule_ProvideOrderDetailsPresenterFactory(module, userPreferencesProvider, contextProvider, modelProvider);
  }

  /**
   * Direct path for callers that already hold all three dependencies; no provider is touched.
   */
  public static OrderDetailsContract.Presenter proxyProvideOrderDetailsPresenter(UserModule instance,
      UserPreferences userPreferences, Context context, OrderHistoryContract.Model model) {
    return Preconditions.checkNotNull(
        instance.provideOrderDetailsPresenter(userPreferences, context, model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
