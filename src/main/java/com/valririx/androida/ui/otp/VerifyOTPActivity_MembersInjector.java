/*
 * Fills every injected field of VerifyOTPActivity. The four fields it inherits from BaseActivity
 * are set through the static methods of BaseActivity_MembersInjector, then its own two presenters
 * are set. Each injectMembers call draws one value from each of the six providers, so whether
 * instances are shared depends on how the providers are scoped. The static inject methods write
 * the public fields directly and work without an injector instance.
 */
package com.valririx.androida.ui.otp;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.ui.base.BaseActivity_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyOTPActivity_MembersInjector implements MembersInjector<VerifyOTPActivity> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider;

  private final Provider<HomeCacheHelper> homeCacheHelperProvider;

  private final Provider<VerifyOTPContract.VerifyOTPPresenter> verifyOTPPresenterProvider;

  private final Provider<SendOTPContract.SendOTPPresenter> sendOTPPresenterProvider;

  /**
   * Holds the six providers for later injectMembers calls; nothing is drawn from them until then.
   */
  public VerifyOTPActivity_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider, Provider<UserPreferences> userPreferencesProvider, Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider, Provider<HomeCacheHelper> homeCacheHelperProvider, Provider<VerifyOTPContract.VerifyOTPPresenter> verifyOTPPresenterProvider, Provider<SendOTPContract.SendOTPPresenter> sendOTPPresenterProvider) {  
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.gtmCheckUnverifiedUserConfigProvider = gtmCheckUnverifiedUserConfigProvider;
    this.homeCacheHelperProvider = homeCacheHelperProvider;
    this.verifyOTPPresenterProvider = verifyOTPPresenterProvider;
    this.sendOTPPresenterProvider = sendOTPPresenterProvider;
  }

  /**
   * Static creator that takes the providers in the same order as the constructor.
   */
  public static MembersInjector<VerifyOTPActivity> create(Provider<AnalyticsManager> analyticsManagerProvider, Provider<UserPreferences> userPreferencesProvider, Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider, Provider<HomeCacheHelper> homeCacheHelperProvider, Provider<VerifyOTPContract.VerifyOTPPresenter> verifyOTPPresenterProvider, Provider<SendOTPContract.SendOTPPresenter> sendOTPPresenterProvider) {
    return new VerifyOTPActivity_MembersInjector(analyticsManagerProvider, userPreferencesProvider, gtmCheckUnverifiedUserConfigProvider, homeCacheHelperProvider, verifyOTPPresenterProvider, sendOTPPresenterProvider);
  }

  @Override
  public void injectMembers(VerifyOTPActivity instance) {
    // Inherited fields are set first and the presenters after, so the base-class dependencies are
    // already in place when the presenters are assigned.
    BaseActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    BaseActivity_MembersInjector.injectGtmCheckUnverifiedUserConfig(instance, gtmCheckUnverifiedUserConfigProvider.get());
    BaseActivity_MembersInjector.injectHomeCacheHelper(instance, homeCacheHelperProvider.get());
    // The contracts type the verify presenter as VerifyOTPContract.VerifyOTPPresenter and the send
    // presenter as SendOTPContract.SendOTPPresenter. The activity attaches both of them in its
    // onCreate.
    injectVerifyOTPPresenter(instance, verifyOTPPresenterProvider.get());
    injectSendOTPPresenter(instance, sendOTPPresenterProvider.get());
  }

  public static void injectVerifyOTPPresenter(VerifyOTPActivity instance, VerifyOTPContract.VerifyOTPPresenter verifyOTPPresenter) {
    instance.verifyOTPPresenter = verifyOTPPresenter;
  }

  public static void injectSendOTPPresenter(VerifyOTPActivity instance, SendOTPContract.SendOTPPresenter sendOTPPresenter) {
    instance.sendOTPPresenter = sendOTPPresenter;
  }
}
