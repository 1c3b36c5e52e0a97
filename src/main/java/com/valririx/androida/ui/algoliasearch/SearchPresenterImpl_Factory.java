/*
 * Factory for SearchPresenterImpl, which has no dependencies, so create() returns one shared
 * factory while every get() still constructs a new presenter.
 */
package com.valririx.androida.ui.algoliasearch;

import dagger.internal.Factory;

public final class SearchPresenterImpl_Factory implements Factory<SearchPresenterImpl> {
  private static final SearchPresenterImpl_Factory INSTANCE = new SearchPresenterImpl_Factory();

  @Override
  public SearchPresenterImpl get() {
    return new SearchPresenterImpl();
  }

  public static SearchPresenterImpl_Factory create() {
    return INSTANCE;
  }
}
