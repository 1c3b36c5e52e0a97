/*
 * Produces SubmitIssuesContract.SubmitIssuesModel by resolving a SubmitIssuesManager and handing
 * it to DependencyModule.provideSubmitIssuesModel. The result is the model type that
 * ProvideSubmitIssesPresenterFactory consumes, so this factory supplies an input one level below
 * the presenter. Both get and the static proxy reject a null model.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.submitissues.SubmitIssuesContract;
import com.valririx.androida.ui.submitissues.SubmitIssuesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideSubmitIssuesModelFactory implements Factory<SubmitIssuesContract.SubmitIssuesModel> {
    private final DependencyModule module;
    /**
     * Held as a provider rather than a manager instance, so the manager is fetched again on each
     * get.
     */
    private final Provider<SubmitIssuesManager> submitIssuesManagerProvider;

    public DependencyModule_ProvideSubmitIssuesModelFactory(
            DependencyModule module,
            Provider<SubmitIssuesManager> submitIssuesManagerProvider) {
        this.module = module;
        this.submitIssuesManagerProvider = submitIssuesManagerProvider;
    }

    @Override
    public SubmitIssuesContract.SubmitIssuesModel get() {
        // Resolves the manager, calls the module, and throws NullPointerException if the module
        // returns null.
        return Preconditions.checkNotNull(
                module.provideSubmitIssuesModel(submitIssuesManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideSubmitIssuesModelFactory create(
            DependencyModule module,
            Provider<SubmitIssuesManager> submitIssuesManagerProvider) {
        return new DependencyModule_ProvideSubmitIssuesModelFactory(module, submitIssuesManagerProvider);
    }

    /**
     * Takes a manager that is already resolved instead of a provider, and otherwise behaves like
     * get.
     */
    public static SubmitIssuesContract.SubmitIssuesModel proxyProvideSubmitIssuesModel(DependencyModule instance, SubmitIssuesManager submitIssuesManager) {
        return Preconditions.checkNotNull(
                instance.provideSubmitIssuesModel(submitIssuesManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
