/*
 * Writes the interactor's manager and context fields from providers, taking a fresh value from
 * each provider on every injectMembers call.
 */
package com.valririx.androida.ui.search;

import android.content.Context;

import com.valririx.androida.ui.productdetail.ProductManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchInteractor_MembersInjector implements MembersInjector<SearchInteractor> {
  private final Provider<ProductManager> managerProvider;

  private final Provider<Context> contextProvider;

  public SearchInteractor_MembersInjector(
      Provider<ProductManager> managerProvider, Provider<Context> contextProvider) {
    this.managerProvider = managerProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<SearchInteractor> create(
      Provider<ProductManager> managerProvider, Provider<Context> contextProvider) {
    return new SearchInteractor_MembersInjector(managerProvider, contextProvider);
  }

  @Override
  public void injectMembers(SearchInteractor instance) {
    // Both fields are package-visible and written directly, so they must stay non-private in
    // SearchInteractor.
    injectManager(instance, managerProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * These static setters let one field be written with a ready value, without a provider.
   */
  public static void injectManager(SearchInteractor instance, ProductManager manager) {
    instance.manager = manager;
  }

  public static void injectContext(SearchInteractor instance, Context context) {
    instance.context = context;
  }
}
