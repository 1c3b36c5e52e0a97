/*
 * Provides SearchContract.Presenter from the algoliasearch package by calling
 * DependencyModule.provideSearchPresenter with no arguments. The factory's only state is a single
 * module reference, set in the constructor or through create. proxyProvideSearchPresenter does the
 * same work for a module passed in explicitly.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.algoliasearch.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideSearchPresenterFactory implements Factory<SearchContract.Presenter> {
    private final DependencyModule module;

    public DependencyModule_ProvideSearchPresenterFactory(DependencyModule module) {
        this.module = module;
    }

    @Override
    public SearchContract.Presenter get() {
        // Throws NullPointerException with the given message when the module returns null.
        return Preconditions.checkNotNull(
                module.provideSearchPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideSearchPresenterFactory create(DependencyModule module) {
        return new DependencyModule_ProvideSearchPresenterFactory(module);
    }

    public static SearchContract.Presenter proxyProvideSearchPresenter(DependencyModule instance) {
        return Preconditions.checkNotNull(
                instance.provideSearchPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
