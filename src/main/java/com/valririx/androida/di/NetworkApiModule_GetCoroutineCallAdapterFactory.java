/*
 * Exposes the module's getCoroutineCallAdapter result as a provider of
 * CoroutineCallAdapterFactory, the Retrofit adapter that returns Deferred results for Kotlin
 * coroutines. It depends only on the module.
 */
package com.valririx.androida.di;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkApiModule_GetCoroutineCallAdapterFactory implements Factory<CoroutineCallAdapterFactory> {
  private final NetworkApiModule module;

  public NetworkApiModule_GetCoroutineCallAdapterFactory(NetworkApiModule module) {
    this.module = module;
  }

  @Override
  public CoroutineCallAdapterFactory get() {
    return getCoroutineCallAdapter(module);
  }

  public static NetworkApiModule_GetCoroutineCallAdapterFactory create(NetworkApiModule module) {
    return new NetworkApiModule_GetCoroutineCallAdapterFactory(module);
  }

  public static CoroutineCallAdapterFactory getCoroutineCallAdapter(NetworkApiModule instance) {
    // Null from the module method is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getCoroutineCallAdapter());
  }
}
