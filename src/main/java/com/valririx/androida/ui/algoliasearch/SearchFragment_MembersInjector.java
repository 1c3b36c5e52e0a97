/*
 * Dagger members injector for SearchFragment, holding four providers. injectMembers sets the two
 * BaseFragment fields through BaseFragment_MembersInjector, then sets the fragment's search
 * presenter and its Algolia search client. The constructor only stores the providers, so no
 * dependency is fetched until injectMembers runs, and each run fetches all four again.
 */
package com.valririx.androida.ui.algoliasearch;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.data.remote.request.search.AlgoliaSearchClient;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector
    implements MembersInjector<SearchFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Typed by SearchContract.Presenter, so the fragment gets whatever implementation this provider
   * is bound to, not a specific class.
   */
  private final Provider<SearchContract.Presenter> searchPresenterProvider;

  private final Provider<AlgoliaSearchClient> algoliaSearchClientProvider;

  public SearchFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SearchContract.Presenter> searchPresenterProvider,
      Provider<AlgoliaSearchClient> algoliaSearchClientProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.searchPresenterProvider = searchPresenterProvider;
    this.algoliaSearchClientProvider = algoliaSearchClientProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SearchContract.Presenter> searchPresenterProvider,
      Provider<AlgoliaSearchClient> algoliaSearchClientProvider) {
    return new SearchFragment_MembersInjector(
        analyticsManagerProvider,
        userPreferencesProvider,
        searchPresenterProvider,
        algoliaSearchClientProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // Inherited fields come first, using the base injector's static setters instead of repeating
    // their assignments here.
    BaseFragment_MembersInjector.injectAnalyticsManager(
        instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(
        instance, userPreferencesProvider.get());
    injectSearchPresenter(instance, searchPresenterProvider.get());
    injectAlgoliaSearchClient(instance, algoliaSearchClientProvider.get());
  }

  /**
   * The two static setters assign fields directly. Each can be called alone to set one field and
   * leave the other as it was.
   */
  public static void injectSearchPresenter(
      SearchFragment instance, SearchContract.Presenter searchPresenter) {
    instance.searchPresenter = searchPresenter;
  }

  public static void injectAlgoliaSearchClient(
      SearchFragment instance, AlgoliaSearchClient algoliaSearchClient) {
    instance.algoliaSearchClient = algoliaSearchClient;
  }
}
