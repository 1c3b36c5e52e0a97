/*
 * Builds an OrderDetailsPresenterImpl for Dagger on each get call. The user preferences, context
 * and order history model are drawn from their providers in the constructor's argument order.
 */
package com.valririx.androida.ui.order.orderdetails;

import android.content.Context;

import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderDetailsPresenterImpl_Factory implements Factory<OrderDetailsPresenterImpl> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<OrderHistoryContract.Model> orderHistoryInteractorProvider;

  public OrderDetailsPresenterImpl_Factory(Provider<UserPreferences> userPreferencesProvider,
      Provider<Context> contextProvider,
      Provider<OrderHistoryContract.Model> orderHistoryInteractorProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextProvider = contextProvider;
    this.orderHistoryInteractorProvider = orderHistoryInteractorProvider;
  }

  @Override
  public OrderDetailsPresenterImpl get() {
    // Nothing is cached here; each call constructs a new presenter and asks every provider again.
    return new OrderDetailsPresenterImpl(userPreferencesProvider.get(), contextProvider.get(), orderHistoryInteractorProvider.get());
  }

  /**
   * create only wraps the providers, and nothing is resolved until get is called.
   */
  public static OrderDetailsPresenterImpl_Factory create(
      Provider<UserPreferences> userPreferencesProvider, Provider<Context> contextProvider,
      Provider<OrderHistoryContract.Model> orderHistoryInteractorProvider) {
    return new OrderDetailsPresenterImpl_Factory(userPreferencesProvider, contextProvider, orderHistoryInteractorProvider);
  }
}
