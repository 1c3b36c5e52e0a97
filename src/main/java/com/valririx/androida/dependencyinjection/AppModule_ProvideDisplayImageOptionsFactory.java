/*
 * Dagger factory that puts AppModule.provideDisplayImageOptions behind the Factory interface, so
 * the component can get display options through get() without calling the module itself.
 */
package com.valririx.androida.dependencyinjection;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDisplayImageOptionsFactory 
		implements Factory<DisplayImageOptions> {
  private final AppModule module;

  public AppModule_ProvideDisplayImageOptionsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DisplayImageOptions get() {
    // Each call runs the module method again and builds a new options object; checkNotNull throws
    // with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideDisplayImageOptions(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideDisplayImageOptionsFactory create(AppModule module) {
    return new AppModule_ProvideDisplayImageOptionsFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideDisplayImageOptions()}. */
  public static DisplayImageOptions proxyProvideDisplayImageOptions(AppModule instance) {
    // Static route for callers that already hold the module; it applies the same null check.
    return Preconditions.checkNotNull(instance.provideDisplayImageOptions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
