/*
 * Dagger factory that builds a new GtmCategoriesScreenConfig on every get(), fetching the Context
 * from cProvider each time. create is a static shortcut for the constructor.
 */
package com.valririx.androida.gtm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GtmCategoriesScreenConfig_Factory implements Factory<GtmCategoriesScreenConfig> {
  private final Provider<Context> cProvider;

  public GtmCategoriesScreenConfig_Factory(Provider<Context> cProvider) {
    this.cProvider = cProvider;
  }

  @Override
  public GtmCategoriesScreenConfig get() {
    return new GtmCategoriesScreenConfig(cProvider.get());
  }

  public static GtmCategoriesScreenConfig_Factory create(Provider<Context> cProvider) {
    return new GtmCategoriesScreenConfig_Factory(cProvider);
  }
}
