/*
 * Builds a new SellerModel on every get call, taking its SellerManager from the supplied provider
 * at that moment, so each call yields a separate model.
 */
package com.valririx.androida.ui.seller;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SellerModel_Factory implements Factory<SellerModel> {
  private final Provider<SellerManager> managerProvider;

  public SellerModel_Factory(Provider<SellerManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public SellerModel get() {
    return new SellerModel(managerProvider.get());
  }

  public static SellerModel_Factory create(Provider<SellerManager> managerProvider) {
    return new SellerModel_Factory(managerProvider);
  }
}
