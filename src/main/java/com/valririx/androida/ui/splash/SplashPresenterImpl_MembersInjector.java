/*
 * Sets the user preferences, context and home cache helper of a SplashPresenterImpl. The providers
 * are kept from the constructor or create. injectMembers takes one value from each provider and
 * passes it to the matching static setter, which assigns the package-visible @Inject field
 * directly. The three fields are unrelated, so their order here does not matter.
 */
package com.valririx.androida.ui.splash;

import android.content.Context;

import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashPresenterImpl_MembersInjector implements MembersInjector<SplashPresenterImpl> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HomeCacheHelper> homeCacheHelperProvider;

  public SplashPresenterImpl_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Context> contextProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextProvider = contextProvider;
    this.homeCacheHelperProvider = homeCacheHelperProvider;
  }

  public static MembersInjector<SplashPresenterImpl> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Context> contextProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider) {
    return new SplashPresenterImpl_MembersInjector(userPreferencesProvider, contextProvider, homeCacheHelperProvider);
  }

  /**
   * Each provider is asked once per call, so every injected presenter gets whatever its provider
   * yields at that moment; a null from a provider leaves that field null.
   */
  @Override
  public void injectMembers(SplashPresenterImpl instance) {
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectContext(instance, contextProvider.get());
    injectHomeCacheHelper(instance, homeCacheHelperProvider.get());
  }

  public static void injectUserPreferences(SplashPresenterImpl instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectContext(SplashPresenterImpl instance, Context context) {
    instance.context = context;
  }

  /**
   * Other code can also call the setters on their own to give a presenter a specific helper
   * without any provider.
   */
  public static void injectHomeCacheHelper(SplashPresenterImpl instance, HomeCacheHelper homeCacheHelper) {
    instance.homeCacheHelper = homeCacheHelper;
  }
}
