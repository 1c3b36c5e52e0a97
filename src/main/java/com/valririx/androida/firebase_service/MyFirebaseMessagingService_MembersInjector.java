/*
 * Dagger members injector that assigns MyFirebaseMessagingService's productManager field. The
 * provider is captured by create or by the constructor. Each injectMembers call takes a fresh
 * value from that provider and assigns it through the static injectProductManager.
 */
package com.valririx.androida.firebase_service;

import com.valririx.androida.ui.productdetail.ProductManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFirebaseMessagingService_MembersInjector
    implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<ProductManager> productManagerProvider;

  public MyFirebaseMessagingService_MembersInjector(
      Provider<ProductManager> productManagerProvider) {
    this.productManagerProvider = productManagerProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<ProductManager> productManagerProvider) {
    return new MyFirebaseMessagingService_MembersInjector(productManagerProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    injectProductManager(instance, productManagerProvider.get());
  }

  public static void injectProductManager(
      MyFirebaseMessagingService instance, ProductManager productManager) {
    // The field is written directly, so productManager must not be private in
    // MyFirebaseMessagingService.
    instance.productManager = productManager;
  }
}
