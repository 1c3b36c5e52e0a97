/*
 * Hands out the phone-number verification presenter by calling
 * DependencyModule.providePhoneVerificationPresenter, which takes no arguments, so the factory
 * needs nothing beyond the module passed to create. Both get and
 * proxyProvidePhoneVerificationPresenter throw NullPointerException if the module returns null.
 * The static proxy differs only in taking the module as a parameter.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.phonenumberverification.PhoneVerificationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvidePhoneVerificationPresenterFactory implements Factory<PhoneVerificationContract.PhoneNumberVerificationPresenter> {
    private final DependencyModule module;

    public DependencyModule_ProvidePhoneVerificationPresenterFactory(DependencyModule module) {
        this.module = module;
    }

    @Override
    public PhoneVerificationContract.PhoneNumberVerificationPresenter get() {
        // Each call invokes the module method again, because this class caches nothing.
        return Preconditions.checkNotNull(
                module.providePhoneVerificationPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvidePhoneVerificationPresenterFactory create(DependencyModule module) {
        return new DependencyModule_ProvidePhoneVerificationPresenterFactory(module);
    }

    public static PhoneVerificationContract.PhoneNumberVerificationPresenter proxyProvidePhoneVerificationPresenter(DependencyModule instance) {
        return Preconditions.checkNotNull(
                instance.providePhoneVerificationPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
