package com.valririx.androida.ui.customviews;

import com.valririx.androida.Analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets ActionSheet's analytics manager.
 */
public final class ActionSheet_MembersInjector implements MembersInjector<ActionSheet> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ActionSheet_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<ActionSheet> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ActionSheet_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ActionSheet instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Static, so other injectors can set this field. The field must not be private.
   */
  public static void injectAnalyticsManager(ActionSheet instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
