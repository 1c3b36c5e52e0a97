/*
 * Fills a ContactUsDetailsFragment's two inherited base fields and then its presenter, from three
 * Dagger providers. Each provider is read once per injectMembers call, and the presenter setter is
 * public and static so it can be called on its own.
 */
package com.valririx.androida.ui.contactusdetails;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactUsDetailsFragment_MembersInjector implements MembersInjector<ContactUsDetailsFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * The contract describes one presenter shared by the details views. That holds only if this
   * provider returns the same instance each time.
   */
  private final Provider<ContactUsDetailsContract.ContactUsDetailsPresenter> presenterProvider;

  public ContactUsDetailsFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ContactUsDetailsContract.ContactUsDetailsPresenter> presenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContactUsDetailsFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ContactUsDetailsContract.ContactUsDetailsPresenter> presenterProvider) {
    return new ContactUsDetailsFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ContactUsDetailsFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Plain field write with no null check. It relies on the fragment's presenter field being
   * visible within this package.
   */
  public static void injectPresenter(ContactUsDetailsFragment instance, ContactUsDetailsContract.ContactUsDetailsPresenter presenter) {
    instance.presenter = presenter;
  }
}
