/*
 * Hands AppModule's Context to Dagger. get() and the static proxy both call providesContext() and
 * throw a NullPointerException with the given message if it returns null, because the method is
 * not marked nullable. create() wraps one module instance, and every later get() asks that module
 * again.
 */
package com.valririx.androida.dependencyinjection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesContextFactory create(AppModule module) {
    return new AppModule_ProvidesContextFactory(module);
  }

  /**
   * Proxies {@link AppModule#providesContext()}. */
  public static Context proxyProvidesContext(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
