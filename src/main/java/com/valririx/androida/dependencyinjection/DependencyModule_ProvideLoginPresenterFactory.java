/*
 * Hands DependencyModule's login presenter to Dagger through one module instance that create()
 * wraps. Each get() calls provideLoginPresenter() again, so whether callers share a presenter
 * depends only on the module. A null result becomes a NullPointerException, because the method is
 * not marked nullable.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.login.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideLoginPresenterFactory implements Factory<LoginContract.Presenter> {
    private final DependencyModule module;

    public DependencyModule_ProvideLoginPresenterFactory(DependencyModule module) {
        this.module = module;
    }

    @Override
    public LoginContract.Presenter get() {
        return Preconditions.checkNotNull(
                module.provideLoginPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideLoginPresenterFactory create(DependencyModule module) {
        return new DependencyModule_ProvideLoginPresenterFactory(module);
    }

    /**
     * Runs the module's provider with the same null check, without needing a factory instance.
     */
    public static LoginContract.Presenter proxyProvideLoginPresenter(DependencyModule instance) {
        return Preconditions.checkNotNull(
                instance.provideLoginPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
