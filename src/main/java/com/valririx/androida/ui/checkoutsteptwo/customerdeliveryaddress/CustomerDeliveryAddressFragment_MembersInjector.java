/*
 * Fills a CustomerDeliveryAddressFragment's four injectable fields by walking up its class chain.
 * The base fragment fields come first, then the step-two presenter inherited from
 * CheckOutStepTwoFragment, then the fragment's own checkout presenter. The two presenters come
 * from separate providers, so whether they share state depends on how those providers are bound.
 */
package com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.ui.checkoutsteptwo.CheckOutStepTwoFragment_MembersInjector;
import com.valririx.androida.ui.checkoutsteptwo.CheckoutStepTwoContract;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerDeliveryAddressFragment_MembersInjector
    implements MembersInjector<CustomerDeliveryAddressFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Supplies the step-two presenter inherited from CheckOutStepTwoFragment, not this fragment's
   * own presenter.
   */
  private final Provider<CheckoutStepTwoContract.Presenter> presenterProvider;

  /**
   * Supplies the delivery-address presenter, which is stored in the fragment's checkoutPresenter
   * field.
   */
  private final Provider<CustomerDeliveryAddressContract.Presenter> checkoutPresenterProvider;

  public CustomerDeliveryAddressFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CheckoutStepTwoContract.Presenter> presenterProvider,
      Provider<CustomerDeliveryAddressContract.Presenter> checkoutPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.presenterProvider = presenterProvider;
    this.checkoutPresenterProvider = checkoutPresenterProvider;
  }

  public static MembersInjector<CustomerDeliveryAddressFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CheckoutStepTwoContract.Presenter> presenterProvider,
      Provider<CustomerDeliveryAddressContract.Presenter> checkoutPresenterProvider) {
    return new CustomerDeliveryAddressFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, presenterProvider, checkoutPresenterProvider);
  }

  @Override
  public void injectMembers(CustomerDeliveryAddressFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    // Reuses the parent injector's static setter, so the inherited field is set the same way it is
    // on a plain step-two fragment.
    CheckOutStepTwoFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectCheckoutPresenter(instance, checkoutPresenterProvider.get());
  }

  /**
   * Writes the field directly, so a null returned by the provider is stored as is.
   */
  public static void injectCheckoutPresenter(CustomerDeliveryAddressFragment instance,
      CustomerDeliveryAddressContract.Presenter checkoutPresenter) {
    instance.checkoutPresenter = checkoutPresenter;
  }
}
