/*
 * Supplies ProductDBHelper instances for dagger injection, building a new helper from the
 * provider's Context on every get call. newProductDBHelper does the same for a Context already in
 * hand.
 */
package com.valririx.androida.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductDBHelper_Factory implements Factory<ProductDBHelper> {
  private final Provider<Context> contextProvider;

  public ProductDBHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProductDBHelper get() {
    // Each get returns a fresh helper; none is cached here.
    return new ProductDBHelper(contextProvider.get());
  }

  public static ProductDBHelper_Factory create(Provider<Context> contextProvider) {
    return new ProductDBHelper_Factory(contextProvider);
  }

  public static ProductDBHelper newProductDBHelper(Context context) {
    return new ProductDBHelper(context);
  }
}
