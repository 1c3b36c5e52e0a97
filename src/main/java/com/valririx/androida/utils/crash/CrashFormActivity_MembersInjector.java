/*
 * Dagger members injector for CrashFormActivity. The constructor, or create, keeps an
 * AnalyticsManager provider. On each injectMembers call it asks the provider for a value and
 * assigns it to the activity's analyticsManager field through the static injectAnalyticsManager,
 * which can also be called directly with a ready instance.
 */
package com.valririx.androida.utils.crash;

import com.valririx.androida.Analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrashFormActivity_MembersInjector implements MembersInjector<CrashFormActivity> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public CrashFormActivity_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<CrashFormActivity> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new CrashFormActivity_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(CrashFormActivity instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(
      CrashFormActivity instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
