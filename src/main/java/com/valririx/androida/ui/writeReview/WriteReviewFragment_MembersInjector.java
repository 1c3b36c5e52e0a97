/*
 * Fills the dependency fields of a WriteReviewFragment: the analytics manager and user preferences
 * declared on its base fragment, and its write-review presenter. create bundles three providers
 * into one injector. injectMembers then pulls one value from each provider and assigns it to the
 * fragment instance it is given.
 */
package com.valririx.androida.ui.writeReview;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WriteReviewFragment_MembersInjector implements MembersInjector<WriteReviewFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<WriteReviewContract.WriteReviewPresenter> writeReviewPresenterProvider;

  public WriteReviewFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<WriteReviewContract.WriteReviewPresenter> writeReviewPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.writeReviewPresenterProvider = writeReviewPresenterProvider;
  }

  public static MembersInjector<WriteReviewFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<WriteReviewContract.WriteReviewPresenter> writeReviewPresenterProvider) {
    return new WriteReviewFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, writeReviewPresenterProvider);
  }

  @Override
  public void injectMembers(WriteReviewFragment instance) {
    // Base fragment fields are filled first, through the base fragment's static helpers, and then
    // the presenter field on the fragment itself.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectWriteReviewPresenter(instance, writeReviewPresenterProvider.get());
  }

  /**
   * Assigns the presenter straight to the fragment's field, which lets code that already holds a
   * presenter inject it without any provider.
   */
  public static void injectWriteReviewPresenter(WriteReviewFragment instance,
      WriteReviewContract.WriteReviewPresenter writeReviewPresenter) {
    instance.writeReviewPresenter = writeReviewPresenter;
  }
}
