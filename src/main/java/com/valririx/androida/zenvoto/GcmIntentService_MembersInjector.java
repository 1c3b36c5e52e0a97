/*
 * Dagger members injector that writes GcmIntentService.productManager from a provider.
 * injectMembers asks the provider on each call and hands the result to the static
 * injectProductManager, which assigns the package-private field directly. That field must stay
 * non-private for this class, in the same package, to reach it.
 */
package com.valririx.androida.zenvoto;

import com.valririx.androida.ui.productdetail.ProductManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GcmIntentService_MembersInjector implements MembersInjector<GcmIntentService> {
  private final Provider<ProductManager> productManagerProvider;

  public GcmIntentService_MembersInjector(Provider<ProductManager> productManagerProvider) {
    this.productManagerProvider = productManagerProvider;
  }

  public static MembersInjector<GcmIntentService> create(
      Provider<ProductManager> productManagerProvider) {
    return new GcmIntentService_MembersInjector(productManagerProvider);
  }

  @Override
  public void injectMembers(GcmIntentService instance) {
    injectProductManager(instance, productManagerProvider.get());
  }

  public static void injectProductManager(
      GcmIntentService instance, ProductManager productManager) {
    instance.productManager = productManager;
  }
}
