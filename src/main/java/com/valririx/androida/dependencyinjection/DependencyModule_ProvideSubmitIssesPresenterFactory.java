/*
 * Builds SubmitIssuesContract.SubmitIssuesPresenter from a SubmitIssuesModel and a Context, both
 * pulled from providers and passed to DependencyModule.provideSubmitIssesPresenter. The
 * SubmitIssuesModel it consumes is the type that ProvideSubmitIssuesModelFactory in this package
 * produces from a SubmitIssuesManager. proxyProvideSubmitIssesPresenter takes both values already
 * resolved.
 */
package com.valririx.androida.dependencyinjection;

import android.content.Context;

import com.valririx.androida.ui.submitissues.SubmitIssuesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideSubmitIssesPresenterFactory implements Factory<SubmitIssuesContract.SubmitIssuesPresenter> {
    private final DependencyModule module;
    /**
     * Both dependencies are held as providers and resolved only inside get, so resolution happens
     * on each request rather than once at construction.
     */
    private final Provider<SubmitIssuesContract.SubmitIssuesModel> submitIssuesModelProvider;
    private final Provider<Context> contextProvider;

    public DependencyModule_ProvideSubmitIssesPresenterFactory(
            DependencyModule module,
            Provider<SubmitIssuesContract.SubmitIssuesModel> submitIssuesModelProvider,
            Provider<Context> contextProvider) {
        this.module = module;
        this.submitIssuesModelProvider = submitIssuesModelProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public SubmitIssuesContract.SubmitIssuesPresenter get() {
        // The model provider is queried before the context provider, matching the module's
        // parameter order. A null presenter throws NullPointerException.
        return Preconditions.checkNotNull(
                module.provideSubmitIssesPresenter(submitIssuesModelProvider.get(), contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideSubmitIssesPresenterFactory create(
            DependencyModule module,
            Provider<SubmitIssuesContract.SubmitIssuesModel> submitIssuesModelProvider,
            Provider<Context> contextProvider) {
        return new DependencyModule_ProvideSubmitIssesPresenterFactory(module, submitIssuesModelProvider, contextProvider);
    }

    /**
     * This static path does not use the providers: the caller passes the module, the model and the
     * context already resolved, and the same null check applies.
     */
    public static SubmitIssuesContract.SubmitIssuesPresenter proxyProvideSubmitIssesPresenter(
            DependencyModule instance,
            SubmitIssuesContract.SubmitIssuesModel submitIssuesModel,
            Context context) {
        return Preconditions.checkNotNull(
                instance.provideSubmitIssesPresenter(submitIssuesModel, context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
