/*
 * Builds a Retrofit client from a coroutine call adapter factory and a Gson converter factory,
 * each obtained from its own provider and passed to the module's buildRetrofitClient. Its output
 * type is the Retrofit that the GraphQLService factory in this package takes as input. The adapter
 * and converter factories in this package produce exactly the two input types this factory needs.
 */
package com.valririx.androida.di;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkApiModule_BuildRetrofitClientFactory implements Factory<Retrofit> {
  private final NetworkApiModule module;

  private final Provider<CoroutineCallAdapterFactory> coroutineCallAdapterFactoryProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public NetworkApiModule_BuildRetrofitClientFactory(NetworkApiModule module,
      Provider<CoroutineCallAdapterFactory> coroutineCallAdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.coroutineCallAdapterFactoryProvider = coroutineCallAdapterFactoryProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are queried on every call and nothing is cached here, so each get may build a
    // new client.
    return buildRetrofitClient(module, coroutineCallAdapterFactoryProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static NetworkApiModule_BuildRetrofitClientFactory create(NetworkApiModule module,
      Provider<CoroutineCallAdapterFactory> coroutineCallAdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new NetworkApiModule_BuildRetrofitClientFactory(module, coroutineCallAdapterFactoryProvider, gsonConverterFactoryProvider);
  }

  public static Retrofit buildRetrofitClient(NetworkApiModule instance,
      CoroutineCallAdapterFactory coroutineCallAdapterFactory,
      GsonConverterFactory gsonConverterFactory) {
    // A null client from the module method triggers a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.buildRetrofitClient(coroutineCallAdapterFactory, gsonConverterFactory));
  }
}
