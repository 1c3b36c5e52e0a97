/*
 * Fills the dependency fields of a LandingScreenActivity from ten providers. A caller builds the
 * injector with create or the constructor, which only store the providers, and then calls
 * injectMembers on an activity that already exists; no provider is asked for an object until that
 * call. injectMembers first fills the fields declared by the activity's base classes through those
 * classes' own injectors, then the activity's own fields through the static inject methods below.
 * Those static methods can also be called on their own to set a single field.
 */
package com.valririx.androida.ui.landingscreen;

import android.content.pm.PackageManager;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.ui.ValririxActionBarActivity_MembersInjector;
import com.valririx.androida.ui.base.BaseActivity_MembersInjector;
import com.valririx.androida.ui.login.LoginContract;
import com.valririx.androida.ui.login.LoginRequestManager;
import com.valririx.androida.ui.productdetail.ProductManager;
import com.valririx.androida.utils.ForcedUpgradeUtil;
import com.valririx.androida.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One instance can inject any number of activities, and each injectMembers call asks every
 * provider again, so whether two activities share an object depends only on the provider.
 */
public final class LandingScreenActivity_MembersInjector
    implements MembersInjector<LandingScreenActivity> {
  /**
   * Feeds two fields: the base-class analytics field and the activity's own analyticsManager
   * field.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider;

  private final Provider<HomeCacheHelper> homeCacheHelperProvider;

  private final Provider<DisplayImageOptions> optionsProvider;

  private final Provider<LoginRequestManager> loginRequestManagerProvider;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<LoginContract.Presenter> loginPresenterProvider;

  private final Provider<ForcedUpgradeUtil> forcedUpgradeUtilProvider;

  /**
   * Stores the providers without calling any of them, so a provider that cannot yet supply its
   * object does not fail at construction.
   */
  public LandingScreenActivity_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider,
      Provider<DisplayImageOptions> optionsProvider,
      Provider<LoginRequestManager> loginRequestManagerProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<LoginContract.Presenter> loginPresenterProvider,
      Provider<ForcedUpgradeUtil> forcedUpgradeUtilProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.gtmCheckUnverifiedUserConfigProvider = gtmCheckUnverifiedUserConfigProvider;
    this.homeCacheHelperProvider = homeCacheHelperProvider;
    this.optionsProvider = optionsProvider;
    this.loginRequestManagerProvider = loginRequestManagerProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.productManagerProvider = productManagerProvider;
    this.loginPresenterProvider = loginPresenterProvider;
    this.forcedUpgradeUtilProvider = forcedUpgradeUtilProvider;
  }

  /**
   * Static entry point that only wraps the constructor, passing the providers through in the same
   * order.
   */
  public static MembersInjector<LandingScreenActivity> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider,
      Provider<DisplayImageOptions> optionsProvider,
      Provider<LoginRequestManager> loginRequestManagerProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<LoginContract.Presenter> loginPresenterProvider,
      Provider<ForcedUpgradeUtil> forcedUpgradeUtilProvider) {
    return new LandingScreenActivity_MembersInjector(
        analyticsManagerProvider,
        userPreferencesProvider,
        gtmCheckUnverifiedUserConfigProvider,
        homeCacheHelperProvider,
        optionsProvider,
        loginRequestManagerProvider,
        packageManagerProvider,
        productManagerProvider,
        loginPresenterProvider,
        forcedUpgradeUtilProvider);
  }

  /**
   * Base-class fields are set before the activity's own, working down the class hierarchy from the
   * top, and the six base-class steps use their classes' injectors rather than touching those
   * fields here.
   */
  @Override
  public void injectMembers(LandingScreenActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    BaseActivity_MembersInjector.injectGtmCheckUnverifiedUserConfig(
        instance, gtmCheckUnverifiedUserConfigProvider.get());
    BaseActivity_MembersInjector.injectHomeCacheHelper(instance, homeCacheHelperProvider.get());
    ValririxActionBarActivity_MembersInjector.injectOptions(instance, optionsProvider.get());
    ValririxActionBarActivity_MembersInjector.injectLoginRequestManager(
        instance, loginRequestManagerProvider.get());
    // get() is called a second time here, so this field and the base-class analytics field hold
    // the same object only if the provider returns the same instance on each call.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectPackageManager(instance, packageManagerProvider.get());
    injectProductManager(instance, productManagerProvider.get());
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectForcedUpgradeUtil(instance, forcedUpgradeUtilProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible from this package. Nothing is checked,
   * so a null argument is stored as is.
   */
  public static void injectAnalyticsManager(
      LandingScreenActivity instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectPackageManager(
      LandingScreenActivity instance, PackageManager packageManager) {
    instance.packageManager = packageManager;
  }

  public static void injectProductManager(
      LandingScreenActivity instance, ProductManager productManager) {
    instance.productManager = productManager;
  }

  public static void injectLoginPresenter(
      LandingScreenActivity instance, LoginContract.Presenter loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  /**
   * Works like the other static inject methods. It sets one field and does not touch the rest, so
   * it can be called outside injectMembers.
   */
  public static void injectForcedUpgradeUtil(
      LandingScreenActivity instance, ForcedUpgradeUtil forcedUpgradeUtil) {
    instance.forcedUpgradeUtil = forcedUpgradeUtil;
  }
}
