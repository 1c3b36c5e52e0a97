/*
 * Supplies a MobileEngagePresenter to Dagger by delegating to
 * DependencyModule.provideMobileEngagePresenter and rejecting a null result. The injector builds
 * one factory through create and calls get whenever the presenter is injected.
 * proxyProvideMobileEngagePresenter performs the same call for a module the caller passes in.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.zenvoto.MobileEngagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideMobileEngagePresenterFactory implements Factory<MobileEngagePresenter> {
    private final DependencyModule module;

    public DependencyModule_ProvideMobileEngagePresenterFactory(DependencyModule module) {
        this.module = module;
    }

    @Override
    public MobileEngagePresenter get() {
        // A null from the module throws NullPointerException with this message instead of being
        // injected, and every call reaches the module again.
        return Preconditions.checkNotNull(
                module.provideMobileEngagePresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideMobileEngagePresenterFactory create(DependencyModule module) {
        return new DependencyModule_ProvideMobileEngagePresenterFactory(module);
    }

    public static MobileEngagePresenter proxyProvideMobileEngagePresenter(DependencyModule instance) {
        return Preconditions.checkNotNull(
                instance.provideMobileEngagePresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
