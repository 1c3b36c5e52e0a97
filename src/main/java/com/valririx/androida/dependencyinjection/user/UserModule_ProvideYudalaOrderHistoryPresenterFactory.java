/*
 * Dagger factory that turns an order history model into the order history presenter by passing it
 * to UserModule.provideYudalaOrderHistoryPresenter. The model comes from its own provider, so this
 * factory sits downstream of the model binding, and a null from the module fails fast through
 * Preconditions.checkNotNull.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideYudalaOrderHistoryPresenterFactory
    implements Factory<OrderHistoryContract.Presenter> {
  private final UserModule module;

  private final Provider<OrderHistoryContract.Model> modelProvider;

  public UserModule_ProvideYudalaOrderHistoryPresenterFactory(
      UserModule module, Provider<OrderHistoryContract.Model> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public OrderHistoryContract.Presenter get() {
    // The model provider is resolved before the module method runs, so any failure while building
    // the model shows up here first.
    return Preconditions.checkNotNull(
        module.provideYudalaOrderHistoryPresenter(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideYudalaOrderHistoryPresenterFactory create(
      UserModule module, Provider<OrderHistoryContract.Model> modelProvider) {
    return new UserModule_ProvideYudalaOrderHistoryPresenterFactory(module, modelProvider);
  }

  public static OrderHistoryContract.Presenter proxyProvideYudalaOrderHistoryPresenter(
      UserModule instance, OrderHistoryContract.Model model) {
    return Preconditions.checkNotNull(
        instance.provideYudalaOrderHistoryPresenter(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
