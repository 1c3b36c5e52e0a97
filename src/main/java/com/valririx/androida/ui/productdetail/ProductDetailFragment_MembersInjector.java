/*
 * Fills a ProductDetailFragment's injected fields from three Dagger providers. injectMembers sets
 * the base fragment's analytics manager and user preferences first, then the presenter, then the
 * fragment's own analytics field. The static inject methods assign fields directly, so those
 * fields cannot be private.
 */
package com.valririx.androida.ui.productdetail;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailFragment_MembersInjector implements MembersInjector<ProductDetailFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ProductDetailContract.ProductDetailPresenter> productDetailPresenterProvider;

  public ProductDetailFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProductDetailContract.ProductDetailPresenter> productDetailPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.productDetailPresenterProvider = productDetailPresenterProvider;
  }

  /**
   * Static factory that does the same as calling the constructor with the three providers.
   */
  public static MembersInjector<ProductDetailFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProductDetailContract.ProductDetailPresenter> productDetailPresenterProvider) {
    return new ProductDetailFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, productDetailPresenterProvider);
  }

  @Override
  public void injectMembers(ProductDetailFragment instance) {
    // Fields declared in the base fragment are filled before the fields declared in this fragment
    // class.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectProductDetailPresenter(instance, productDetailPresenterProvider.get());
    // Calls analyticsManagerProvider.get() a second time, so the base and subclass fields hold one
    // instance only if the provider returns the same object on each call, as a scoped binding
    // does.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectProductDetailPresenter(ProductDetailFragment instance,
      ProductDetailContract.ProductDetailPresenter productDetailPresenter) {
    instance.productDetailPresenter = productDetailPresenter;
  }

  public static void injectAnalyticsManager(ProductDetailFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
