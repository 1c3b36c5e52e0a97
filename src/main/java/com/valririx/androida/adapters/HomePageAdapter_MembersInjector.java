/*
 * Fills HomePageAdapter's options and homeCacheHelper fields through Dagger's MembersInjector
 * contract, from two providers given at creation. injectMembers takes one value from each provider
 * per call, so whether instances are shared depends on how those providers are scoped. The static
 * helpers make the same field assignments with values that are already at hand.
 */
package com.valririx.androida.adapters;

import com.valririx.androida.data.local.HomeCacheHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePageAdapter_MembersInjector implements MembersInjector<HomePageAdapter> {
  private final Provider<DisplayImageOptions> optionsProvider;

  private final Provider<HomeCacheHelper> homeCacheHelperProvider;

  public HomePageAdapter_MembersInjector(Provider<DisplayImageOptions> optionsProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider) {
    this.optionsProvider = optionsProvider;
    this.homeCacheHelperProvider = homeCacheHelperProvider;
  }

  public static MembersInjector<HomePageAdapter> create(Provider<DisplayImageOptions> optionsProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider) {
    return new HomePageAdapter_MembersInjector(optionsProvider, homeCacheHelperProvider);
  }

  @Override
  public void injectMembers(HomePageAdapter instance) {
    // Injects options first and then the cache helper, calling each provider's get once per
    // injected instance.
    injectOptions(instance, optionsProvider.get());
    injectHomeCacheHelper(instance, homeCacheHelperProvider.get());
  }

  public static void injectOptions(HomePageAdapter instance, DisplayImageOptions options) {
    // Writes the field directly, so it must not be private and HomePageAdapter must be in this
    // package.
    instance.options = options;
  }

  public static void injectHomeCacheHelper(HomePageAdapter instance, HomeCacheHelper homeCacheHelper) {
    instance.homeCacheHelper = homeCacheHelper;
  }
}
