/*
 * Sets the fragment's injected fields from three providers: the analytics manager and user
 * preferences held by the base fragment, and the offers presenter. Each provider is asked once per
 * injectMembers call, and its value is written straight into the field, so those fields cannot be
 * private.
 */
package com.valririx.androida.ui.offersproductlist;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OffersProductListFragment_MembersInjector implements MembersInjector<OffersProductListFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<OffersProductListContract.Presenter> offersProductListPresenterProvider;

  public OffersProductListFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<OffersProductListContract.Presenter> offersProductListPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.offersProductListPresenterProvider = offersProductListPresenterProvider;
  }

  /**
   * Static factory that takes the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<OffersProductListFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<OffersProductListContract.Presenter> offersProductListPresenterProvider) {
    return new OffersProductListFragment_MembersInjector(
        analyticsManagerProvider, userPreferencesProvider, offersProductListPresenterProvider);
  }

  @Override
  public void injectMembers(OffersProductListFragment instance) {
    // The base class fields are filled before the presenter; whether each get() returns a new or
    // shared object depends on the provider's scope.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectOffersProductListPresenter(instance, offersProductListPresenterProvider.get());
  }

  /**
   * Public and static, so the presenter alone can be set on an existing fragment without the other
   * providers.
   */
  public static void injectOffersProductListPresenter(
      OffersProductListFragment instance,
      OffersProductListContract.Presenter offersProductListPresenter) {
    instance.offersProductListPresenter = offersProductListPresenter;
  }
}
