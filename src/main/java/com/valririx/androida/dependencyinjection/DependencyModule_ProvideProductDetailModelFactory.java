/*
 * Supplies ProductDetailContract.Model from DependencyModule.provideProductDetailModel, with no
 * further dependencies. get is the path the injector uses. The static
 * proxyProvideProductDetailModel calls the same module method on a module the caller passes in.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.productdetail.ProductDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideProductDetailModelFactory implements Factory<ProductDetailContract.Model> {
    private final DependencyModule module;

    public DependencyModule_ProvideProductDetailModelFactory(DependencyModule module) {
        this.module = module;
    }

    @Override
    public ProductDetailContract.Model get() {
        // Nothing is cached here: every get reaches the module, and a null from it becomes a
        // NullPointerException carrying the message shown.
        return Preconditions.checkNotNull(
                module.provideProductDetailModel(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideProductDetailModelFactory create(DependencyModule module) {
        return new DependencyModule_ProvideProductDetailModelFactory(module);
    }

    public static ProductDetailContract.Model proxyProvideProductDetailModel(DependencyModule instance) {
        return Preconditions.checkNotNull(
                instance.provideProductDetailModel(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
