/*
 * Dagger member injector that fills a ShippingAddressFragment's injected fields from three
 * providers. injectMembers first sets the analytics manager and user preferences through the base
 * fragment's injector, then the address presenter, calling get on each provider once per
 * injection.
 */
package com.valririx.androida.ui.address;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShippingAddressFragment_MembersInjector
    implements MembersInjector<ShippingAddressFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<AddressContract.Presenter> addressPresenterProvider;

  public ShippingAddressFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<AddressContract.Presenter> addressPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.addressPresenterProvider = addressPresenterProvider;
  }

  /**
   * Static factory equivalent to the constructor. It only stores the providers without calling
   * them, so nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<ShippingAddressFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<AddressContract.Presenter> addressPresenterProvider) {
    return new ShippingAddressFragment_MembersInjector(
        analyticsManagerProvider, userPreferencesProvider, addressPresenterProvider);
  }

  @Override
  public void injectMembers(ShippingAddressFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(
        instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(
        instance, userPreferencesProvider.get());
    injectAddressPresenter(instance, addressPresenterProvider.get());
  }

  public static void injectAddressPresenter(
      ShippingAddressFragment instance, AddressContract.Presenter addressPresenter) {
    // Assigns the field directly, which works because addressPresenter is package-private and this
    // class shares the fragment's package.
    instance.addressPresenter = addressPresenter;
  }
}
