/*
 * Fills a CheckOutStepTwoFragment's injectable fields: first the base fragment's analytics manager
 * and user preferences, then its presenter. Each injectMembers call pulls a value from every
 * provider, so whether instances are shared depends on how the providers are scoped. The static
 * injectPresenter is also used by the delivery-address fragment's injector, which sets the same
 * inherited presenter field.
 */
package com.valririx.androida.ui.checkoutsteptwo;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckOutStepTwoFragment_MembersInjector implements MembersInjector<CheckOutStepTwoFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<CheckoutStepTwoContract.Presenter> presenterProvider;

  public CheckOutStepTwoFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CheckoutStepTwoContract.Presenter> presenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CheckOutStepTwoFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CheckoutStepTwoContract.Presenter> presenterProvider) {
    return new CheckOutStepTwoFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CheckOutStepTwoFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Takes any CheckOutStepTwoFragment, so subclasses such as CustomerDeliveryAddressFragment have
   * their inherited presenter field set through this one method. The value is written directly,
   * with null stored as is.
   */
  public static void injectPresenter(CheckOutStepTwoFragment instance,
      CheckoutStepTwoContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
