/*
 * A Dagger factory that builds a YudalaOrderHistoryPresenterImpl from the
 * OrderHistoryContract.Model supplied by its provider.
 */
package com.valririx.androida.ui.order.orderhistory.yudala;

import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YudalaOrderHistoryPresenterImpl_Factory implements Factory<YudalaOrderHistoryPresenterImpl> {
  private final Provider<OrderHistoryContract.Model> modelProvider;

  public YudalaOrderHistoryPresenterImpl_Factory(Provider<OrderHistoryContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public YudalaOrderHistoryPresenterImpl get() {
    // Each call creates a new presenter and asks the provider for the model it wraps.
    return new YudalaOrderHistoryPresenterImpl(modelProvider.get());
  }

  public static YudalaOrderHistoryPresenterImpl_Factory create(Provider<OrderHistoryContract.Model> modelProvider) {
      return new YudalaOrderHistoryPresenterImpl_Factory(modelProvider);
  }
}
