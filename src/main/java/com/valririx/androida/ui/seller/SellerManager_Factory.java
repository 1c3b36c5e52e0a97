/*
 * Builds a SellerManager for Dagger, passing it the Context taken from the stored provider. Each
 * get call creates a new SellerManager, and this factory itself keeps no instance.
 */
package com.valririx.androida.ui.seller;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SellerManager_Factory implements Factory<SellerManager> {
  private final Provider<Context> contextProvider;

  public SellerManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SellerManager get() {
    return new SellerManager(contextProvider.get());
  }

  public static SellerManager_Factory create(Provider<Context> contextProvider) {
    return new SellerManager_Factory(contextProvider);
  }
}
