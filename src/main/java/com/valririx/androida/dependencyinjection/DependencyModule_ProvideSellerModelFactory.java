/*
 * Builds SellerContract.Model by resolving a SellerManager from its provider and passing it to
 * DependencyModule.provideSellerModel. The provider is stored at construction and queried on every
 * get, so the manager is looked up only when a model is requested. proxyProvideSellerModel accepts
 * a SellerManager that is already resolved.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.seller.SellerContract;
import com.valririx.androida.ui.seller.SellerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideSellerModelFactory implements Factory<SellerContract.Model> {
    private final DependencyModule module;
    /**
     * Kept as a provider so the SellerManager lookup waits until get runs.
     */
    private final Provider<SellerManager> sellerManagerProvider;

    public DependencyModule_ProvideSellerModelFactory(
            DependencyModule module,
            Provider<SellerManager> sellerManagerProvider) {
        this.module = module;
        this.sellerManagerProvider = sellerManagerProvider;
    }

    @Override
    public SellerContract.Model get() {
        // The manager is fetched first, and then the module is called. A null model throws
        // NullPointerException.
        return Preconditions.checkNotNull(
                module.provideSellerModel(sellerManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideSellerModelFactory create(
            DependencyModule module,
            Provider<SellerManager> sellerManagerProvider) {
        return new DependencyModule_ProvideSellerModelFactory(module, sellerManagerProvider);
    }

    public static SellerContract.Model proxyProvideSellerModel(DependencyModule instance, SellerManager sellerManager) {
        return Preconditions.checkNotNull(
                instance.provideSellerModel(sellerManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
