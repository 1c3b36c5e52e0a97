/*
 * Fills an OrderDetailsFragment's dependency fields from four Dagger providers. The analytics
 * manager and user preferences are set through the base fragment's injector, and the presenter and
 * image display options are assigned directly. The providers are kept from construction, and each
 * injectMembers call asks every provider for a fresh value. Whether the fragment shares instances
 * with other objects therefore depends on how those providers were bound.
 */
package com.valririx.androida.ui.order.orderdetails;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailsFragment_MembersInjector implements MembersInjector<OrderDetailsFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<OrderDetailsContract.Presenter> presenterProvider;

  private final Provider<DisplayImageOptions> optionsProvider;

  public OrderDetailsFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<OrderDetailsContract.Presenter> presenterProvider,
      Provider<DisplayImageOptions> optionsProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.presenterProvider = presenterProvider;
    this.optionsProvider = optionsProvider;
  }

  public static MembersInjector<OrderDetailsFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<OrderDetailsContract.Presenter> presenterProvider,
      Provider<DisplayImageOptions> optionsProvider) {
    return new OrderDetailsFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, presenterProvider, optionsProvider);
  }

  @Override
  public void injectMembers(OrderDetailsFragment instance) {
    // Base-class fields are set before the fragment's own fields. If a provider's get throws,
    // injection stops partway and the fields after it stay unset.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectOptions(instance, optionsProvider.get());
  }

  /**
   * These setters are static so they can be called on their own. They assign package-visible
   * fields directly, so this class has to stay in the fragment's package.
   */
  public static void injectPresenter(OrderDetailsFragment instance,
      OrderDetailsContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectOptions(OrderDetailsFragment instance, DisplayImageOptions options) {
    instance.options = options;
  }
}
