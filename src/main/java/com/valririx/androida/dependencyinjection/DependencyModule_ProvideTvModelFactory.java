/*
 * Builds TVContract.Model from a MultiChoiceManager by passing the provider's current value to
 * DependencyModule.provideTvModel. This model is the type that ProvideTvPresenterFactory receives
 * through its own model provider. get resolves the manager on demand, while proxyProvideTvModel
 * takes it directly.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.tv.MultiChoiceManager;
import com.valririx.androida.ui.tv.TVContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideTvModelFactory implements Factory<TVContract.Model> {
    private final DependencyModule module;
    /**
     * Stored as a provider so the MultiChoiceManager is obtained when get runs, not when the
     * factory is created.
     */
    private final Provider<MultiChoiceManager> multiChoiceManagerProvider;

    public DependencyModule_ProvideTvModelFactory(
            DependencyModule module,
            Provider<MultiChoiceManager> multiChoiceManagerProvider) {
        this.module = module;
        this.multiChoiceManagerProvider = multiChoiceManagerProvider;
    }

    @Override
    public TVContract.Model get() {
        // A null from provideTvModel throws NullPointerException with the message below instead of
        // being injected.
        return Preconditions.checkNotNull(
                module.provideTvModel(multiChoiceManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideTvModelFactory create(
            DependencyModule module,
            Provider<MultiChoiceManager> multiChoiceManagerProvider) {
        return new DependencyModule_ProvideTvModelFactory(module, multiChoiceManagerProvider);
    }

    public static TVContract.Model proxyProvideTvModel(DependencyModule instance, MultiChoiceManager multiChoiceManager) {
        return Preconditions.checkNotNull(
                instance.provideTvModel(multiChoiceManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
