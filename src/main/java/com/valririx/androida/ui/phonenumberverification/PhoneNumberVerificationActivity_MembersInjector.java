/*
 * Fills the injected fields of PhoneNumberVerificationActivity from six Dagger providers. Four
 * values (analytics manager, user preferences, GTM unverified-user config and home cache helper)
 * belong to the base activity and are set through BaseActivity_MembersInjector. The presenter and
 * the LoginRequestManager are set by this class's own static helpers. The constructor and create
 * only store the providers, and nothing is fetched until injectMembers runs.
 */
package com.valririx.androida.ui.phonenumberverification;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.ui.base.BaseActivity_MembersInjector;
import com.valririx.androida.ui.login.LoginRequestManager;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneNumberVerificationActivity_MembersInjector
    implements MembersInjector<PhoneNumberVerificationActivity> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider;

  private final Provider<HomeCacheHelper> homeCacheHelperProvider;

  private final Provider<PhoneVerificationContract.PhoneNumberVerificationPresenter>
      phoneNumberVerificationPresenterProvider;

  private final Provider<LoginRequestManager> loginRequestManagerProvider;

  public PhoneNumberVerificationActivity_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider,
      Provider<PhoneVerificationContract.PhoneNumberVerificationPresenter>
          phoneNumberVerificationPresenterProvider,
      Provider<LoginRequestManager> loginRequestManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.gtmCheckUnverifiedUserConfigProvider = gtmCheckUnverifiedUserConfigProvider;
    this.homeCacheHelperProvider = homeCacheHelperProvider;
    this.phoneNumberVerificationPresenterProvider = phoneNumberVerificationPresenterProvider;
    this.loginRequestManagerProvider = loginRequestManagerProvider;
  }

  public static MembersInjector<PhoneNumberVerificationActivity> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<HomeCacheHelper> homeCacheHelperProvider,
      Provider<PhoneVerificationContract.PhoneNumberVerificationPresenter>
          phoneNumberVerificationPresenterProvider,
      Provider<LoginRequestManager> loginRequestManagerProvider) {
    return new PhoneNumberVerificationActivity_MembersInjector(
        analyticsManagerProvider,
        userPreferencesProvider,
        gtmCheckUnverifiedUserConfigProvider,
        homeCacheHelperProvider,
        phoneNumberVerificationPresenterProvider,
        loginRequestManagerProvider);
  }

  @Override
  public void injectMembers(PhoneNumberVerificationActivity instance) {
    // Fills the base-activity fields first and the activity's own two fields after them. Each
    // provider's get() is called once per injection, so the activity receives whatever instance
    // each binding yields at that moment.
    BaseActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    BaseActivity_MembersInjector.injectGtmCheckUnverifiedUserConfig(
        instance, gtmCheckUnverifiedUserConfigProvider.get());
    BaseActivity_MembersInjector.injectHomeCacheHelper(instance, homeCacheHelperProvider.get());
    // The presenter is delivered typed by its contract interface, so the activity sees only the
    // PhoneNumberVerificationPresenter methods and not the concrete class.
    injectPhoneNumberVerificationPresenter(instance, phoneNumberVerificationPresenterProvider.get());
    injectLoginRequestManager(instance, loginRequestManagerProvider.get());
  }

  /**
   * Being public and static, it can be called by other injectors, in the same way this class calls
   * the BaseActivity_MembersInjector helpers.
   */
  public static void injectPhoneNumberVerificationPresenter(
      PhoneNumberVerificationActivity instance,
      PhoneVerificationContract.PhoneNumberVerificationPresenter
          phoneNumberVerificationPresenter) {
    instance.phoneNumberVerificationPresenter = phoneNumberVerificationPresenter;
  }

  /**
   * Assigns the activity field directly, so that field must stay visible within this package for
   * injection to compile.
   */
  public static void injectLoginRequestManager(
      PhoneNumberVerificationActivity instance,
      LoginRequestManager loginRequestManager) {
    instance.loginRequestManager = loginRequestManager;
  }
}
