/*
 * Dagger factory returning a new GtmCartConfig from each get(), with the Context fetched from
 * cProvider on every call. create wraps the constructor.
 */
package com.valririx.androida.gtm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GtmCartConfig_Factory implements Factory<GtmCartConfig> {
  private final Provider<Context> cProvider;

  public GtmCartConfig_Factory(Provider<Context> cProvider) {
    this.cProvider = cProvider;
  }

  @Override
  public GtmCartConfig get() {
    return new GtmCartConfig(cProvider.get());
  }

  public static GtmCartConfig_Factory create(Provider<Context> cProvider) {
    return new GtmCartConfig_Factory(cProvider);
  }
}
