/*
 * Supplies SearchListingContract.Model, the value returned by
 * DependencyModule.provideSearchInteractor, which takes no arguments. get and the static
 * proxyProvideSearchInteractor make the identical null-checked call and differ only in where the
 * module comes from.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.search.SearchListingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideSearchInteractorFactory implements Factory<SearchListingContract.Model> {
    private final DependencyModule module;

    public DependencyModule_ProvideSearchInteractorFactory(DependencyModule module) {
        this.module = module;
    }

    @Override
    public SearchListingContract.Model get() {
        // A null from the module throws NullPointerException instead of reaching the injection
        // site. Nothing is cached between calls.
        return Preconditions.checkNotNull(
                module.provideSearchInteractor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideSearchInteractorFactory create(DependencyModule module) {
        return new DependencyModule_ProvideSearchInteractorFactory(module);
    }

    public static SearchListingContract.Model proxyProvideSearchInteractor(DependencyModule instance) {
        return Preconditions.checkNotNull(
                instance.provideSearchInteractor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
