/*
 * Exposes the module's getGsonConverterFactory result as a provider, giving Retrofit the Gson
 * converter for JSON bodies. It depends only on the module and calls it anew on each get.
 */
package com.valririx.androida.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkApiModule_GetGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final NetworkApiModule module;

  public NetworkApiModule_GetGsonConverterFactoryFactory(NetworkApiModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    return getGsonConverterFactory(module);
  }

  public static NetworkApiModule_GetGsonConverterFactoryFactory create(NetworkApiModule module) {
    return new NetworkApiModule_GetGsonConverterFactoryFactory(module);
  }

  public static GsonConverterFactory getGsonConverterFactory(NetworkApiModule instance) {
    // A null converter factory raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.getGsonConverterFactory());
  }
}
