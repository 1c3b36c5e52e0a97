/*
 * Dagger factory that builds a new AlgoliaSearchClient on every get() call, while create() returns
 * one shared factory instance.
 */
package com.valririx.androida.data.remote.request.search;

import dagger.internal.Factory;

public final class AlgoliaSearchClient_Factory implements Factory<AlgoliaSearchClient> {
  private static final AlgoliaSearchClient_Factory INSTANCE = new AlgoliaSearchClient_Factory();

  @Override
  public AlgoliaSearchClient get() {
    return new AlgoliaSearchClient();
  }

  public static AlgoliaSearchClient_Factory create() {
    return INSTANCE;
  }
}
