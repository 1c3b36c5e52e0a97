/*
 * Sets SellerInfoPresenterImpl's interactor field from a Dagger Provider. injectMembers takes a
 * value from the provider on each call, and the static injectInteractor writes the package-private
 * field directly, so that field cannot be made private while this class uses it.
 */
package com.valririx.androida.ui.seller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SellerInfoPresenterImpl_MembersInjector implements MembersInjector<SellerInfoPresenterImpl> {
  private final Provider<SellerContract.Model> interactorProvider;

  public SellerInfoPresenterImpl_MembersInjector(Provider<SellerContract.Model> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<SellerInfoPresenterImpl> create(
      Provider<SellerContract.Model> interactorProvider) {
    return new SellerInfoPresenterImpl_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(SellerInfoPresenterImpl instance) {
    injectInteractor(instance, interactorProvider.get());
  }

  public static void injectInteractor(SellerInfoPresenterImpl instance,
      SellerContract.Model interactor) {
    instance.interactor = interactor;
  }
}
