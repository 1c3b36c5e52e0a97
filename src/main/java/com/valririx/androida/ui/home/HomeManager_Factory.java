/*
 * Dagger factory that builds a HomeManager from three providers: an Android Context, a
 * RecommendationsFactory and a GtmReccomendationsConfig. create() only wraps the providers, and
 * each get() pulls one value from every provider and passes them to the HomeManager constructor in
 * that order.
 */
package com.valririx.androida.ui.home;

import android.content.Context;

import com.valririx.androida.gtm.GtmReccomendationsConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeManager_Factory implements Factory<HomeManager> {
  private final Provider<Context> contextProvider;

  private final Provider<RecommendationsFactory> recommendationsFactoryProvider;

  private final Provider<GtmReccomendationsConfig> gtmRecommendationsConfigProvider;

  public HomeManager_Factory(
      Provider<Context> contextProvider,
      Provider<RecommendationsFactory> recommendationsFactoryProvider,
      Provider<GtmReccomendationsConfig> gtmRecommendationsConfigProvider) {
    this.contextProvider = contextProvider;
    this.recommendationsFactoryProvider = recommendationsFactoryProvider;
    this.gtmRecommendationsConfigProvider = gtmRecommendationsConfigProvider;
  }

  /**
   * A new HomeManager is built on each call; whether its Context and other arguments are shared
   * objects depends on what the providers return.
   */
  @Override
  public HomeManager get() {
    return new HomeManager(
        contextProvider.get(),
        recommendationsFactoryProvider.get(),
        gtmRecommendationsConfigProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static HomeManager_Factory create(
      Provider<Context> contextProvider,
      Provider<RecommendationsFactory> recommendationsFactoryProvider,
      Provider<GtmReccomendationsConfig> gtmRecommendationsConfigProvider) {
    return new HomeManager_Factory(
        contextProvider, recommendationsFactoryProvider, gtmRecommendationsConfigProvider);
  }
}
