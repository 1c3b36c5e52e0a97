/*
 * Provides SendOTPContract.SendOTPPresenter by calling DependencyModule.provideSendOTPPresenter
 * with no arguments. create wraps a module in a new factory whose get the injector calls.
 * proxyProvideSendOTPPresenter offers the same null-checked call as a static method.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.otp.SendOTPContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideSendOTPPresenterFactory implements Factory<SendOTPContract.SendOTPPresenter> {
    private final DependencyModule module;

    public DependencyModule_ProvideSendOTPPresenterFactory(DependencyModule module) {
        this.module = module;
    }

    @Override
    public SendOTPContract.SendOTPPresenter get() {
        // The module is asked again on every call, and a null return throws NullPointerException
        // rather than being injected.
        return Preconditions.checkNotNull(
                module.provideSendOTPPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideSendOTPPresenterFactory create(DependencyModule module) {
        return new DependencyModule_ProvideSendOTPPresenterFactory(module);
    }

    public static SendOTPContract.SendOTPPresenter proxyProvideSendOTPPresenter(DependencyModule instance) {
        return Preconditions.checkNotNull(
                instance.provideSendOTPPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
