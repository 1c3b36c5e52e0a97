/*
 * Produces the GraphQLService by handing a Retrofit client from its provider to the module's
 * buildBackendApi method. Whatever Retrofit provider is wired in decides which client the service
 * is built on.
 */
package com.valririx.androida.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkApiModule_BuildBackendApiFactory implements Factory<GraphQLService> {
  private final NetworkApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkApiModule_BuildBackendApiFactory(NetworkApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GraphQLService get() {
    return buildBackendApi(module, retrofitProvider.get());
  }

  public static NetworkApiModule_BuildBackendApiFactory create(NetworkApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkApiModule_BuildBackendApiFactory(module, retrofitProvider);
  }

  public static GraphQLService buildBackendApi(NetworkApiModule instance, Retrofit retrofit) {
    // Null from buildBackendApi is rejected with a NullPointerException rather than passed on.
    return Preconditions.checkNotNullFromProvides(instance.buildBackendApi(retrofit));
  }
}
