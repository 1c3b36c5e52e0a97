/*
 * Adapts the module's VerifyOTP presenter provide method to the Factory interface, so the graph
 * can request the presenter through get() or, when it already holds a module, through the static
 * proxy.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.otp.VerifyOTPContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideVerifyOTPPresenterFactory implements Factory<VerifyOTPContract.VerifyOTPPresenter> {
  private final DependencyModule module;

  public DependencyModule_ProvideVerifyOTPPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public VerifyOTPContract.VerifyOTPPresenter get() {
    // Calls the module afresh each time and throws NullPointerException with the message below if
    // it returns null.
    return Preconditions.checkNotNull(
        module.provideVerifyOTPPresenter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideVerifyOTPPresenterFactory create(DependencyModule module) {
    return new DependencyModule_ProvideVerifyOTPPresenterFactory(module);
  }

  /**
   * Applies the same null check as get() without needing a factory instance.
   */
  public static VerifyOTPContract.VerifyOTPPresenter proxyProvideVerifyOTPPresenter(
      DependencyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideVerifyOTPPresenter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
