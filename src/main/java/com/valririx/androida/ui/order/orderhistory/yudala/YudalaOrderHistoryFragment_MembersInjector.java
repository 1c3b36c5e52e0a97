/*
 * Fills the injectable fields of a YudalaOrderHistoryFragment from four Dagger providers. The
 * constructor, usually reached through create, only stores the providers. Each call to
 * injectMembers asks every provider for a value and hands it to the setter of the class that
 * declares the field. The analytics manager and user preferences go in first, then the order
 * history adapter, and the fragment's own presenter last. Whether get returns a new or a shared
 * object is decided by the providers' scopes.
 */
package com.valririx.androida.ui.order.orderhistory.yudala;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.ui.order.orderhistory.OrderHistoryAdapter;
import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract;
import com.valririx.androida.ui.order.orderhistory.OrderHistoryFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One instance can serve every fragment of this type, since it keeps no per-fragment state, only
 * the four providers.
 */
public final class YudalaOrderHistoryFragment_MembersInjector implements MembersInjector<YudalaOrderHistoryFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<OrderHistoryAdapter> orderHistoryAdapterProvider;

  private final Provider<OrderHistoryContract.Presenter> myOrderPresenterProvider;

  public YudalaOrderHistoryFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider, Provider<UserPreferences> userPreferencesProvider, Provider<OrderHistoryAdapter> orderHistoryAdapterProvider, Provider<OrderHistoryContract.Presenter> myOrderPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.orderHistoryAdapterProvider = orderHistoryAdapterProvider;
    this.myOrderPresenterProvider = myOrderPresenterProvider;
  }

  public static MembersInjector<YudalaOrderHistoryFragment> create(Provider<AnalyticsManager> analyticsManagerProvider, Provider<UserPreferences> userPreferencesProvider, Provider<OrderHistoryAdapter> orderHistoryAdapterProvider, Provider<OrderHistoryContract.Presenter> myOrderPresenterProvider) {
      return new YudalaOrderHistoryFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, orderHistoryAdapterProvider, myOrderPresenterProvider);
  }

  @Override
  public void injectMembers(YudalaOrderHistoryFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    OrderHistoryFragment_MembersInjector.injectOrderHistoryAdapter(instance, orderHistoryAdapterProvider.get());
    injectMyOrderPresenter(instance, myOrderPresenterProvider.get());
  }

  /**
   * Static so other generated code can set just this field. It assigns the field directly, which
   * requires myOrderPresenter to be visible from this package.
   */
  public static void injectMyOrderPresenter(YudalaOrderHistoryFragment instance, OrderHistoryContract.Presenter myOrderPresenter) {
    instance.myOrderPresenter = myOrderPresenter;
  }
}
