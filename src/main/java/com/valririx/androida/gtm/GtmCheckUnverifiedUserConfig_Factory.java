/*
 * Dagger factory for GtmCheckUnverifiedUserConfig. get() reads a Context from the provider and
 * passes it to the static newGtmCheckUnverifiedUserConfig, which can call the package-private
 * constructor. Every get() returns a fresh instance, and create() only wraps the provider.
 */
package com.valririx.androida.gtm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GtmCheckUnverifiedUserConfig_Factory implements Factory<GtmCheckUnverifiedUserConfig> {
  private final Provider<Context> cProvider;

  public GtmCheckUnverifiedUserConfig_Factory(Provider<Context> cProvider) {
    this.cProvider = cProvider;
  }

  @Override
  public GtmCheckUnverifiedUserConfig get() {
    return newGtmCheckUnverifiedUserConfig(cProvider.get());
  }

  public static GtmCheckUnverifiedUserConfig_Factory create(Provider<Context> cProvider) {
    return new GtmCheckUnverifiedUserConfig_Factory(cProvider);
  }

  public static GtmCheckUnverifiedUserConfig newGtmCheckUnverifiedUserConfig(Context c) {
    return new GtmCheckUnverifiedUserConfig(c);
  }
}
