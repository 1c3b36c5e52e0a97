/*
 * Provides ProductReviewsContract.Presenter by delegating to
 * DependencyModule.provideProductReviewsPresenter, which needs no inputs. The module reference is
 * fixed in the constructor, and create simply wraps it. proxyProvideProductReviewsPresenter lets a
 * caller run the same provision against any module instance.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.productreviews.ProductReviewsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideProductReviewsPresenterFactory implements Factory<ProductReviewsContract.Presenter> {
    private final DependencyModule module;

    public DependencyModule_ProvideProductReviewsPresenterFactory(DependencyModule module) {
        this.module = module;
    }

    @Override
    public ProductReviewsContract.Presenter get() {
        // Fails fast with NullPointerException if the module returns null, so consumers of the
        // injected presenter never receive null.
        return Preconditions.checkNotNull(
                module.provideProductReviewsPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideProductReviewsPresenterFactory create(DependencyModule module) {
        return new DependencyModule_ProvideProductReviewsPresenterFactory(module);
    }

    public static ProductReviewsContract.Presenter proxyProvideProductReviewsPresenter(DependencyModule instance) {
        return Preconditions.checkNotNull(
                instance.provideProductReviewsPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
