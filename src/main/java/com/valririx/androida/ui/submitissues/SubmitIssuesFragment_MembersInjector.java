/*
 * Fills the injectable fields of a SubmitIssuesFragment from three Dagger providers that this
 * injector holds for its lifetime. injectMembers first sets the analytics manager and user
 * preferences through the BaseFragment injector, then sets the fragment's own presenter field.
 * Each call asks every provider for get() again, so whether the same objects come back depends on
 * how those providers are bound.
 */
package com.valririx.androida.ui.submitissues;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitIssuesFragment_MembersInjector implements MembersInjector<SubmitIssuesFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<SubmitIssuesContract.SubmitIssuesPresenter> submitIssuespresenterProvider;

  public SubmitIssuesFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SubmitIssuesContract.SubmitIssuesPresenter> submitIssuespresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.submitIssuespresenterProvider = submitIssuespresenterProvider;
  }

  public static MembersInjector<SubmitIssuesFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SubmitIssuesContract.SubmitIssuesPresenter> submitIssuespresenterProvider) {
    return new SubmitIssuesFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, submitIssuespresenterProvider);
  }

  @Override
  public void injectMembers(SubmitIssuesFragment instance) {
    // Base-class fields are set first, and the presenter field is set after them.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectSubmitIssuespresenter(instance, submitIssuespresenterProvider.get());
  }

  public static void injectSubmitIssuespresenter(SubmitIssuesFragment instance,
      SubmitIssuesContract.SubmitIssuesPresenter submitIssuespresenter) {
    // Assigns the field directly from another class, so the fragment's submitIssuespresenter field
    // cannot be private; package access in this package is enough.
    instance.submitIssuespresenter = submitIssuespresenter;
  }
}
