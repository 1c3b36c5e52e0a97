/*
 * Produces a fully wired LoginModel for a Dagger graph. The factory holds one Provider per
 * dependency. Each get() call creates a bare LoginModel, then fills seven of its fields through
 * the static setters of LoginModel_MembersInjector. Every provider is asked again on each get(),
 * so whether two models share a dependency depends only on how that provider is scoped.
 */
package com.valririx.androida.ui.login;

import android.content.Context;

import com.valririx.androida.zenvoto.predict.ZenvotoPredictManager;
import com.valririx.androida.ui.cart.CartContract;
import com.valririx.androida.ui.favourite.FavouriteContract;
import com.valririx.androida.ui.favourite.FavouriteManager;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModel_Factory implements Factory<LoginModel> {
  private final Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<FavouriteContract.Model> favouriteModelProvider;

  private final Provider<LoginRequestManager> loginRequestManagerProvider;

  private final Provider<FavouriteManager> favouriteManagerProvider;

  private final Provider<CartContract.Model> cartModelProvider;

  private final Provider<Context> contextProvider;

  public LoginModel_Factory(
      Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<FavouriteContract.Model> favouriteModelProvider,
      Provider<LoginRequestManager> loginRequestManagerProvider,
      Provider<FavouriteManager> favouriteManagerProvider,
      Provider<CartContract.Model> cartModelProvider,
      Provider<Context> contextProvider) {
    this.zenvotoPredictManagerProvider = zenvotoPredictManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.favouriteModelProvider = favouriteModelProvider;
    this.loginRequestManagerProvider = loginRequestManagerProvider;
    this.favouriteManagerProvider = favouriteManagerProvider;
    this.cartModelProvider = cartModelProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoginModel get() {
    // The model is built with its no-argument constructor, so all of its dependency fields are
    // still unset while that constructor runs and only get values from the setter calls that
    // follow.
    LoginModel instance = new LoginModel();
    // Fields are filled one at a time, with one provider lookup each. If a provider throws, the
    // half-filled instance is never returned.
    LoginModel_MembersInjector.injectZenvotoPredictManager(
        instance, zenvotoPredictManagerProvider.get());
    LoginModel_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    LoginModel_MembersInjector.injectFavouriteModel(instance, favouriteModelProvider.get());
    LoginModel_MembersInjector.injectLoginRequestManager(
        instance, loginRequestManagerProvider.get());
    LoginModel_MembersInjector.injectFavouriteManager(instance, favouriteManagerProvider.get());
    LoginModel_MembersInjector.injectCartModel(instance, cartModelProvider.get());
    LoginModel_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the providers. No dependency is resolved until get() is
   * invoked.
   */
  public static LoginModel_Factory create(
      Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<FavouriteContract.Model> favouriteModelProvider,
      Provider<LoginRequestManager> loginRequestManagerProvider,
      Provider<FavouriteManager> favouriteManagerProvider,
      Provider<CartContract.Model> cartModelProvider,
      Provider<Context> contextProvider) {
    return new LoginModel_Factory(
        zenvotoPredictManagerProvider,
        userPreferencesProvider,
        favouriteModelProvider,
        loginRequestManagerProvider,
        favouriteManagerProvider,
        cartModelProvider,
        contextProvider);
  }

  /**
   * Returns a LoginModel with none of its dependencies set. The caller must fill its fields, for
   * example through the injector's static setters, before the model is usable.
   */
  public static LoginModel newLoginModel() {
    return new LoginModel();
  }
}
