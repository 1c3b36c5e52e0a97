/*
 * Supplies a UserDataValidationPresenter to the dependency graph by wrapping the module's provide
 * method in a Factory whose get() calls it and rejects null. The static proxy method performs the
 * same call and the same check for code that already holds a module instance.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.base.UserDataValidationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideUserDataValidationPresenterFactory implements Factory<UserDataValidationPresenter> {
  /**
   * Module whose provide method is called again on every get(); no result is kept in this factory.
   */
  private final DependencyModule module;

  public DependencyModule_ProvideUserDataValidationPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public UserDataValidationPresenter get() {
    return Preconditions.checkNotNull(
        module.provideUserDataValidationPresenter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideUserDataValidationPresenterFactory create(DependencyModule module) {
    return new DependencyModule_ProvideUserDataValidationPresenterFactory(module);
  }

  public static UserDataValidationPresenter proxyProvideUserDataValidationPresenter(DependencyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserDataValidationPresenter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
