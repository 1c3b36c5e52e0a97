/*
 * Fills three fields of an already-built ProductDetailModel: its product manager, its cart model
 * and its Context. The object holds one Provider per dependency. injectMembers pulls a value from
 * each provider and passes it to a static setter, which writes the matching field directly. The
 * setters can also be called alone to fill a single field.
 */
package com.valririx.androida.ui.productdetail;

import android.content.Context;

import com.valririx.androida.ui.cart.CartContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailModel_MembersInjector implements MembersInjector<ProductDetailModel> {
  private final Provider<ProductManager> productManagerProvider;

  private final Provider<CartContract.Model> cartModelProvider;

  private final Provider<Context> contextProvider;

  public ProductDetailModel_MembersInjector(Provider<ProductManager> productManagerProvider,
      Provider<CartContract.Model> cartModelProvider, Provider<Context> contextProvider) {
    this.productManagerProvider = productManagerProvider;
    this.cartModelProvider = cartModelProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Only stores the providers. No provider is asked for a value until injectMembers runs.
   */
  public static MembersInjector<ProductDetailModel> create(
      Provider<ProductManager> productManagerProvider,
      Provider<CartContract.Model> cartModelProvider, Provider<Context> contextProvider) {
    return new ProductDetailModel_MembersInjector(productManagerProvider, cartModelProvider,
        contextProvider);
  }

  @Override
  public void injectMembers(ProductDetailModel instance) {
    // Each call fetches values anew, so injecting the same model twice overwrites all three fields
    // with whatever the providers return at that moment.
    injectProductManager(instance, productManagerProvider.get());
    injectCartModel(instance, cartModelProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectProductManager(ProductDetailModel instance,
      ProductManager productManager) {
    instance.productManager = productManager;
  }

  public static void injectCartModel(ProductDetailModel instance,
      CartContract.Model cartModel) {
    instance.cartModel = cartModel;
  }

  public static void injectContext(ProductDetailModel instance, Context context) {
    instance.context = context;
  }
}
