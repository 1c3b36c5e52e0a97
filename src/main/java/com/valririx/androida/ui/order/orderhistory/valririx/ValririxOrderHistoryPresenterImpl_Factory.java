/*
 * A Dagger factory that builds a ValririxOrderHistoryPresenterImpl from whatever
 * OrderHistoryContract.Model its provider supplies.
 */
package com.valririx.androida.ui.order.orderhistory.valririx;

import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValririxOrderHistoryPresenterImpl_Factory implements Factory<ValririxOrderHistoryPresenterImpl> {
  private final Provider<OrderHistoryContract.Model> modelProvider;

  public ValririxOrderHistoryPresenterImpl_Factory(Provider<OrderHistoryContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public ValririxOrderHistoryPresenterImpl get() {
    // Each call creates a new presenter and asks the provider for its model.
    return new ValririxOrderHistoryPresenterImpl(modelProvider.get());
  }

  public static ValririxOrderHistoryPresenterImpl_Factory create(Provider<OrderHistoryContract.Model> modelProvider) {
      return new ValririxOrderHistoryPresenterImpl_Factory(modelProvider);
  }
}
