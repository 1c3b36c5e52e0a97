/*
 * Dagger members injector that fills the analyticsManager field of a CrashReceiverActivity. It
 * holds the provider given to create or to the constructor and requests one value from it on each
 * injectMembers call. The field is written directly, so it must not be private and must stay
 * visible from this package.
 */
package com.valririx.androida.utils.crash;

import com.valririx.androida.Analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrashReceiverActivity_MembersInjector
    implements MembersInjector<CrashReceiverActivity> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public CrashReceiverActivity_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<CrashReceiverActivity> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new CrashReceiverActivity_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(CrashReceiverActivity instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(
      CrashReceiverActivity instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
