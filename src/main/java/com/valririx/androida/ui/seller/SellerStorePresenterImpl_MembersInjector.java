/*
 * Sets a SellerStorePresenterImpl's sellerModel field from a provider. Each injectMembers call
 * takes a value from the provider at that moment, so whether presenters share one SellerModel
 * depends on how that provider is scoped.
 */
package com.valririx.androida.ui.seller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SellerStorePresenterImpl_MembersInjector
    implements MembersInjector<SellerStorePresenterImpl> {
  private final Provider<SellerModel> sellerModelProvider;

  public SellerStorePresenterImpl_MembersInjector(Provider<SellerModel> sellerModelProvider) {
    this.sellerModelProvider = sellerModelProvider;
  }

  public static MembersInjector<SellerStorePresenterImpl> create(
      Provider<SellerModel> sellerModelProvider) {
    return new SellerStorePresenterImpl_MembersInjector(sellerModelProvider);
  }

  @Override
  public void injectMembers(SellerStorePresenterImpl instance) {
    injectSellerModel(instance, sellerModelProvider.get());
  }

  public static void injectSellerModel(SellerStorePresenterImpl instance, SellerModel sellerModel) {
    instance.sellerModel = sellerModel;
  }
}
