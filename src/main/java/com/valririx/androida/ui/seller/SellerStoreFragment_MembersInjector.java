/*
 * Fills a SellerStoreFragment's injected fields: first the analytics manager and user preferences
 * declared on BaseFragment, through BaseFragment_MembersInjector, then the store presenter. Each
 * injectMembers call takes a value from each provider at that moment, so whether instances are
 * shared depends on how those providers are scoped. injectPresenter writes the fragment's
 * package-private field directly, which works because both classes are in the same package.
 */
package com.valririx.androida.ui.seller;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SellerStoreFragment_MembersInjector
    implements MembersInjector<SellerStoreFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<SellerContract.StorePresenter> presenterProvider;

  public SellerStoreFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SellerContract.StorePresenter> presenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SellerStoreFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SellerContract.StorePresenter> presenterProvider) {
    return new SellerStoreFragment_MembersInjector(
        analyticsManagerProvider, userPreferencesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SellerStoreFragment instance) {
    // The base class fields are set before the subclass's own presenter field.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SellerStoreFragment instance, SellerContract.StorePresenter presenter) {
    instance.presenter = presenter;
  }
}
