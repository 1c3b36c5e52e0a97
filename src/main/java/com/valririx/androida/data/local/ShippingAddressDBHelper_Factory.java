/*
 * Supplies ShippingAddressDBHelper instances for dagger injection, creating one from the
 * provider's Context on each get call and caching nothing.
 */
package com.valririx.androida.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShippingAddressDBHelper_Factory implements Factory<ShippingAddressDBHelper> {
  /**
   * The Context is fetched from this provider only when get runs.
   */
  private final Provider<Context> contextProvider;

  public ShippingAddressDBHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShippingAddressDBHelper get() {
    return new ShippingAddressDBHelper(contextProvider.get());
  }

  public static ShippingAddressDBHelper_Factory create(Provider<Context> contextProvider) {
    return new ShippingAddressDBHelper_Factory(contextProvider);
  }
}
