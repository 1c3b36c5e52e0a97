/*
 * Sets an OrderHistoryFragment's dependency fields: the analytics manager and user preferences
 * through the shared base fragment injector, then its own order history adapter. The providers are
 * held from construction and read again on each injectMembers call.
 */
package com.valririx.androida.ui.order.orderhistory;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderHistoryFragment_MembersInjector implements MembersInjector<OrderHistoryFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<OrderHistoryAdapter> orderHistoryAdapterProvider;

  public OrderHistoryFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<OrderHistoryAdapter> orderHistoryAdapterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.orderHistoryAdapterProvider = orderHistoryAdapterProvider;
  }

  public static MembersInjector<OrderHistoryFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<OrderHistoryAdapter> orderHistoryAdapterProvider) {
    return new OrderHistoryFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, orderHistoryAdapterProvider);
  }

  @Override
  public void injectMembers(OrderHistoryFragment instance) {
    // Base fields are set first, in the same order as the order details injector, so both
    // fragments receive their shared fields through one code path.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectOrderHistoryAdapter(instance, orderHistoryAdapterProvider.get());
  }

  /**
   * Writes the package-visible field directly, so the fragment needs no setter for it.
   */
  public static void injectOrderHistoryAdapter(OrderHistoryFragment instance,
      OrderHistoryAdapter orderHistoryAdapter) {
    instance.orderHistoryAdapter = orderHistoryAdapter;
  }
}
