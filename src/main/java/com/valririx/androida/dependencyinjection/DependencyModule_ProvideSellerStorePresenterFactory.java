/*
 * Supplies SellerContract.StorePresenter through DependencyModule.provideSellerStorePresenter,
 * which has no parameters, so the module is the factory's only state. get is used through the
 * Factory interface, and proxyProvideSellerStorePresenter repeats the call on a module the caller
 * provides.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.seller.SellerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideSellerStorePresenterFactory implements Factory<SellerContract.StorePresenter> {
    private final DependencyModule module;

    public DependencyModule_ProvideSellerStorePresenterFactory(DependencyModule module) {
        this.module = module;
    }

    @Override
    public SellerContract.StorePresenter get() {
        // A null from the module becomes a NullPointerException carrying this message, and no
        // instance is kept between calls.
        return Preconditions.checkNotNull(
                module.provideSellerStorePresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideSellerStorePresenterFactory create(DependencyModule module) {
        return new DependencyModule_ProvideSellerStorePresenterFactory(module);
    }

    public static SellerContract.StorePresenter proxyProvideSellerStorePresenter(DependencyModule instance) {
        return Preconditions.checkNotNull(
                instance.provideSellerStorePresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
