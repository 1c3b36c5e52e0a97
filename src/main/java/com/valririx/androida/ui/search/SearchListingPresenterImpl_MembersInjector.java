/*
 * Writes the presenter's searchModel and zenvotoPredictManager fields from providers, taking one
 * value from each provider on every injectMembers call.
 */
package com.valririx.androida.ui.search;

import com.valririx.androida.zenvoto.predict.ZenvotoPredictManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchListingPresenterImpl_MembersInjector
    implements MembersInjector<SearchListingPresenterImpl> {
  /**
   * This provider is asked once per injected presenter, so its binding decides whether separate
   * presenters get the same Model instance or different ones.
   */
  private final Provider<SearchListingContract.Model> searchModelProvider;

  private final Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider;

  public SearchListingPresenterImpl_MembersInjector(
      Provider<SearchListingContract.Model> searchModelProvider,
      Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider) {
    this.searchModelProvider = searchModelProvider;
    this.zenvotoPredictManagerProvider = zenvotoPredictManagerProvider;
  }

  public static MembersInjector<SearchListingPresenterImpl> create(
      Provider<SearchListingContract.Model> searchModelProvider,
      Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider) {
    return new SearchListingPresenterImpl_MembersInjector(
        searchModelProvider, zenvotoPredictManagerProvider);
  }

  @Override
  public void injectMembers(SearchListingPresenterImpl instance) {
    // Both fields are written directly, so they must stay non-private in
    // SearchListingPresenterImpl.
    injectSearchModel(instance, searchModelProvider.get());
    injectZenvotoPredictManager(instance, zenvotoPredictManagerProvider.get());
  }

  /**
   * This static setter writes the Model with a ready value, without going through a provider.
   */
  public static void injectSearchModel(
      SearchListingPresenterImpl instance, SearchListingContract.Model searchModel) {
    instance.searchModel = searchModel;
  }

  public static void injectZenvotoPredictManager(
      SearchListingPresenterImpl instance, ZenvotoPredictManager zenvotoPredictManager) {
    instance.zenvotoPredictManager = zenvotoPredictManager;
  }
}
