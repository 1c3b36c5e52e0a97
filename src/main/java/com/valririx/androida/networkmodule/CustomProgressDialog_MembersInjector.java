/*
 * Fills the analyticsManager field of a CustomProgressDialog. injectMembers takes a value from the
 * provider on each call and hands it to the static injectAnalyticsManager, which writes the field
 * directly. For that reason the field cannot be private: it has to be visible from this package.
 */
package com.valririx.androida.networkmodule;

import com.valririx.androida.Analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomProgressDialog_MembersInjector implements MembersInjector<CustomProgressDialog> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public CustomProgressDialog_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<CustomProgressDialog> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new CustomProgressDialog_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(CustomProgressDialog instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(CustomProgressDialog instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
