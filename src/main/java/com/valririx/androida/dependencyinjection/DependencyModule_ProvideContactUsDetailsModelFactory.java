/*
 * Builds a ContactUsDetailsContract.ContactUsDetailsModel by pulling a ContactUsDetailsManager
 * from its provider and handing it to DependencyModule.provideContactUsDetailsModel. The manager
 * provider is resolved only when get is called, so nothing is created when the factory is built.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.contactusdetails.ContactUsDetailsContract;
import com.valririx.androida.ui.contactusdetails.ContactUsDetailsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideContactUsDetailsModelFactory
  implements Factory<ContactUsDetailsContract.ContactUsDetailsModel> {
  private final DependencyModule module;

  private final Provider<ContactUsDetailsManager> contactUsDetailsManagerProvider;

  public DependencyModule_ProvideContactUsDetailsModelFactory(
      DependencyModule module,
      Provider<ContactUsDetailsManager> contactUsDetailsManagerProvider) {
    this.module = module;
    this.contactUsDetailsManagerProvider = contactUsDetailsManagerProvider;
  }

  /**
   * A fresh manager lookup happens on every call. If that provider throws, the module method is
   * never reached, and a null model is turned into a NullPointerException.
   */
  @Override
  public ContactUsDetailsContract.ContactUsDetailsModel get() {
    return Preconditions.checkNotNull(
        module.provideContactUsDetailsModel(contactUsDetailsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideContactUsDetailsModelFactory create(
      DependencyModule module,
      Provider<ContactUsDetailsManager> contactUsDetailsManagerProvider) {
    return new DependencyModule_ProvideContactUsDetailsModelFactory(
        module, contactUsDetailsManagerProvider);
  }

  /**
   * Proxies {@link DependencyModule#provideContactUsDetailsModel(ContactUsDetailsManager)}.
   */
  public static ContactUsDetailsContract.ContactUsDetailsModel proxyProvideContactUsDetailsModel(
      DependencyModule instance,
      ContactUsDetailsManager contactUsDetailsManager) {
    // Skips the provider and uses the given manager as is, while keeping the same non-null check
    // on the result.
    return Preconditions.checkNotNull(
        instance.provideContactUsDetailsModel(contactUsDetailsManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
