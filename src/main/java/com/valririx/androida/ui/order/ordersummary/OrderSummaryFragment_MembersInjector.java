/*
 * Fills the injectable fields of an OrderSummaryFragment from four providers held by the injector.
 * injectMembers first sets the analytics manager and user preferences through
 * BaseFragment_MembersInjector, then sets the fragment's own presenter, analytics manager and
 * rating utility through the static inject methods below. Each value is taken from its provider
 * when injectMembers runs, not when the injector is built.
 */
package com.valririx.androida.ui.order.ordersummary;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.RatingUtil;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderSummaryFragment_MembersInjector
    implements MembersInjector<OrderSummaryFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<OrderSummaryContract.Presenter> presenterProvider;

  private final Provider<RatingUtil> ratingUtilProvider;

  public OrderSummaryFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<OrderSummaryContract.Presenter> presenterProvider,
      Provider<RatingUtil> ratingUtilProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.presenterProvider = presenterProvider;
    this.ratingUtilProvider = ratingUtilProvider;
  }

  public static MembersInjector<OrderSummaryFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<OrderSummaryContract.Presenter> presenterProvider,
      Provider<RatingUtil> ratingUtilProvider) {
    return new OrderSummaryFragment_MembersInjector(
        analyticsManagerProvider, userPreferencesProvider, presenterProvider, ratingUtilProvider);
  }

  @Override
  public void injectMembers(OrderSummaryFragment instance) {
    // These two fields are written through the base injector, so the fragment also gets the fields
    // that BaseFragment declares.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // The analytics manager provider is asked a second time, this time for the fragment's own
    // field. Whether both calls return the same object depends on how the provider is bound.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectRatingUtil(instance, ratingUtilProvider.get());
  }

  /**
   * These are static so that one field can be set from a value that already exists, with no
   * provider. Each one assigns the field directly, so the field cannot be private.
   */
  public static void injectPresenter(OrderSummaryFragment instance,
      OrderSummaryContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalyticsManager(OrderSummaryFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectRatingUtil(OrderSummaryFragment instance, RatingUtil ratingUtil) {
    instance.ratingUtil = ratingUtil;
  }
}
