/*
 * Builds the cancel-order Model from a cancel request, a cancel-reason request and the order
 * history Model, all pulled from providers when get() runs. Because it depends on the order
 * history Model, creating a cancel-order model also resolves that binding and whatever it depends
 * on. Each get() repeats the three lookups and the module call, and nothing is cached here. A null
 * result becomes a NullPointerException. The static proxy offers the same call for code that
 * resolved the dependencies itself.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.data.remote.request.order.CancelOrderReasonRequest;
import com.valririx.androida.data.remote.request.order.CancelOrderRequest;
import com.valririx.androida.ui.cancelorder.CancelOrderContract;
import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideCancelOrderModelFactory implements Factory<CancelOrderContract.Model> {
  private final UserModule module;

  private final Provider<CancelOrderRequest> cancelOrderRequestProvider;

  private final Provider<CancelOrderReasonRequest> cancelOrderReasonRequestProvider;

  /**
   * Links this feature to the order history feature's model type.
   */
  private final Provider<OrderHistoryContract.Model> orderHistoryModelProvider;

  public UserModule_ProvideCancelOrderModelFactory(UserModule module, Provider<CancelOrderRequest> cancelOrderRequestProvider, Provider<CancelOrderReasonRequest> cancelOrderReasonRequestProvider, Provider<OrderHistoryContract.Model> orderHistoryModelProvider) {
    this.module = module;
    this.cancelOrderRequestProvider = cancelOrderRequestProvider;
    this.cancelOrderReasonRequestProvider = cancelOrderReasonRequestProvider;
    this.orderHistoryModelProvider = orderHistoryModelProvider;
  }

  @Override
  public CancelOrderContract.Model get() {
    // Lookups run in argument order (cancel request, reason request, history model), so if one
    // provider throws, the later ones never run.
    return Preconditions.checkNotNull(
        module.provideCancelOrderModel(cancelOrderRequestProvider.get(), cancelOrderReasonRequestProvider.get(), orderHistoryModelProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideCancelOrderModelFactory create(UserModule module, Provider<CancelOrderRequest> cancelOrderRequestProvider, Provider<CancelOrderReasonRequest> cancelOrderReasonRequestProvider, Provider<OrderHistoryContract.Model> orderHistoryModelProvider) {
    return new UserModule_ProvideCancelOrderModelFactory(module, cancelOrderRequestProvider, cancelOrderReasonRequestProvider, orderHistoryModelProvider);
  }

  /**
   * Makes the same call with the same null rule, without using providers.
   */
  public static CancelOrderContract.Model proxyProvideCancelOrderModel(UserModule instance, CancelOrderRequest cancelOrderRequest, CancelOrderReasonRequest cancelOrderReasonRequest, OrderHistoryContract.Model orderHistoryModel) {
    return Preconditions.checkNotNull(
        instance.provideCancelOrderModel(cancelOrderRequest, cancelOrderReasonRequest, orderHistoryModel), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
