/*
 * Builds AnalyticsManager instances for Dagger from three injected providers: a Context, a
 * ZenvotoPredictManager and a MobileEngagePresenter. The providers are stored at construction,
 * either directly or through the static create method, and are only resolved when get is called.
 */
package com.valririx.androida.Analytics;

import android.content.Context;

import com.valririx.androida.zenvoto.MobileEngagePresenter;
import com.valririx.androida.zenvoto.predict.ZenvotoPredictManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsManager_Factory implements Factory<AnalyticsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider;

  private final Provider<MobileEngagePresenter> mobileEngagePresenterProvider;

  public AnalyticsManager_Factory(Provider<Context> contextProvider,
      Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider,
      Provider<MobileEngagePresenter> mobileEngagePresenterProvider) {
    this.contextProvider = contextProvider;
    this.zenvotoPredictManagerProvider = zenvotoPredictManagerProvider;
    this.mobileEngagePresenterProvider = mobileEngagePresenterProvider;
  }

  @Override
  public AnalyticsManager get() {
    // Each call asks all three providers afresh and constructs a new AnalyticsManager, so whether
    // instances are shared depends on how the providers are scoped, not on this factory.
    return new AnalyticsManager(contextProvider.get(), zenvotoPredictManagerProvider.get(), mobileEngagePresenterProvider.get());
  }

  public static AnalyticsManager_Factory create(Provider<Context> contextProvider,
      Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider,
      Provider<MobileEngagePresenter> mobileEngagePresenterProvider) {
    return new AnalyticsManager_Factory(contextProvider, zenvotoPredictManagerProvider, mobileEngagePresenterProvider);
  }
}
