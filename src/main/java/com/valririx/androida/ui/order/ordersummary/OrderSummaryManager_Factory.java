/*
 * Supplies OrderSummaryManager objects to Dagger, taking the Context and the
 * RecommendationsFactory from providers each time one is requested.
 */
package com.valririx.androida.ui.order.ordersummary;

import android.content.Context;

import com.valririx.androida.ui.home.RecommendationsFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderSummaryManager_Factory implements Factory<OrderSummaryManager> {
  private final Provider<Context> contextProvider;

  private final Provider<RecommendationsFactory> recommendationsFactoryProvider;

  public OrderSummaryManager_Factory(Provider<Context> contextProvider,
      Provider<RecommendationsFactory> recommendationsFactoryProvider) {
    this.contextProvider = contextProvider;
    this.recommendationsFactoryProvider = recommendationsFactoryProvider;
  }

  /**
   * Every call builds a new manager and asks both providers again. Any sharing of the objects
   * comes from how those providers are bound.
   */
  @Override
  public OrderSummaryManager get() {
    return new OrderSummaryManager(contextProvider.get(), recommendationsFactoryProvider.get());
  }

  /**
   * Only stores the providers. No manager is built until get is called.
   */
  public static OrderSummaryManager_Factory create(Provider<Context> contextProvider,
      Provider<RecommendationsFactory> recommendationsFactoryProvider) {
    return new OrderSummaryManager_Factory(contextProvider, recommendationsFactoryProvider);
  }
}
