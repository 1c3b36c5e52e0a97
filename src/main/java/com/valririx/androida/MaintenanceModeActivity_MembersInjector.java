/*
 * Dagger members injector that fills MaintenanceModeActivity.analyticsManager from a provider. It
 * can be used as an injector object, or its static method can assign a given manager directly.
 */
package com.valririx.androida;

import com.valririx.androida.Analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaintenanceModeActivity_MembersInjector implements MembersInjector<MaintenanceModeActivity> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public MaintenanceModeActivity_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<MaintenanceModeActivity> create(Provider<AnalyticsManager> analyticsManagerProvider) {
    return new MaintenanceModeActivity_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(MaintenanceModeActivity instance) {
    // get() is called on every injection; whether each call returns a new manager depends on the
    // provider's scope.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(MaintenanceModeActivity instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
