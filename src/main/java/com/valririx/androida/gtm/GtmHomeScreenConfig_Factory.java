/*
 * Dagger factory for GtmHomeScreenConfig: each get() call builds a new instance from the
 * provider's current Context, and create() only wraps the provider.
 */
package com.valririx.androida.gtm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GtmHomeScreenConfig_Factory implements Factory<GtmHomeScreenConfig> {
  private final Provider<Context> cProvider;

  public GtmHomeScreenConfig_Factory(Provider<Context> cProvider) {
    this.cProvider = cProvider;
  }

  @Override
  public GtmHomeScreenConfig get() {
    return new GtmHomeScreenConfig(cProvider.get());
  }

  public static GtmHomeScreenConfig_Factory create(Provider<Context> cProvider) {
    return new GtmHomeScreenConfig_Factory(cProvider);
  }
}
