/*
 * Supplies SignupContract.SignupPresenter by delegating to
 * DependencyModule.provideSignupPresenter, which takes no inputs. Both get and the static
 * proxyProvideSignupPresenter call that method and refuse a null result. They differ only in where
 * the module comes from.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.signup.SignupContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideSignupPresenterFactory implements Factory<SignupContract.SignupPresenter> {
    private final DependencyModule module;

    public DependencyModule_ProvideSignupPresenterFactory(DependencyModule module) {
        this.module = module;
    }

    @Override
    public SignupContract.SignupPresenter get() {
        // Throws NullPointerException with the message below if the module returns null. This
        // factory caches no result.
        return Preconditions.checkNotNull(
                module.provideSignupPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideSignupPresenterFactory create(DependencyModule module) {
        return new DependencyModule_ProvideSignupPresenterFactory(module);
    }

    public static SignupContract.SignupPresenter proxyProvideSignupPresenter(DependencyModule instance) {
        return Preconditions.checkNotNull(
                instance.provideSignupPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
