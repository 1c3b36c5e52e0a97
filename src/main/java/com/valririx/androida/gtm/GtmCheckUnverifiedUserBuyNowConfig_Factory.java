/*
 * Dagger factory that makes a new GtmCheckUnverifiedUserBuyNowConfig on every get() call, taking
 * the Context from the injected provider at that moment; create() wraps a provider in a factory
 * without building anything yet.
 */
package com.valririx.androida.gtm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GtmCheckUnverifiedUserBuyNowConfig_Factory implements Factory<GtmCheckUnverifiedUserBuyNowConfig> {
  private final Provider<Context> cProvider;

  public GtmCheckUnverifiedUserBuyNowConfig_Factory(Provider<Context> cProvider) {
    this.cProvider = cProvider;
  }

  @Override
  public GtmCheckUnverifiedUserBuyNowConfig get() {
    return new GtmCheckUnverifiedUserBuyNowConfig(cProvider.get());
  }

  public static GtmCheckUnverifiedUserBuyNowConfig_Factory create(Provider<Context> cProvider) {
    return new GtmCheckUnverifiedUserBuyNowConfig_Factory(cProvider);
  }
}
