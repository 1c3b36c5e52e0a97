/*
 * Sets a ProfileFragment's injectable fields from four providers. The analytics manager and user
 * preferences go through the base-fragment injector, then the profile presenter and the image
 * display options are set. injectMembers takes one value from each provider per call, in that
 * order. The static inject methods let other code set a single field.
 */
package com.valririx.androida.ui.profile;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ProfileContract.ProfilePresenter> profilePresenterProvider;

  /**
   * Supplies the Universal Image Loader DisplayImageOptions that are stored in the fragment's
   * options field.
   */
  private final Provider<DisplayImageOptions> optionsProvider;

  public ProfileFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileContract.ProfilePresenter> profilePresenterProvider,
      Provider<DisplayImageOptions> optionsProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.profilePresenterProvider = profilePresenterProvider;
    this.optionsProvider = optionsProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileContract.ProfilePresenter> profilePresenterProvider,
      Provider<DisplayImageOptions> optionsProvider) {
    return new ProfileFragment_MembersInjector(
        analyticsManagerProvider, userPreferencesProvider, profilePresenterProvider, optionsProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(
        instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(
        instance, userPreferencesProvider.get());
    injectProfilePresenter(instance, profilePresenterProvider.get());
    injectOptions(instance, optionsProvider.get());
  }

  public static void injectProfilePresenter(
      ProfileFragment instance, ProfileContract.ProfilePresenter profilePresenter) {
    instance.profilePresenter = profilePresenter;
  }

  /**
   * A plain field assignment with no null check, so a null from the provider is stored as it is.
   */
  public static void injectOptions(ProfileFragment instance, DisplayImageOptions options) {
    instance.options = options;
  }
}
