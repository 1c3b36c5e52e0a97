/*
 * Supplies ProfileContract.ProfilePresenter for injection by calling
 * DependencyModule.provideProfilePresenter, which takes no arguments. The same null-checked call
 * is offered in two forms: the instance get, used through the Factory interface, and the static
 * proxyProvideProfilePresenter for a module the caller holds.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.profile.ProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideProfilePresenterFactory implements Factory<ProfileContract.ProfilePresenter> {
    private final DependencyModule module;

    public DependencyModule_ProvideProfilePresenterFactory(DependencyModule module) {
        this.module = module;
    }

    @Override
    public ProfileContract.ProfilePresenter get() {
        // Calls the module each time and throws NullPointerException with this message when the
        // module returns null.
        return Preconditions.checkNotNull(
                module.provideProfilePresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideProfilePresenterFactory create(DependencyModule module) {
        return new DependencyModule_ProvideProfilePresenterFactory(module);
    }

    public static ProfileContract.ProfilePresenter proxyProvideProfilePresenter(DependencyModule instance) {
        return Preconditions.checkNotNull(
                instance.provideProfilePresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
