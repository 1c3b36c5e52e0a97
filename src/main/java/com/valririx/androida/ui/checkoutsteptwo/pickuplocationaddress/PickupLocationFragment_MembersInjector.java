/*
 * Fills a PickupLocationFragment's fields at three levels: the base fragment, the step two
 * fragment it extends, and its own. injectMembers calls the base setters first, then the step two
 * injector's presenter setter, then its own. As a result, the inherited step two presenter and the
 * fragment's pickup presenter are each set from their own provider.
 */
package com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.ui.checkoutsteptwo.CheckOutStepTwoFragment_MembersInjector;
import com.valririx.androida.ui.checkoutsteptwo.CheckoutStepTwoContract;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PickupLocationFragment_MembersInjector implements MembersInjector<PickupLocationFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Feeds the step two presenter field that the fragment inherits.
   */
  private final Provider<CheckoutStepTwoContract.Presenter> presenterProvider;

  /**
   * Feeds the fragment's own presenter, which is typed by the pickup location contract and set
   * separately from the inherited one.
   */
  private final Provider<PickupLocationContract.Presenter> presenterProvider2;

  public PickupLocationFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CheckoutStepTwoContract.Presenter> presenterProvider,
      Provider<PickupLocationContract.Presenter> presenterProvider2) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.presenterProvider = presenterProvider;
    this.presenterProvider2 = presenterProvider2;
  }

  public static MembersInjector<PickupLocationFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CheckoutStepTwoContract.Presenter> presenterProvider,
      Provider<PickupLocationContract.Presenter> presenterProvider2) {
    return new PickupLocationFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, presenterProvider, presenterProvider2);
  }

  @Override
  public void injectMembers(PickupLocationFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    // Reuses the step two injector's public setter, so the inherited field is written by the
    // setter that belongs to that class.
    CheckOutStepTwoFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // Runs after the inherited presenter is set. The two writes target different fields, so
    // neither replaces the other.
    injectPresenter(instance, presenterProvider2.get());
  }

  public static void injectPresenter(PickupLocationFragment instance, PickupLocationContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
