/*
 * Supplies OrderSummaryPresenterImpl objects to Dagger, taking the Context, OrderSummaryManager
 * and AnalyticsManager from providers each time one is requested.
 */
package com.valririx.androida.ui.order.ordersummary;

import android.content.Context;

import com.valririx.androida.Analytics.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderSummaryPresenterImpl_Factory implements Factory<OrderSummaryPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<OrderSummaryManager> orderSummaryManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public OrderSummaryPresenterImpl_Factory(Provider<Context> contextProvider,
      Provider<OrderSummaryManager> orderSummaryManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.contextProvider = contextProvider;
    this.orderSummaryManagerProvider = orderSummaryManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public OrderSummaryPresenterImpl get() {
    return new OrderSummaryPresenterImpl(contextProvider.get(), orderSummaryManagerProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Only stores the three providers for later get calls, and builds no presenter itself.
   */
  public static OrderSummaryPresenterImpl_Factory create(Provider<Context> contextProvider,
      Provider<OrderSummaryManager> orderSummaryManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new OrderSummaryPresenterImpl_Factory(contextProvider, orderSummaryManagerProvider, analyticsManagerProvider);
  }
}
