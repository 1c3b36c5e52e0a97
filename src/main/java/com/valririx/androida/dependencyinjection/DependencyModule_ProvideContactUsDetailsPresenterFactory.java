/*
 * Builds a ContactUsDetailsContract.ContactUsDetailsPresenter from a ContactUsDetailsModel that it
 * obtains from a provider rather than holding directly. When that provider is the contact-details
 * model factory, each get chains manager to model to presenter, one module call per step.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.contactusdetails.ContactUsDetailsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideContactUsDetailsPresenterFactory
  implements Factory<ContactUsDetailsContract.ContactUsDetailsPresenter> {
  private final DependencyModule module;

  /**
   * Queried once per get call and not remembered, so repeated presenters share a model only if
   * this provider itself returns the same one.
   */
  private final Provider<ContactUsDetailsContract.ContactUsDetailsModel>
      contactUsDetailsModelProvider;

  public DependencyModule_ProvideContactUsDetailsPresenterFactory(
      DependencyModule module,
      Provider<ContactUsDetailsContract.ContactUsDetailsModel> contactUsDetailsModelProvider) {
    this.module = module;
    this.contactUsDetailsModelProvider = contactUsDetailsModelProvider;
  }

  @Override
  public ContactUsDetailsContract.ContactUsDetailsPresenter get() {
    return Preconditions.checkNotNull(
        module.provideContactUsDetailsPresenter(contactUsDetailsModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideContactUsDetailsPresenterFactory create(
      DependencyModule module,
      Provider<ContactUsDetailsContract.ContactUsDetailsModel> contactUsDetailsModelProvider) {
    return new DependencyModule_ProvideContactUsDetailsPresenterFactory(
        module, contactUsDetailsModelProvider);
  }

  /**
   * Proxies {@link DependencyModule#provideContactUsDetailsPresenter(ContactUsDetailsModel)}.
   */
  public static ContactUsDetailsContract.ContactUsDetailsPresenter proxyProvideContactUsDetailsPresenter(
      DependencyModule instance,
      ContactUsDetailsContract.ContactUsDetailsModel contactUsDetailsModel) {
    // Direct route that takes an already-built model, with the same null check on the presenter
    // returned.
    return Preconditions.checkNotNull(
        instance.provideContactUsDetailsPresenter(contactUsDetailsModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
