/*
 * Fills a CartFragment's injected fields from four providers. injectMembers first sets the
 * base-class analytics manager and user preferences through BaseFragment_MembersInjector, then the
 * fragment's own presenter and image options, calling get on each provider once per injection. The
 * static inject methods write the package-private fields directly, so they can also be called on
 * their own.
 */
package com.valririx.androida.ui.cart;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartFragment_MembersInjector implements MembersInjector<CartFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<CartContract.Presenter> cartPresenterProvider;

  private final Provider<DisplayImageOptions> optionsProvider;

  /**
   * Holds the providers without calling them; values are fetched only in injectMembers.
   */
  public CartFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CartContract.Presenter> cartPresenterProvider,
      Provider<DisplayImageOptions> optionsProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.cartPresenterProvider = cartPresenterProvider;
    this.optionsProvider = optionsProvider;
  }

  /**
   * Static factory taking the same providers in the same order as the constructor.
   */
  public static MembersInjector<CartFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CartContract.Presenter> cartPresenterProvider,
      Provider<DisplayImageOptions> optionsProvider) {
    return new CartFragment_MembersInjector(
        analyticsManagerProvider,
        userPreferencesProvider,
        cartPresenterProvider,
        optionsProvider);
  }

  @Override
  public void injectMembers(CartFragment instance) {
    // Base-class fields are set before the fragment's own fields.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectCartPresenter(instance, cartPresenterProvider.get());
    injectOptions(instance, optionsProvider.get());
  }

  /**
   * Assigns the field with no null check; whatever the provider returned is stored.
   */
  public static void injectCartPresenter(
      CartFragment instance, CartContract.Presenter cartPresenter) {
    instance.cartPresenter = cartPresenter;
  }

  public static void injectOptions(CartFragment instance, DisplayImageOptions options) {
    instance.options = options;
  }
}
