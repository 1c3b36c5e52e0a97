/*
 * Creates a new OrderHistoryAdapter each time get is called, from a context and image display
 * options supplied by Dagger providers.
 */
package com.valririx.androida.ui.order.orderhistory;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderHistoryAdapter_Factory implements Factory<OrderHistoryAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<DisplayImageOptions> optionsProvider;

  public OrderHistoryAdapter_Factory(Provider<Context> contextProvider,
      Provider<DisplayImageOptions> optionsProvider) {
    this.contextProvider = contextProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public OrderHistoryAdapter get() {
    // Both providers are queried on every call, context first, matching the constructor's order.
    return new OrderHistoryAdapter(contextProvider.get(), optionsProvider.get());
  }

  public static OrderHistoryAdapter_Factory create(Provider<Context> contextProvider,
      Provider<DisplayImageOptions> optionsProvider) {
    return new OrderHistoryAdapter_Factory(contextProvider, optionsProvider);
  }
}
