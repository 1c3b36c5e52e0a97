/*
 * Builds DataCentric objects for injection from a GraphQLService and an Application, each taken
 * from its own provider. The create method only stores the two providers and caches nothing.
 */
package com.valririx.androida.di;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataCentric_Factory implements Factory<DataCentric> {
  private final Provider<GraphQLService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public DataCentric_Factory(Provider<GraphQLService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DataCentric get() {
    // Each call asks both providers again and constructs a new DataCentric, so repeated get calls
    // yield separate objects unless the providers cache.
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static DataCentric_Factory create(Provider<GraphQLService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new DataCentric_Factory(apiServiceProvider, applicationProvider);
  }

  public static DataCentric newInstance(GraphQLService apiService, Application application) {
    return new DataCentric(apiService, application);
  }
}
