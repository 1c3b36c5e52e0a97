/*
 * Dagger factory for GtmForcedUpgradeConfig: get() builds a new instance from the Context the
 * provider returns at call time, and create() only wraps the provider.
 */
package com.valririx.androida.gtm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GtmForcedUpgradeConfig_Factory implements Factory<GtmForcedUpgradeConfig> {
  private final Provider<Context> cProvider;

  public GtmForcedUpgradeConfig_Factory(Provider<Context> cProvider) {
    this.cProvider = cProvider;
  }

  @Override
  public GtmForcedUpgradeConfig get() {
    return new GtmForcedUpgradeConfig(cProvider.get());
  }

  public static GtmForcedUpgradeConfig_Factory create(Provider<Context> cProvider) {
    return new GtmForcedUpgradeConfig_Factory(cProvider);
  }
}
