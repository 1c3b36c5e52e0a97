/*
 * Fills the injectable fields of a ValririxOrderHistoryFragment from four Dagger providers. The
 * constructor, usually reached through create, only stores the providers. Each call to
 * injectMembers asks every provider for a value and hands it to the setter of the class that
 * declares the field. The base-fragment fields go in first, then the order history adapter from
 * the parent fragment, and the fragment's own presenter last. Whether get returns a new or a
 * shared object depends on how each provider is scoped, not on this class.
 */
package com.valririx.androida.ui.order.orderhistory.valririx;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.ui.order.orderhistory.OrderHistoryAdapter;
import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract;
import com.valririx.androida.ui.order.orderhistory.OrderHistoryFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A component can build one instance through create and reuse it for every fragment of this type,
 * since the only state it holds is the four providers.
 */
public final class ValririxOrderHistoryFragment_MembersInjector implements MembersInjector<ValririxOrderHistoryFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<OrderHistoryAdapter> orderHistoryAdapterProvider;

  private final Provider<OrderHistoryContract.Presenter> myOrderPresenterProvider;

  public ValririxOrderHistoryFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider, Provider<UserPreferences> userPreferencesProvider, Provider<OrderHistoryAdapter> orderHistoryAdapterProvider, Provider<OrderHistoryContract.Presenter> myOrderPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.orderHistoryAdapterProvider = orderHistoryAdapterProvider;
    this.myOrderPresenterProvider = myOrderPresenterProvider;
  }

  public static MembersInjector<ValririxOrderHistoryFragment> create(Provider<AnalyticsManager> analyticsManagerProvider, Provider<UserPreferences> userPreferencesProvider, Provider<OrderHistoryAdapter> orderHistoryAdapterProvider, Provider<OrderHistoryContract.Presenter> myOrderPresenterProvider) {
      return new ValririxOrderHistoryFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, orderHistoryAdapterProvider, myOrderPresenterProvider);
  }

  @Override
  public void injectMembers(ValririxOrderHistoryFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    OrderHistoryFragment_MembersInjector.injectOrderHistoryAdapter(instance, orderHistoryAdapterProvider.get());
    injectMyOrderPresenter(instance, myOrderPresenterProvider.get());
  }

  /**
   * Static so other injectors can set this one field directly. It writes the field without
   * reflection, so myOrderPresenter must not be private in the fragment.
   */
  public static void injectMyOrderPresenter(ValririxOrderHistoryFragment instance, OrderHistoryContract.Presenter myOrderPresenter) {
    instance.myOrderPresenter = myOrderPresenter;
  }
}
