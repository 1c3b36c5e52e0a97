/*
 * Supplies SellerContract.InfoPresenter by delegating to
 * DependencyModule.provideSellerInfoPresenter, which takes no inputs. In the same package,
 * ProvideSellerStorePresenterFactory and ProvideSellerModelFactory bind other members of
 * SellerContract in the same way. get serves the injector, and proxyProvideSellerInfoPresenter
 * serves callers that already hold a module.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.seller.SellerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideSellerInfoPresenterFactory implements Factory<SellerContract.InfoPresenter> {
    private final DependencyModule module;

    public DependencyModule_ProvideSellerInfoPresenterFactory(DependencyModule module) {
        this.module = module;
    }

    @Override
    public SellerContract.InfoPresenter get() {
        // Each call invokes the module again and rejects a null result with NullPointerException.
        return Preconditions.checkNotNull(
                module.provideSellerInfoPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideSellerInfoPresenterFactory create(DependencyModule module) {
        return new DependencyModule_ProvideSellerInfoPresenterFactory(module);
    }

    public static SellerContract.InfoPresenter proxyProvideSellerInfoPresenter(DependencyModule instance) {
        return Preconditions.checkNotNull(
                instance.provideSellerInfoPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
