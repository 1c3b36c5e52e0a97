/*
 * Supplies a CartContract.Model on demand by asking the cart-manager and cart-database-helper
 * providers for values and passing them to DependencyModule.provideCartModel. The constructor and
 * the static create method build the same factory. proxyProvideCartModel skips the providers for
 * callers that already hold both dependencies.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.data.local.CartDbHelper;
import com.valririx.androida.ui.cart.CartContract;
import com.valririx.androida.ui.cart.CartManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideCartModelFactory
    implements Factory<CartContract.Model> {
  private final DependencyModule module;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<CartDbHelper> cartDbHelperProvider;

  public DependencyModule_ProvideCartModelFactory(
      DependencyModule module,
      Provider<CartManager> cartManagerProvider,
      Provider<CartDbHelper> cartDbHelperProvider) {
    this.module = module;
    this.cartManagerProvider = cartManagerProvider;
    this.cartDbHelperProvider = cartDbHelperProvider;
  }

  /**
   * Both providers are queried on every call, cart manager first and then helper, so whether
   * models share them depends on the providers. A null model throws NullPointerException with the
   * message below instead of being returned.
   */
  @Override
  public CartContract.Model get() {
    return Preconditions.checkNotNull(
        module.provideCartModel(cartManagerProvider.get(), cartDbHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideCartModelFactory create(
      DependencyModule module,
      Provider<CartManager> cartManagerProvider,
      Provider<CartDbHelper> cartDbHelperProvider) {
    return new DependencyModule_ProvideCartModelFactory(
        module, cartManagerProvider, cartDbHelperProvider);
  }

  /** Proxies {@link DependencyModule#provideCartModel(CartManager, CartDbHelper)}. */
  public static CartContract.Model proxyProvideCartModel(
      DependencyModule instance,
      CartManager cartManager,
      CartDbHelper cartDbHelper) {
    return Preconditions.checkNotNull(
        instance.provideCartModel(cartManager, cartDbHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
