/*
 * Fills the dependency fields of a LoginModel that already exists. injectMembers pulls one value
 * from each of seven Providers and hands it to a matching static setter, which writes straight
 * into the model's package-visible field. LoginModel_Factory calls the same static setters after
 * creating its instance, so both paths assign the same fields in the same order. The setters
 * overwrite whatever a field held and perform no null checks.
 */
package com.valririx.androida.ui.login;

import android.content.Context;

import com.valririx.androida.zenvoto.predict.ZenvotoPredictManager;
import com.valririx.androida.ui.cart.CartContract;
import com.valririx.androida.ui.favourite.FavouriteContract;
import com.valririx.androida.ui.favourite.FavouriteManager;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginModel_MembersInjector implements MembersInjector<LoginModel> {
  private final Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<FavouriteContract.Model> favouriteModelProvider;

  private final Provider<LoginRequestManager> loginRequestManagerProvider;

  private final Provider<FavouriteManager> favouriteManagerProvider;

  private final Provider<CartContract.Model> cartModelProvider;

  private final Provider<Context> contextProvider;

  public LoginModel_MembersInjector(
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

  public static MembersInjector<LoginModel> create(
      Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<FavouriteContract.Model> favouriteModelProvider,
      Provider<LoginRequestManager> loginRequestManagerProvider,
      Provider<FavouriteManager> favouriteManagerProvider,
      Provider<CartContract.Model> cartModelProvider,
      Provider<Context> contextProvider) {
    return new LoginModel_MembersInjector(
        zenvotoPredictManagerProvider,
        userPreferencesProvider,
        favouriteModelProvider,
        loginRequestManagerProvider,
        favouriteManagerProvider,
        cartModelProvider,
        contextProvider);
  }

  /**
   * Works on an object that was constructed elsewhere. Calling it a second time replaces all seven
   * fields with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(LoginModel instance) {
    // Each line fetches a new value from its provider rather than reusing one stored in this
    // injector.
    injectZenvotoPredictManager(instance, zenvotoPredictManagerProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectFavouriteModel(instance, favouriteModelProvider.get());
    injectLoginRequestManager(instance, loginRequestManagerProvider.get());
    injectFavouriteManager(instance, favouriteManagerProvider.get());
    injectCartModel(instance, cartModelProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * The static setters assign directly to LoginModel's fields. This only compiles because the
   * injector sits in the same package and those fields are not private.
   */
  public static void injectZenvotoPredictManager(
      LoginModel instance, ZenvotoPredictManager zenvotoPredictManager) {
    instance.zenvotoPredictManager = zenvotoPredictManager;
  }

  public static void injectUserPreferences(
      LoginModel instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectFavouriteModel(
      LoginModel instance, FavouriteContract.Model favouriteModel) {
    instance.favouriteModel = favouriteModel;
  }

  public static void injectLoginRequestManager(
      LoginModel instance, LoginRequestManager loginRequestManager) {
    instance.loginRequestManager = loginRequestManager;
  }

  public static void injectFavouriteManager(
      LoginModel instance, FavouriteManager favouriteManager) {
    instance.favouriteManager = favouriteManager;
  }

  public static void injectCartModel(LoginModel instance, CartContract.Model cartModel) {
    instance.cartModel = cartModel;
  }

  /**
   * The Context is stored exactly as given. Whether it is an application or an activity context is
   * decided by the binding behind contextProvider.
   */
  public static void injectContext(LoginModel instance, Context context) {
    instance.context = context;
  }
}
