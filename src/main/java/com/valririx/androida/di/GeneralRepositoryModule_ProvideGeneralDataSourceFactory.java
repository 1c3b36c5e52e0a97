/*
 * Supplies a DataCentric through the module's provideGeneralDataSource method rather than the
 * DataCentric constructor, feeding it a GraphQLService and an Application taken from providers.
 * The module is held for the factory's life, while both dependencies are fetched again on every
 * get call.
 */
package com.valririx.androida.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeneralRepositoryModule_ProvideGeneralDataSourceFactory implements Factory<DataCentric> {
  private final GeneralRepositoryModule module;

  private final Provider<GraphQLService> authApiProvider;

  private final Provider<Application> applicationProvider;

  public GeneralRepositoryModule_ProvideGeneralDataSourceFactory(GeneralRepositoryModule module,
      Provider<GraphQLService> authApiProvider, Provider<Application> applicationProvider) {
    this.module = module;
    this.authApiProvider = authApiProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DataCentric get() {
    // Java evaluates the arguments left to right, so the service provider is queried before the
    // application provider.
    return provideGeneralDataSource(module, authApiProvider.get(), applicationProvider.get());
  }

  public static GeneralRepositoryModule_ProvideGeneralDataSourceFactory create(
      GeneralRepositoryModule module, Provider<GraphQLService> authApiProvider,
      Provider<Application> applicationProvider) {
    return new GeneralRepositoryModule_ProvideGeneralDataSourceFactory(module, authApiProvider, applicationProvider);
  }

  public static DataCentric provideGeneralDataSource(GeneralRepositoryModule instance,
      GraphQLService authApi, Application application) {
    // A null result from the module method raises a NullPointerException here instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideGeneralDataSource(authApi, application));
  }
}
