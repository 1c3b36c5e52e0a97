/*
 * Fills the injectable fields of a ProductReviewsFragment from three providers. The analytics
 * manager and user preferences go through the base-fragment injector, then the presenter is set
 * directly. Each injectMembers call asks every provider for a fresh value, so whether fragments
 * share a presenter depends on how that provider is scoped.
 */
package com.valririx.androida.ui.productreviews;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductReviewsFragment_MembersInjector implements MembersInjector<ProductReviewsFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ProductReviewsContract.Presenter> presenterProvider;

  public ProductReviewsFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProductReviewsContract.Presenter> presenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductReviewsFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProductReviewsContract.Presenter> presenterProvider) {
    return new ProductReviewsFragment_MembersInjector(
        analyticsManagerProvider, userPreferencesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ProductReviewsFragment instance) {
    // Fields inherited from the base fragment are set before this class's own presenter field.
    BaseFragment_MembersInjector.injectAnalyticsManager(
        instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(
        instance, userPreferencesProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so other code can set only the presenter. It assigns the field directly, which needs
   * presenter to be visible within this package.
   */
  public static void injectPresenter(
      ProductReviewsFragment instance, ProductReviewsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
