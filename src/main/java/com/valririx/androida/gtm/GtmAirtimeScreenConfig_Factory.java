/*
 * Dagger factory that builds a new GtmAirtimeScreenConfig on every get(), asking cProvider for the
 * Context each time. create is a static shortcut for the constructor.
 */
package com.valririx.androida.gtm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GtmAirtimeScreenConfig_Factory implements Factory<GtmAirtimeScreenConfig> {
  private final Provider<Context> cProvider;

  public GtmAirtimeScreenConfig_Factory(Provider<Context> cProvider) {
    this.cProvider = cProvider;
  }

  @Override
  public GtmAirtimeScreenConfig get() {
    return new GtmAirtimeScreenConfig(cProvider.get());
  }

  public static GtmAirtimeScreenConfig_Factory create(Provider<Context> cProvider) {
    return new GtmAirtimeScreenConfig_Factory(cProvider);
  }
}
