/*
 * Builds CancelOrderModel instances from three providers: the cancel order request, the cancel
 * reason request and the order history model.
 */
package com.valririx.androida.ui.cancelorder;

import com.valririx.androida.data.remote.request.order.CancelOrderReasonRequest;
import com.valririx.androida.data.remote.request.order.CancelOrderRequest;
import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than instances, so nothing is created until get() is called.
 */
public final class CancelOrderModel_Factory implements Factory<CancelOrderModel> {
  private final Provider<CancelOrderRequest> cancelOrderRequestProvider;

  private final Provider<CancelOrderReasonRequest> cancelOrderReasonRequestProvider;

  private final Provider<OrderHistoryContract.Model> orderHistoryModelProvider;

  public CancelOrderModel_Factory(
      Provider<CancelOrderRequest> cancelOrderRequestProvider,
      Provider<CancelOrderReasonRequest> cancelOrderReasonRequestProvider,
      Provider<OrderHistoryContract.Model> orderHistoryModelProvider) {
    this.cancelOrderRequestProvider = cancelOrderRequestProvider;
    this.cancelOrderReasonRequestProvider = cancelOrderReasonRequestProvider;
    this.orderHistoryModelProvider = orderHistoryModelProvider;
  }

  @Override
  public CancelOrderModel get() {
    // Each get() creates a new model and pulls each dependency from its provider at that moment,
    // in the constructor's parameter order; a provider that returns a new object per call gives
    // each model its own.
    return new CancelOrderModel(
        cancelOrderRequestProvider.get(),
        cancelOrderReasonRequestProvider.get(),
        orderHistoryModelProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same providers in the same order.
   */
  public static CancelOrderModel_Factory create(
      Provider<CancelOrderRequest> cancelOrderRequestProvider,
      Provider<CancelOrderReasonRequest> cancelOrderReasonRequestProvider,
      Provider<OrderHistoryContract.Model> orderHistoryModelProvider) {
    return new CancelOrderModel_Factory(
        cancelOrderRequestProvider,
        cancelOrderReasonRequestProvider,
        orderHistoryModelProvider);
  }
}
