/*
 * Dagger factory that builds a new OrderDbHelper from the Context provider on each get() call.
 */
package com.valririx.androida.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderDbHelper_Factory implements Factory<OrderDbHelper> {
  private final Provider<Context> contextProvider;

  public OrderDbHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OrderDbHelper get() {
    // A fresh helper per call means each holder keeps its own orderType.
    return new OrderDbHelper(contextProvider.get());
  }

  public static OrderDbHelper_Factory create(Provider<Context> contextProvider) {
    return new OrderDbHelper_Factory(contextProvider);
  }
}
