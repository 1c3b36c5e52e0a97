/*
 * Builds the app's object graph with Dagger and fills the fields of activities, fragments,
 * presenters, models, adapters and services passed to its inject overloads. A Builder takes a
 * required AppModule and an optional DependencyModule, and the private constructor runs initialize
 * once to set up every provider field. Providers wrapped in DoubleCheck return the same object on
 * every get after the first, so those presenters and models are shared by all objects injected
 * through one component. The private get helpers build a new object on every call, so most
 * managers, preference wrappers, database helpers and config objects are not shared between
 * injections. plusUserComponent opens a nested component for wallet, order, address and checkout
 * step two screens. That nested component reuses this component's context, preferences, cart model
 * and image option providers.
 */
package com.valririx.androida.dependencyinjection;

import android.content.Context;
import android.content.pm.PackageManager;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.Analytics.AnalyticsManager_Factory;
import com.valririx.androida.MaintenanceModeActivity;
import com.valririx.androida.MaintenanceModeActivity_MembersInjector;
import com.valririx.androida.adapters.CategoryProductListAdapter;
import com.valririx.androida.adapters.CategoryProductListAdapter_MembersInjector;
import com.valririx.androida.adapters.HomePageAdapter;
import com.valririx.androida.adapters.HomePageAdapter_MembersInjector;
import com.valririx.androida.adapters.OffersAdapter;
import com.valririx.androida.adapters.OffersAdapter_MembersInjector;
import com.valririx.androida.adapters.PaymentOptionAdapter;
import com.valririx.androida.adapters.PaymentOptionAdapter_MembersInjector;
import com.valririx.androida.data.local.CartDbHelper;
import com.valririx.androida.data.local.CartDbHelper_Factory;
import com.valririx.androida.data.local.FavouriteIdDBHelper;
import com.valririx.androida.data.local.FavouriteIdDBHelper_Factory;
import com.valririx.androida.data.local.FavouriteItemDBHelper;
import com.valririx.androida.data.local.FavouriteItemDBHelper_Factory;
import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.data.local.HomeCacheHelper_Factory;
import com.valririx.androida.data.local.OrderDbHelper_Factory;
import com.valririx.androida.data.local.ShippingAddressDBHelper_Factory;
import com.valririx.androida.data.remote.request.checkout.PickupLocationsRequest_Factory;
import com.valririx.androida.data.remote.request.zenvoto.ZenvotoBaseRequest;
import com.valririx.androida.data.remote.request.zenvoto.LoginRequest;
import com.valririx.androida.data.remote.request.zenvoto.LogoutRequest;
import com.valririx.androida.data.remote.request.zenvoto.MessageOpenRequest;
import com.valririx.androida.data.remote.request.location.GovtAreasRequest_Factory;
import com.valririx.androida.data.remote.request.location.StatesRequest_Factory;
import com.valririx.androida.data.remote.request.order.CancelOrderReasonRequest_Factory;
import com.valririx.androida.data.remote.request.order.CancelOrderRequest_Factory;
import com.valririx.androida.data.remote.request.search.AlgoliaSearchClient;
import com.valririx.androida.data.remote.request.sellerratings.AddRatingRequest_Factory;
import com.valririx.androida.data.remote.request.sellerratings.LowRatingReasonsRequest_Factory;
import com.valririx.androida.data.remote.request.wallet.CustomerAccountNameRequest_Factory;
import com.valririx.androida.data.remote.request.wallet.GetBanksRequest_Factory;
import com.valririx.androida.data.remote.request.wallet.SaveBankDetailsRequest_Factory;
import com.valririx.androida.data.remote.request.wallet.TransactionHistoryRequest_Factory;
import com.valririx.androida.data.remote.request.wallet.WalletPayoutRequest_Factory;
import com.valririx.androida.data.remote.request.wishlist.SavedListAddItemRequest;
import com.valririx.androida.data.remote.request.wishlist.SavedListDeleteItemRequest;
import com.valririx.androida.data.remote.request.wishlist.SavedListDeleteItemRequest_Factory;
import com.valririx.androida.data.remote.request.wishlist.SavedListGetItemsRequest;
import com.valririx.androida.data.remote.request.wishlist.SavedListGetItemsRequest_Factory;
import com.valririx.androida.dependencyinjection.user.UserComponent;
import com.valririx.androida.dependencyinjection.user.UserModule;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideAddressModelFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideAddressPresenterFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideBankAccountModelFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideBankAccountPresenterFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideCancelOrderModelFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideCancelOrderPresenterFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideCheckoutStepTwoPresenterFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideCustomerDeliveryAddressModelFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideCustomerDeliveryAddressPresenterFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideFundMyWalletPresenterFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideValririxOrderHistoryModelFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideValririxOrderHistoryPresenterFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideOrderDetailsPresenterFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvidePayoutModelFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvidePayoutPresenterFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvidePickupLocationModelFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvidePickupLocationPresenterFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideTransactionHistoryModelFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideTransactionHistoryPresenterFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideUpdateAddressModelFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideUpdateAddressPresenterFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideYudalaOrderHistoryModelFactory;
import com.valririx.androida.dependencyinjection.user.UserModule_ProvideYudalaOrderHistoryPresenterFactory;
import com.valririx.androida.zenvoto.GcmIntentService;
import com.valririx.androida.zenvoto.GcmIntentService_MembersInjector;
import com.valririx.androida.zenvoto.MobileEngageManager;
import com.valririx.androida.zenvoto.MobileEngagePresenter;
import com.valririx.androida.zenvoto.MobileEngagePresenterImpl;
import com.valririx.androida.zenvoto.MobileEngagePresenterImpl_Factory;
import com.valririx.androida.zenvoto.MobileEngagePresenterImpl_MembersInjector;
import com.valririx.androida.zenvoto.predict.ZenvotoPredictManager;
import com.valririx.androida.zenvoto.predict.ZenvotoPredictManager_Factory;
import com.valririx.androida.gtm.GtmAirtimeScreenConfig;
import com.valririx.androida.gtm.GtmCartConfig;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserBuyNowConfig;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig_Factory;
import com.valririx.androida.gtm.GtmForcedUpgradeConfig;
import com.valririx.androida.gtm.GtmHomeScreenConfig;
import com.valririx.androida.gtm.GtmPriraLorSDKConfig;
import com.valririx.androida.gtm.GtmLogoutConfig;
import com.valririx.androida.gtm.GtmReccomendationsConfig;
import com.valririx.androida.ui.ValririxActionBarActivity_MembersInjector;
import com.valririx.androida.ui.address.AddressContract;
import com.valririx.androida.ui.address.AddressManager;
import com.valririx.androida.ui.address.AddressManager_Factory;
import com.valririx.androida.ui.address.AddressManager_MembersInjector;
import com.valririx.androida.ui.address.AddressPresenterImpl;
import com.valririx.androida.ui.address.ShippingAddressFragment;
import com.valririx.androida.ui.address.ShippingAddressFragment_MembersInjector;
import com.valririx.androida.ui.address.UpdateAddress.UpdateAddressContract;
import com.valririx.androida.ui.address.UpdateAddress.UpdateAddressFragment;
import com.valririx.androida.ui.address.UpdateAddress.UpdateAddressFragment_MembersInjector;
import com.valririx.androida.ui.airtimerecharge.AirtimeContract;
import com.valririx.androida.ui.airtimerecharge.AirtimeManager;
import com.valririx.androida.ui.airtimerecharge.AirtimeModel;
import com.valririx.androida.ui.airtimerecharge.AirtimePresenter;
import com.valririx.androida.ui.airtimerecharge.AirtimePresenter_MembersInjector;
import com.valririx.androida.ui.airtimerecharge.AirtimeRechargeFragment;
import com.valririx.androida.ui.airtimerecharge.AirtimeRechargeFragment_MembersInjector;
import com.valririx.androida.ui.airtimerecharge.NetworkAdapter;
import com.valririx.androida.ui.algoliasearch.SearchContract;
import com.valririx.androida.ui.algoliasearch.SearchFragment;
import com.valririx.androida.ui.algoliasearch.SearchFragment_MembersInjector;
import com.valririx.androida.ui.base.BaseActivity;
import com.valririx.androida.ui.base.BaseActivity_MembersInjector;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.ui.base.UserDataValidationPresenter;
import com.valririx.androida.ui.base.UserDataValidationPresenterImpl;
import com.valririx.androida.ui.cancelorder.CancelOrderContract;
import com.valririx.androida.ui.cancelorder.CancelOrderFragment;
import com.valririx.androida.ui.cancelorder.CancelOrderFragment_MembersInjector;
import com.valririx.androida.ui.cart.CartContract;
import com.valririx.androida.ui.cart.CartFragment;
import com.valririx.androida.ui.cart.CartFragment_MembersInjector;
import com.valririx.androida.ui.cart.CartManager;
import com.valririx.androida.ui.cart.CartManager_Factory;
import com.valririx.androida.ui.cart.CartManager_MembersInjector;
import com.valririx.androida.ui.cart.CartPresenterImpl;
import com.valririx.androida.ui.cart.CartPresenterImpl_MembersInjector;
import com.valririx.androida.ui.changepassword.ChangePasswordManager;
import com.valririx.androida.ui.changepassword.ChangePasswordPresenterImpl;
import com.valririx.androida.ui.changepassword.ChangePasswordPresenterImpl_MembersInjector;
import com.valririx.androida.ui.checkoutstepthree.CheckoutManager;
import com.valririx.androida.ui.checkoutstepthree.CheckoutManager_Factory;
import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreeContract;
import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreeFragment;
import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreeFragment_MembersInjector;
import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreeModel;
import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreeModel_MembersInjector;
import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreePresenterImpl;
import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreePresenterImpl_MembersInjector;
import com.valririx.androida.ui.checkoutstepthree.kongame.ValririxMeContract;
import com.valririx.androida.ui.checkoutstepthree.kongame.ValririxMeFragment;
import com.valririx.androida.ui.checkoutstepthree.kongame.ValririxMeFragment_MembersInjector;
import com.valririx.androida.ui.checkoutsteptwo.CheckOutStepTwoFragment;
import com.valririx.androida.ui.checkoutsteptwo.CheckOutStepTwoFragment_MembersInjector;
import com.valririx.androida.ui.checkoutsteptwo.CheckoutStepTwoContract;
import com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress.CustomerDeliveryAddressContract;
import com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress.CustomerDeliveryAddressFragment;
import com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress.CustomerDeliveryAddressFragment_MembersInjector;
import com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress.PickupLocationContract;
import com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress.PickupLocationFragment;
import com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress.PickupLocationFragment_MembersInjector;
import com.valririx.androida.ui.contactusdetails.ContactUsDetailsContract;
import com.valririx.androida.ui.contactusdetails.ContactUsDetailsFragment;
import com.valririx.androida.ui.contactusdetails.ContactUsDetailsFragment_MembersInjector;
import com.valririx.androida.ui.contactusdetails.ContactUsDetailsManager_Factory;
import com.valririx.androida.ui.customviews.ActionSheet;
import com.valririx.androida.ui.customviews.ActionSheet_MembersInjector;
import com.valririx.androida.networkmodule.CustomProgressDialog;
import com.valririx.androida.networkmodule.CustomProgressDialog_MembersInjector;
import com.valririx.androida.ui.customviews.OptionsDialog;
import com.valririx.androida.ui.customviews.OptionsDialog_MembersInjector;
import com.valririx.androida.ui.favourite.FavouriteContract;
import com.valririx.androida.ui.favourite.FavouriteManager;
import com.valririx.androida.ui.favourite.FavouriteManager_Factory;
import com.valririx.androida.ui.favourite.FavouriteModel;
import com.valririx.androida.ui.favourite.FavouritesFragment;
import com.valririx.androida.ui.favourite.FavouritesFragment_MembersInjector;
import com.valririx.androida.ui.favourite.adapter.MyWishListAdapter;
import com.valririx.androida.ui.favourite.adapter.MyWishListAdapter_MembersInjector;
import com.valririx.androida.ui.forgotpassword.ForgotPasswordManager;
import com.valririx.androida.ui.forgotpassword.ForgotPasswordManager_Factory;
import com.valririx.androida.ui.forgotpassword.ForgotPasswordManager_MembersInjector;
import com.valririx.androida.ui.forgotpassword.ForgotPasswordPresenterImpl;
import com.valririx.androida.ui.forgotpassword.ForgotPasswordPresenterImpl_MembersInjector;
import com.valririx.androida.ui.home.HomeManager;
import com.valririx.androida.ui.home.HomeScreenContract;
import com.valririx.androida.ui.home.HomeScreenFragment;
import com.valririx.androida.ui.home.HomeScreenFragment_MembersInjector;
import com.valririx.androida.ui.home.HomeScreenModel;
import com.valririx.androida.ui.home.HomeScreenModel_MembersInjector;
import com.valririx.androida.ui.home.HomeScreenPresenterImpl;
import com.valririx.androida.ui.home.HomeScreenPresenterImpl_MembersInjector;
import com.valririx.androida.ui.home.RecommendationsFactory;
import com.valririx.androida.ui.home.RecommendationsFactory_Factory;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity_MembersInjector;
import com.valririx.androida.ui.landingscreen.LandingScreenPresenterImpl;
import com.valririx.androida.ui.landingscreen.LandingScreenPresenterImpl_MembersInjector;
import com.valririx.androida.ui.location.LocationActivity;
import com.valririx.androida.ui.location.LocationActivity_MembersInjector;
import com.valririx.androida.ui.location.LocationContract;
import com.valririx.androida.ui.login.LoginContract;
import com.valririx.androida.ui.login.LoginFragment;
import com.valririx.androida.ui.login.LoginFragment_MembersInjector;
import com.valririx.androida.ui.login.LoginModel;
import com.valririx.androida.ui.login.LoginModel_Factory;
import com.valririx.androida.ui.login.LoginModel_MembersInjector;
import com.valririx.androida.ui.login.LoginPresenterImpl;
import com.valririx.androida.ui.login.LoginPresenterImpl_MembersInjector;
import com.valririx.androida.ui.login.LoginRequestManager;
import com.valririx.androida.ui.offersproductlist.OffersProductListContract;
import com.valririx.androida.ui.offersproductlist.OffersProductListFragment;
import com.valririx.androida.ui.offersproductlist.OffersProductListFragment_MembersInjector;
import com.valririx.androida.ui.offersproductlist.OffersProductListPresenterImpl;
import com.valririx.androida.ui.offersproductlist.OffersProductListPresenterImpl_MembersInjector;
import com.valririx.androida.ui.order.orderdetails.OrderDetailsContract;
import com.valririx.androida.ui.order.orderdetails.OrderDetailsFragment;
import com.valririx.androida.ui.order.orderdetails.OrderDetailsFragment_MembersInjector;
import com.valririx.androida.ui.order.orderhistory.OrderHistoryAdapter;
import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract;
import com.valririx.androida.ui.order.orderhistory.OrderHistoryFragment_MembersInjector;
import com.valririx.androida.ui.order.orderhistory.OrderManager_Factory;
import com.valririx.androida.ui.order.orderhistory.valririx.ValririxOrderHistoryFragment;
import com.valririx.androida.ui.order.orderhistory.valririx.ValririxOrderHistoryFragment_MembersInjector;
import com.valririx.androida.ui.order.orderhistory.yudala.YudalaOrderHistoryFragment;
import com.valririx.androida.ui.order.orderhistory.yudala.YudalaOrderHistoryFragment_MembersInjector;
import com.valririx.androida.ui.order.ordersummary.OrderSummaryContract;
import com.valririx.androida.ui.order.ordersummary.OrderSummaryFragment;
import com.valririx.androida.ui.order.ordersummary.OrderSummaryFragment_MembersInjector;
import com.valririx.androida.ui.order.ordersummary.OrderSummaryManager_Factory;
import com.valririx.androida.ui.otp.OTPCodeManager;
import com.valririx.androida.ui.otp.OTPCodeManager_Factory;
import com.valririx.androida.ui.otp.SendOTPContract;
import com.valririx.androida.ui.otp.SendOTPModel;
import com.valririx.androida.ui.otp.SendOTPModel_MembersInjector;
import com.valririx.androida.ui.otp.SendOTPPresenterImpl;
import com.valririx.androida.ui.otp.SendOTPPresenterImpl_MembersInjector;
import com.valririx.androida.ui.otp.VerifyOTPActivity;
import com.valririx.androida.ui.otp.VerifyOTPActivity_MembersInjector;
import com.valririx.androida.ui.otp.VerifyOTPContract;
import com.valririx.androida.ui.otp.VerifyOTPViewPresenterImpl;
import com.valririx.androida.ui.otp.VerifyOtpModel;
import com.valririx.androida.ui.otp.VerifyOtpModel_MembersInjector;
import com.valririx.androida.ui.phonenumberverification.PhoneNumberVerificationActivity;
import com.valririx.androida.ui.phonenumberverification.PhoneNumberVerificationActivity_MembersInjector;
import com.valririx.androida.ui.phonenumberverification.PhoneNumberVerificationPresenterImpl;
import com.valririx.androida.ui.phonenumberverification.PhoneNumberVerificationPresenterImpl_MembersInjector;
import com.valririx.androida.ui.phonenumberverification.PhoneVerificationContract;
import com.valririx.androida.ui.productdetail.ProductDetailContract;
import com.valririx.androida.ui.productdetail.ProductDetailFragment;
import com.valririx.androida.ui.productdetail.ProductDetailFragment_MembersInjector;
import com.valririx.androida.ui.productdetail.ProductDetailModel;
import com.valririx.androida.ui.productdetail.ProductDetailModel_MembersInjector;
import com.valririx.androida.ui.productdetail.ProductDetailPresenterImpl;
import com.valririx.androida.ui.productdetail.ProductDetailPresenterImpl_MembersInjector;
import com.valririx.androida.ui.productdetail.ProductManager;
import com.valririx.androida.ui.productreviews.ProductReviewsContract;
import com.valririx.androida.ui.productreviews.ProductReviewsFragment;
import com.valririx.androida.ui.productreviews.ProductReviewsFragment_MembersInjector;
import com.valririx.androida.ui.profile.ProfileContract;
import com.valririx.androida.ui.profile.ProfileFragment;
import com.valririx.androida.ui.profile.ProfileFragment_MembersInjector;
import com.valririx.androida.ui.profile.ProfileManager;
import com.valririx.androida.ui.profile.ProfileModel;
import com.valririx.androida.ui.profile.ProfileModel_MembersInjector;
import com.valririx.androida.ui.profile.ProfilePresenterImpl;
import com.valririx.androida.ui.profile.ProfilePresenterImpl_MembersInjector;
import com.valririx.androida.ui.search.SearchInteractor;
import com.valririx.androida.ui.search.SearchInteractor_MembersInjector;
import com.valririx.androida.ui.search.SearchListingContract;
import com.valririx.androida.ui.search.SearchListingPresenterImpl;
import com.valririx.androida.ui.search.SearchListingPresenterImpl_MembersInjector;
import com.valririx.androida.ui.seller.SellerContract;
import com.valririx.androida.ui.seller.SellerInfoPresenterImpl;
import com.valririx.androida.ui.seller.SellerInfoPresenterImpl_MembersInjector;
import com.valririx.androida.ui.seller.SellerInformationActivity;
import com.valririx.androida.ui.seller.SellerInformationActivity_MembersInjector;
import com.valririx.androida.ui.seller.SellerManager;
import com.valririx.androida.ui.seller.SellerManager_Factory;
import com.valririx.androida.ui.seller.SellerModel;
import com.valririx.androida.ui.seller.SellerStoreFragment;
import com.valririx.androida.ui.seller.SellerStoreFragment_MembersInjector;
import com.valririx.androida.ui.seller.SellerStorePresenterImpl;
import com.valririx.androida.ui.seller.SellerStorePresenterImpl_MembersInjector;
import com.valririx.androida.ui.signup.SignUpActivity;
import com.valririx.androida.ui.signup.SignUpActivity_MembersInjector;
import com.valririx.androida.ui.signup.SignUpFragment;
import com.valririx.androida.ui.signup.SignUpFragment_MembersInjector;
import com.valririx.androida.ui.signup.SignupContract;
import com.valririx.androida.ui.signup.SignupManager;
import com.valririx.androida.ui.signup.SignupPresenterImpl;
import com.valririx.androida.ui.signup.SignupPresenterImpl_MembersInjector;
import com.valririx.androida.ui.splash.SplashPresenterImpl;
import com.valririx.androida.ui.splash.SplashPresenterImpl_MembersInjector;
import com.valririx.androida.ui.submitissues.SubmitIssuesContract;
import com.valririx.androida.ui.submitissues.SubmitIssuesFragment;
import com.valririx.androida.ui.submitissues.SubmitIssuesFragment_MembersInjector;
import com.valririx.androida.ui.submitissues.SubmitIssuesManager_Factory;
import com.valririx.androida.ui.submitissues.SubmitIssuesPresenterImpl;
import com.valririx.androida.ui.tv.MultiChoiceManager_Factory;
import com.valririx.androida.ui.tv.TVContract;
import com.valririx.androida.ui.tv.TVFragment;
import com.valririx.androida.ui.tv.TVFragment_MembersInjector;
import com.valririx.androida.ui.wallet.bankaccount.BankAccountContract;
import com.valririx.androida.ui.wallet.bankaccount.BankAccountFragment;
import com.valririx.androida.ui.wallet.bankaccount.BankAccountFragment_MembersInjector;
import com.valririx.androida.ui.wallet.fundmywallet.FundMyWalletContract;
import com.valririx.androida.ui.wallet.fundmywallet.FundMyWalletTabFragment;
import com.valririx.androida.ui.wallet.fundmywallet.FundMyWalletTabFragment_MembersInjector;
import com.valririx.androida.ui.wallet.payout.PayoutContract;
import com.valririx.androida.ui.wallet.payout.PayoutFragment;
import com.valririx.androida.ui.wallet.payout.PayoutFragment_MembersInjector;
import com.valririx.androida.ui.wallet.transactionhistory.TransactionHistoryContract;
import com.valririx.androida.ui.wallet.transactionhistory.TransactionHistoryFragment;
import com.valririx.androida.ui.wallet.transactionhistory.TransactionHistoryFragment_MembersInjector;
import com.valririx.androida.ui.writeReview.WriteReviewContract;
import com.valririx.androida.ui.writeReview.WriteReviewFragment;
import com.valririx.androida.ui.writeReview.WriteReviewFragment_MembersInjector;
import com.valririx.androida.utils.ForcedUpgradeUtil;
import com.valririx.androida.utils.RatingUtil;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.utils.UserPreferences_Factory;
import com.valririx.androida.utils.crash.CrashFormActivity;
import com.valririx.androida.utils.crash.CrashFormActivity_MembersInjector;
import com.valririx.androida.utils.crash.CrashReceiverActivity;
import com.valririx.androida.utils.crash.CrashReceiverActivity_MembersInjector;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDependencyComponent implements DependencyComponent {
  /**
   * Context from the AppModule, cached by DoubleCheck, so every binding that reads it sees one
   * object. Almost every other provider and get helper depends on it, which is why initialize
   * assigns it first.
   */
  private Provider<Context> providesContextProvider;

  /**
   * Cached mobile engage presenter. Every AnalyticsManager built here receives it, and so does
   * HomeScreenPresenterImpl. injectLandingScreenPresenterImpl instead gets a separate
   * MobileEngagePresenterImpl from getMobileEngagePresenterImpl.
   */
  private Provider<MobileEngagePresenter> provideMobileEngagePresenterProvider;

  /**
   * One cached login presenter, read by both injectLoginFragment and injectLandingScreenActivity,
   * so those screens hold the same presenter object.
   */
  private Provider<LoginContract.Presenter> provideLoginPresenterProvider;

  private Provider<HomeScreenContract.Presenter> homeScreenPresenterProvider;

  /**
   * Cached cart presenter handed to every CartFragment injected by this component.
   */
  private Provider<CartContract.Presenter> provideCartPresenterProvider;

  /**
   * Cached image display options from the AppModule. Every list adapter and image-showing screen
   * receives them, including the nested component's OrderHistoryAdapter and OrderDetailsFragment.
   */
  private Provider<DisplayImageOptions> provideDisplayImageOptionsProvider;

  /**
   * Read twice by injectCheckoutStepThreeFragment for two differently named fields. Because the
   * provider is cached, both fields end up holding the same presenter.
   */
  private Provider<CheckoutStepThreeContract.Presenter>
      provideCheckoutStepThreePresenterProvider;

  /**
   * Cached checkout step three model, set on CheckoutStepThreePresenterImpl by its injector.
   */
  private Provider<CheckoutStepThreeContract.Model> provideCheckoutStepThreeModelProvider;

  /**
   * Unscoped factory stored without a DoubleCheck wrapper, so this component does not cache what
   * it returns. It serves as the preferences input to other factories here and to the nested user
   * component. Fragments and presenters get their UserPreferences from getUserPreferences instead.
   */
  private UserPreferences_Factory userPreferencesProvider;

  /**
   * Only passed to the cart model binding. Objects that need a CartManager directly, such as
   * CartPresenterImpl, get a new one from getCartManager.
   */
  private CartManager_Factory cartManagerProvider;

  /**
   * Only passed to the cart model binding. Direct CartDbHelper fields are filled by
   * getCartDbHelper.
   */
  private CartDbHelper_Factory cartDbHelperProvider;

  /**
   * Cached cart model for the whole component. It is shared by the checkout step three model,
   * landing presenter, login model, product detail model and cart presenter. The nested checkout
   * step two presenter also receives this provider.
   */
  private Provider<CartContract.Model> provideCartModelProvider;

  /**
   * Cached presenter read only by injectProductDetailFragment.
   */
  private Provider<ProductDetailContract.ProductDetailPresenter> presenterProvider;

  /**
   * Used only as an input to orderSummaryManagerProvider. Other code that needs a
   * RecommendationsFactory calls getRecommendationsFactory.
   */
  private RecommendationsFactory_Factory recommendationsFactoryProvider;

  private OrderSummaryManager_Factory orderSummaryManagerProvider;

  /**
   * Feeds only the order success presenter binding. Fragments and presenters get their
   * AnalyticsManager from getAnalyticsManager, which builds a new one per call.
   */
  private AnalyticsManager_Factory analyticsManagerProvider;

  /**
   * Cached presenter built from context, an order summary manager factory and the analytics
   * factory, and given to OrderSummaryFragment.
   */
  private Provider<OrderSummaryContract.Presenter> provideOrderSuccessPresenterProvider;

  /**
   * Cached presenter set on each OffersProductListFragment.
   */
  private Provider<OffersProductListContract.Presenter>
      offersProductListPresenterProvider;

  /**
   * This factory and the four below exist only to feed provideFavouriteModelProvider.
   */
  private FavouriteIdDBHelper_Factory favouriteIdDBHelperProvider;

  private FavouriteManager_Factory favouriteManagerProvider;

  private SavedListGetItemsRequest_Factory savedListGetItemsRequestProvider;

  private SavedListDeleteItemRequest_Factory savedListDeleteItemRequestProvider;

  private FavouriteItemDBHelper_Factory favouriteItemDBHelperProvider;

  /**
   * Cached favourite model shared by the login model, login request managers, product detail
   * presenter, category and offers adapters, and the favourite presenter. getProductManager does
   * not use it; it builds its own uncached FavouriteModel.
   */
  private Provider<FavouriteContract.Model> provideFavouriteModelProvider;

  /**
   * Cached PackageManager from the AppModule, set only on LandingScreenActivity.
   */
  private Provider<PackageManager> providePackageManagerProvider;

  private Provider<PhoneVerificationContract.PhoneNumberVerificationPresenter>
      providePhoneVerificationPresenterProvider;

  /**
   * One cached validation presenter shared by ProfilePresenterImpl and SignupPresenterImpl.
   */
  private Provider<UserDataValidationPresenter> provideUserDataValidationPresenterProvider;

  private Provider<HomeScreenContract.Model> provideHomeScreenModelProvider;

  private Provider<ProductDetailContract.Model> provideProductDetailModelProvider;

  private Provider<VerifyOTPContract.VerifyOTPPresenter> provideVerifyOTPPresenterProvider;

  private Provider<SendOTPContract.SendOTPPresenter> provideSendOTPPresenterProvider;

  private Provider<SignupContract.SignupPresenter> provideSignupPresenterProvider;

  private Provider<ProfileContract.ProfilePresenter> provideProfilePresenterProvider;

  private Provider<SellerContract.InfoPresenter> provideSellerInfoPresenterProvider;

  /**
   * Only feeds provideSellerModelProvider. The uncached seller model in getSellerModel builds its
   * own SellerManager.
   */
  private SellerManager_Factory sellerManagerProvider;

  /**
   * Cached seller model, read only by injectSellerInfoPresenterImpl. SellerStorePresenterImpl gets
   * a fresh model instead.
   */
  private Provider<SellerContract.Model> provideSellerModelProvider;

  private Provider<SellerContract.StorePresenter> provideSellerStorePresenterProvider;

  private Provider<FavouriteContract.Presenter> provideFavouritePresenterProvider;

  /**
   * Built from the cached favourite presenter provider and shared by MyWishListAdapter and
   * OffersAdapter.
   */
  private Provider<FavouriteContract.ItemPresenter> provideFavouriteItemPresenterProvider;

  private Provider<ProductReviewsContract.Presenter> provideProductReviewsPresenterProvider;

  private Provider<AirtimeContract.Presenter> provideAirtimePresenterProvider;

  /**
   * Manager factory consumed only by the contact-us model binding.
   */
  private ContactUsDetailsManager_Factory contactUsDetailsManagerProvider;

  private Provider<ContactUsDetailsContract.ContactUsDetailsModel>
      provideContactUsDetailsModelProvider;

  private Provider<ContactUsDetailsContract.ContactUsDetailsPresenter>
      provideContactUsDetailsPresenterProvider;

  /**
   * Manager factory consumed only by the submit issues model binding.
   */
  private SubmitIssuesManager_Factory submitIssuesManagerProvider;

  private Provider<SubmitIssuesContract.SubmitIssuesModel> provideSubmitIssuesModelProvider;

  private Provider<SubmitIssuesContract.SubmitIssuesPresenter>
      provideSubmitIssesPresenterProvider;

  /**
   * Used only by the TV presenter binding. Activities and presenters get their config from
   * getGtmCheckUnverifiedUserConfig.
   */
  private GtmCheckUnverifiedUserConfig_Factory gtmCheckUnverifiedUserConfigProvider;

  /**
   * Manager factory consumed only by provideTvModelProvider.
   */
  private MultiChoiceManager_Factory multiChoiceManagerProvider;

  private Provider<TVContract.Model> provideTvModelProvider;

  private Provider<TVContract.Presenter> provideTvPresenterProvider;

  /**
   * This request factory and the low-rating one below are inputs only to the write-review model
   * binding.
   */
  private AddRatingRequest_Factory addRatingRequestProvider;

  private LowRatingReasonsRequest_Factory lowRatingReasonsRequestProvider;

  private Provider<WriteReviewContract.Model> provideWriteReviewModelProvider;

  private Provider<WriteReviewContract.WriteReviewPresenter>
      provideWriteReviewPresenterProvider;

  /**
   * This request factory and the states one below are inputs only to the location model binding.
   */
  private GovtAreasRequest_Factory govtAreasRequestProvider;

  private StatesRequest_Factory statesRequestProvider;

  private Provider<LocationContract.Model> provideLocationModelProvider;

  private Provider<LocationContract.LocationPresenter> provideLocationPresenterProvider;

  /**
   * Not read anywhere in the outer class. The nested UserComponentImpl passes it to its pickup
   * location and delivery address model bindings.
   */
  private CheckoutManager_Factory checkoutManagerProvider;

  /**
   * Not read in the outer class either. The nested component passes it to its address and update
   * address bindings. The outer getAddressManager builds its own AddressManager.
   */
  private AddressManager_Factory addressManagerProvider;

  private Provider<SearchContract.Presenter> provideSearchPresenterProvider;

  private Provider<ValririxMeContract.Presenter> provideValririxMePresenterProvider;

  /**
   * Cached search listing model, set on SearchListingPresenterImpl as its search model.
   */
  private Provider<SearchListingContract.Model> provideSearchInteractorProvider;

  /**
   * Private, so a component exists only through Builder.build, which has already checked for the
   * AppModule. initialize must run here before any get helper is used, because every helper reads
   * provider fields that initialize assigns.
   */
  private DaggerDependencyComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating a component. Set the AppModule on the returned builder, then call
   * build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new AnalyticsManager on every call. Each one gets its own new ZenvotoPredictManager
   * but the shared cached context and mobile engage presenter. An object injected through both
   * BaseFragment and its own injector therefore holds two distinct AnalyticsManager objects.
   */
  private AnalyticsManager getAnalyticsManager() {
    return new AnalyticsManager(
        this.providesContextProvider.get(),
        new ZenvotoPredictManager(),
        provideMobileEngagePresenterProvider.get());
  }

  /**
   * Returns a new UserPreferences wrapper over the cached context on each call. Injectors often
   * call it more than once, so one object can hold several wrappers. For example, TVFragment gets
   * one for its BaseFragment field and another for its own field.
   */
  private UserPreferences getUserPreferences() {
    return new UserPreferences(this.providesContextProvider.get());
  }

  /**
   * New helper per call, each holding its own new UserPreferences rather than one shared with the
   * caller.
   */
  private CartDbHelper getCartDbHelper() {
    return new CartDbHelper(
        this.providesContextProvider.get(), getUserPreferences());
  }

  /**
   * New SDK config per call, set on both the checkout step three fragment and its presenter as
   * separate objects.
   */
  private GtmPriraLorSDKConfig getGtmPriraLorSDKConfig() {
    return new GtmPriraLorSDKConfig(this.providesContextProvider.get());
  }

  /**
   * New cart config per call. CheckoutStepThreeFragment and CartPresenterImpl each get their own.
   */
  private GtmCartConfig getGtmCartConfig() {
    return new GtmCartConfig(this.providesContextProvider.get());
  }

  /**
   * Creates the manager through the factory's no-argument method, then sets context and
   * preferences by field injection. This is the same path inject(CartManager) takes, so both
   * routes leave a CartManager filled the same way.
   */
  private CartManager getCartManager() {
    return injectCartManager(CartManager_Factory.newCartManager());
  }

  /**
   * New checkout manager per call, built with the cached context and a fresh preferences wrapper.
   * Used by injectCheckoutStepThreeModel.
   */
  private CheckoutManager getCheckoutManager() {
    return new CheckoutManager(
        this.providesContextProvider.get(), getUserPreferences());
  }

  /**
   * New RatingUtil per call, set only on OrderSummaryFragment.
   */
  private RatingUtil getRatingUtil() {
    return new RatingUtil(getUserPreferences());
  }

  /**
   * Calls the factory's static creator directly instead of gtmCheckUnverifiedUserConfigProvider,
   * so each call yields a separate config object.
   */
  private GtmCheckUnverifiedUserConfig getGtmCheckUnverifiedUserConfig() {
    return GtmCheckUnverifiedUserConfig_Factory.newGtmCheckUnverifiedUserConfig(
        this.providesContextProvider.get());
  }

  /**
   * New cache helper per call. Each BaseActivity subclass, the splash and landing presenters, the
   * offers presenter, the home model and the home page adapter all get their own instance.
   */
  private HomeCacheHelper getHomeCacheHelper() {
    return HomeCacheHelper_Factory.newHomeCacheHelper(
        this.providesContextProvider.get(), getUserPreferences());
  }

  /**
   * New manager per call. It is used by getLoginRequestManager and
   * injectMobileEngagePresenterImpl.
   */
  private MobileEngageManager getMobileEngageManager() {
    return new MobileEngageManager(
        this.providesContextProvider.get(), getUserPreferences());
  }

  /**
   * Combines fresh preferences and a fresh MobileEngageManager with the cached context and cached
   * favourite model. Every LoginRequestManager built here therefore shares that one favourite
   * model, while its other collaborators are new.
   */
  private LoginRequestManager getLoginRequestManager() {
    return new LoginRequestManager(
        getUserPreferences(),
        this.providesContextProvider.get(),
        getMobileEngageManager(),
        provideFavouriteModelProvider.get());
  }

  /**
   * New helper per call. Note that getFavouriteModel calls it directly and also indirectly through
   * getFavouriteManager.
   */
  private FavouriteIdDBHelper getFavouriteIdDBHelper() {
    return new FavouriteIdDBHelper(this.providesContextProvider.get());
  }

  /**
   * New manager per call, with its own FavouriteIdDBHelper and preferences.
   */
  private FavouriteManager getFavouriteManager() {
    return new FavouriteManager(
        this.providesContextProvider.get(),
        getUserPreferences(),
        getFavouriteIdDBHelper());
  }

  /**
   * New request per call, built from fresh preferences and the cached context.
   */
  private SavedListGetItemsRequest getSavedListGetItemsRequest() {
    return new SavedListGetItemsRequest(
        getUserPreferences(), this.providesContextProvider.get());
  }

  private SavedListDeleteItemRequest getSavedListDeleteItemRequest() {
    return new SavedListDeleteItemRequest(
        getUserPreferences(), this.providesContextProvider.get());
  }

  private FavouriteItemDBHelper getFavouriteItemDBHelper() {
    return new FavouriteItemDBHelper(this.providesContextProvider.get());
  }

  /**
   * Assembles an uncached FavouriteModel from five fresh collaborators. Because
   * getFavouriteIdDBHelper is called both here and inside getFavouriteManager, the model and its
   * manager hold different FavouriteIdDBHelper objects. Only getProductManager uses this model.
   */
  private FavouriteModel getFavouriteModel() {
    return new FavouriteModel(
        getFavouriteManager(),
        getSavedListGetItemsRequest(),
        getSavedListDeleteItemRequest(),
        getFavouriteIdDBHelper(),
        getFavouriteItemDBHelper());
  }

  /**
   * Add-item request used only by getProductManager.
   */
  private SavedListAddItemRequest getSavedListAddItemRequest() {
    return new SavedListAddItemRequest(
        getUserPreferences(), this.providesContextProvider.get());
  }

  /**
   * New factory per call, wrapping its own preferences. Used by getProductManager and
   * getHomeManager.
   */
  private RecommendationsFactory getRecommendationsFactory() {
    return new RecommendationsFactory(getUserPreferences());
  }

  /**
   * Every call builds a whole new graph under the ProductManager: preferences, an uncached
   * FavouriteModel with its helpers and requests, an add-item request and a
   * RecommendationsFactory. So the ProductManager objects held by different injected classes share
   * none of these collaborators; only the cached context is common.
   */
  private ProductManager getProductManager() {
    return new ProductManager(
        this.providesContextProvider.get(),
        getUserPreferences(),
        getFavouriteModel(),
        getSavedListAddItemRequest(),
        getRecommendationsFactory());
  }

  private GtmForcedUpgradeConfig getGtmForcedUpgradeConfig() {
    return new GtmForcedUpgradeConfig(this.providesContextProvider.get());
  }

  /**
   * New forced upgrade utility per call, pairing fresh preferences with a fresh forced upgrade
   * config. Set only on LandingScreenActivity.
   */
  private ForcedUpgradeUtil getForcedUpgradeUtil() {
    return new ForcedUpgradeUtil(getUserPreferences(), getGtmForcedUpgradeConfig());
  }

  /**
   * Creates the presenter through its no-argument factory method, then fills manager, context and
   * preferences by field injection. The result is a separate object from the cached
   * provideMobileEngagePresenterProvider instance.
   */
  private MobileEngagePresenterImpl getMobileEngagePresenterImpl() {
    return injectMobileEngagePresenterImpl(MobileEngagePresenterImpl_Factory.newMobileEngagePresenterImpl());
  }

  /**
   * Creates an empty LoginModel and runs injectLoginModel on it. Each LoginPresenterImpl injection
   * gets a new, fully filled model rather than a cached one.
   */
  private LoginModel getLoginModel() {
    return injectLoginModel(LoginModel_Factory.newLoginModel());
  }

  private GtmLogoutConfig getGtmLogoutConfig() {
    return new GtmLogoutConfig(this.providesContextProvider.get());
  }

  /**
   * New home screen config per call, set only on HomeScreenPresenterImpl.
   */
  private GtmHomeScreenConfig getGtmHomeScreenConfig() {
    return new GtmHomeScreenConfig(this.providesContextProvider.get());
  }

  private SellerManager getSellerManager() {
    return new SellerManager(this.providesContextProvider.get());
  }

  /**
   * Uncached seller model over a new SellerManager, used by injectSellerStorePresenterImpl.
   * SellerInfoPresenterImpl instead receives the cached provideSellerModelProvider instance.
   */
  private SellerModel getSellerModel() {
    return new SellerModel(getSellerManager());
  }

  /**
   * The constructor needs the cached context, and field injection then adds preferences. Used only
   * by injectPhoneNumberVerificationPresenterImpl.
   */
  private AddressManager getAddressManager() {
    return injectAddressManager(AddressManager_Factory.newAddressManager(this.providesContextProvider.get()));
  }

  private SignupManager getSignupManager() {
    return new SignupManager(this.providesContextProvider.get());
  }

  /**
   * No-argument creation followed by context injection, matching the getCartManager pattern.
   */
  private ForgotPasswordManager getForgotPasswordManager() {
    return injectForgotPasswordManager(ForgotPasswordManager_Factory.newForgotPasswordManager());
  }

  private ChangePasswordManager getChangePasswordManager() {
    return new ChangePasswordManager(this.providesContextProvider.get());
  }

  private GtmReccomendationsConfig getGtmReccomendationsConfig() {
    return new GtmReccomendationsConfig(this.providesContextProvider.get());
  }

  /**
   * New HomeManager per call, each with its own RecommendationsFactory and recommendations config.
   * Used by the offers list presenter and the home screen model.
   */
  private HomeManager getHomeManager() {
    return new HomeManager(
      this.providesContextProvider.get(),
      getRecommendationsFactory(),
      getGtmReccomendationsConfig());
  }

  /**
   * New OTP code manager per call, so SendOTPModel and VerifyOtpModel never hold the same one.
   */
  private OTPCodeManager getOTPCodeManager() {
    return OTPCodeManager_Factory.newOTPCodeManager(this.providesContextProvider.get());
  }

  private ProfileManager getProfileManager() {
    return new ProfileManager(this.providesContextProvider.get(), getUserPreferences());
  }

  private GtmCheckUnverifiedUserBuyNowConfig getGtmCheckUnverifiedUserBuyNowConfig() {
    return new GtmCheckUnverifiedUserBuyNowConfig(this.providesContextProvider.get());
  }

  private AirtimeManager getAirtimeManager() {
    return new AirtimeManager(getUserPreferences());
  }

  /**
   * Airtime model over a new AirtimeManager, which in turn wraps a fresh UserPreferences.
   */
  private AirtimeModel getAirtimeModel() {
    return new AirtimeModel(getAirtimeManager());
  }

  private GtmAirtimeScreenConfig getGtmAirtimeScreenConfig() {
    return new GtmAirtimeScreenConfig(this.providesContextProvider.get());
  }

  /**
   * Assigns every outer provider field exactly once, in dependency order. Each create call
   * captures the provider objects it is given, so a field must be set before any later create call
   * reads it; otherwise that factory would hold null. DoubleCheck wrappers cache the first result
   * per component, while bare factory fields stay uncached.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // First, because the context provider is an input to nearly every binding below and to the get
    // helpers.
    this.providesContextProvider =
        DoubleCheck.provider(AppModule_ProvidesContextFactory.create(builder.appModule));

    // Must be set before analyticsManagerProvider is created, since that factory captures this
    // provider.
    this.provideMobileEngagePresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideMobileEngagePresenterFactory.create(
                builder.dependencyModule));

    this.provideLoginPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideLoginPresenterFactory.create(builder.dependencyModule));

    this.homeScreenPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_HomeScreenPresenterFactory.create(builder.dependencyModule));

    this.provideCartPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideCartPresenterFactory.create(builder.dependencyModule));

    this.provideDisplayImageOptionsProvider =
        DoubleCheck.provider(
            AppModule_ProvideDisplayImageOptionsFactory.create(builder.appModule));

    this.provideCheckoutStepThreePresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideCheckoutStepThreePresenterFactory.create(
                builder.dependencyModule));

    this.provideCheckoutStepThreeModelProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideCheckoutStepThreeModelFactory.create(
                builder.dependencyModule));

    // Must precede the cart, recommendations, favourite, request, TV, write-review and location
    // bindings, all of which take this factory as their preferences input.
    this.userPreferencesProvider =
        UserPreferences_Factory.create(providesContextProvider);

    // The cart manager and cart DB helper factories must both exist before the cart model binding
    // captures them.
    this.cartManagerProvider =
        CartManager_Factory.create(providesContextProvider, userPreferencesProvider);

    this.cartDbHelperProvider =
        CartDbHelper_Factory.create(providesContextProvider, userPreferencesProvider);

    // The cart model is produced from the two factories above, and the DoubleCheck wrapper
    // computes it once. Every later consumer of provideCartModelProvider, including the nested
    // component, gets that one instance.
    this.provideCartModelProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideCartModelFactory.create(
                builder.dependencyModule, cartManagerProvider, cartDbHelperProvider));

    this.presenterProvider =
        DoubleCheck.provider(
            DependencyModule_PresenterFactory.create(builder.dependencyModule));

    this.recommendationsFactoryProvider =
        RecommendationsFactory_Factory.create(userPreferencesProvider);

    // Depends on recommendationsFactoryProvider just above, so these two lines cannot be swapped.
    this.orderSummaryManagerProvider =
        OrderSummaryManager_Factory.create(providesContextProvider, recommendationsFactoryProvider);

    // Built with a new ZenvotoPredictManager factory and the cached mobile engage presenter. It is
    // only consumed by the order success presenter binding on the next statement.
    this.analyticsManagerProvider =
        AnalyticsManager_Factory.create(
            providesContextProvider,
            ZenvotoPredictManager_Factory.create(),
            provideMobileEngagePresenterProvider);

    // Needs the context, order summary manager and analytics factories, all of which are already
    // assigned at this point.
    this.provideOrderSuccessPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideOrderSuccessPresenterFactory.create(
                builder.dependencyModule,
                providesContextProvider,
                orderSummaryManagerProvider,
                analyticsManagerProvider));

    this.offersProductListPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_OffersProductListPresenterFactory.create(
                builder.dependencyModule));

    // The next four assignments build the inputs to the favourite model. The FavouriteIdDBHelper
    // factory goes first because the favourite manager factory captures it.
    this.favouriteIdDBHelperProvider =
        FavouriteIdDBHelper_Factory.create(providesContextProvider);

    this.favouriteManagerProvider =
        FavouriteManager_Factory.create(
            providesContextProvider, userPreferencesProvider, favouriteIdDBHelperProvider);

    this.savedListGetItemsRequestProvider =
        SavedListGetItemsRequest_Factory.create(
            userPreferencesProvider, providesContextProvider);

    this.savedListDeleteItemRequestProvider =
        SavedListDeleteItemRequest_Factory.create(
            userPreferencesProvider, providesContextProvider);

    this.favouriteItemDBHelperProvider =
        FavouriteItemDBHelper_Factory.create(providesContextProvider);

    // The cached favourite model needs the five collaborators above. It must be assigned before
    // provideFavouritePresenterProvider, which captures it. getLoginRequestManager and several
    // injectors also read it later.
    this.provideFavouriteModelProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideFavouriteModelFactory.create(
                builder.dependencyModule,
                favouriteManagerProvider,
                savedListGetItemsRequestProvider,
                savedListDeleteItemRequestProvider,
                favouriteIdDBHelperProvider,
                favouriteItemDBHelperProvider));

    this.providePackageManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvidePackageManagerFactory.create(builder.appModule));

    this.providePhoneVerificationPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvidePhoneVerificationPresenterFactory.create(
                builder.dependencyModule));

    this.provideUserDataValidationPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideUserDataValidationPresenterFactory.create(
                builder.dependencyModule));

    this.provideHomeScreenModelProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideHomeScreenModelFactory.create(
                builder.dependencyModule));

    this.provideProductDetailModelProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideProductDetailModelFactory.create(
                builder.dependencyModule));

    this.provideVerifyOTPPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideVerifyOTPPresenterFactory.create(
                builder.dependencyModule));

    this.provideSendOTPPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideSendOTPPresenterFactory.create(
                builder.dependencyModule));

    this.provideSignupPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideSignupPresenterFactory.create(builder.dependencyModule));

    this.provideProfilePresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideProfilePresenterFactory.create(
                builder.dependencyModule));

    this.provideSellerInfoPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideSellerInfoPresenterFactory.create(
                builder.dependencyModule));

    // The seller manager factory must be created before the cached seller model binding that
    // captures it.
    this.sellerManagerProvider =
        SellerManager_Factory.create(providesContextProvider);

    this.provideSellerModelProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideSellerModelFactory.create(
                builder.dependencyModule, sellerManagerProvider));

    this.provideSellerStorePresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideSellerStorePresenterFactory.create(
                builder.dependencyModule));

    // Captures the cached favourite model, context and preferences. It is set before the item
    // presenter binding below, which takes this provider as input.
    this.provideFavouritePresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideFavouritePresenterFactory.create(
                builder.dependencyModule,
                provideFavouriteModelProvider,
                providesContextProvider,
                userPreferencesProvider));

    // Built from the same cached favourite presenter provider that the nested FavouritesFragment
    // injector reads.
    this.provideFavouriteItemPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideFavouriteItemPresenterFactory.create(
                builder.dependencyModule,
                provideFavouritePresenterProvider,
                providesContextProvider));

    this.provideProductReviewsPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideProductReviewsPresenterFactory.create(
                builder.dependencyModule));

    this.provideAirtimePresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideAirtimePresenterFactory.create(builder.dependencyModule));

    // Contact-us chain: manager factory, then cached model, then cached presenter. Each stage
    // captures the provider assigned just before it, so the order cannot be changed.
    this.contactUsDetailsManagerProvider =
        ContactUsDetailsManager_Factory.create(providesContextProvider);

    this.provideContactUsDetailsModelProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideContactUsDetailsModelFactory.create(
                builder.dependencyModule, contactUsDetailsManagerProvider));

    this.provideContactUsDetailsPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideContactUsDetailsPresenterFactory.create(
                builder.dependencyModule, provideContactUsDetailsModelProvider));

    // Same three-stage chain for submit issues. The presenter also captures the context provider.
    this.submitIssuesManagerProvider =
        SubmitIssuesManager_Factory.create(providesContextProvider);

    this.provideSubmitIssuesModelProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideSubmitIssuesModelFactory.create(
                builder.dependencyModule, submitIssuesManagerProvider));

    this.provideSubmitIssesPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideSubmitIssesPresenterFactory.create(
                builder.dependencyModule,
                provideSubmitIssuesModelProvider,
                providesContextProvider));

    // Config, manager and model must all be set before the TV presenter binding, which also takes
    // the preferences factory.
    this.gtmCheckUnverifiedUserConfigProvider =
        GtmCheckUnverifiedUserConfig_Factory.create(providesContextProvider);

    this.multiChoiceManagerProvider =
        MultiChoiceManager_Factory.create(userPreferencesProvider);

    this.provideTvModelProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideTvModelFactory.create(
                builder.dependencyModule, multiChoiceManagerProvider));

    this.provideTvPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideTvPresenterFactory.create(
                builder.dependencyModule,
                gtmCheckUnverifiedUserConfigProvider,
                userPreferencesProvider,
                provideTvModelProvider));

    // The two rating request factories feed the write-review model. The presenter after it also
    // needs the cached image options and preferences.
    this.addRatingRequestProvider =
        AddRatingRequest_Factory.create(userPreferencesProvider, providesContextProvider);

    this.lowRatingReasonsRequestProvider =
        LowRatingReasonsRequest_Factory.create(
            userPreferencesProvider, providesContextProvider);

    this.provideWriteReviewModelProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideWriteReviewModelFactory.create(
                builder.dependencyModule, addRatingRequestProvider, lowRatingReasonsRequestProvider));

    this.provideWriteReviewPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideWriteReviewPresenterFactory.create(
                builder.dependencyModule,
                provideWriteReviewModelProvider,
                provideDisplayImageOptionsProvider,
                userPreferencesProvider));

    // The area and state request factories feed the location model, which then feeds the location
    // presenter.
    this.govtAreasRequestProvider =
        GovtAreasRequest_Factory.create(userPreferencesProvider, providesContextProvider);

    this.statesRequestProvider =
        StatesRequest_Factory.create(userPreferencesProvider, providesContextProvider);

    this.provideLocationModelProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideLocationModelFactory.create(
                builder.dependencyModule, govtAreasRequestProvider, statesRequestProvider, userPreferencesProvider));

    this.provideLocationPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideLocationPresenterFactory.create(
                builder.dependencyModule, provideLocationModelProvider));

    this.provideSearchPresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideSearchPresenterFactory.create(
                builder.dependencyModule));

    this.provideValririxMePresenterProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideValririxMePresenterFactory.create(
                builder.dependencyModule));

    this.provideSearchInteractorProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideSearchInteractorFactory.create(builder.dependencyModule));

    // Assigned last and never read by the outer class. The nested UserComponentImpl captures them
    // when plusUserComponent is called, which can only happen after this constructor finishes.
    this.checkoutManagerProvider =
        CheckoutManager_Factory.create(providesContextProvider, userPreferencesProvider);

    this.addressManagerProvider =
        AddressManager_Factory.create(providesContextProvider, userPreferencesProvider);
  }

  /**
   * Each inject override delegates to a private injector that also returns the instance. The
   * return value is ignored here.
   */
  @Override
  public void inject(LoginFragment loginFragment) {
    injectLoginFragment(loginFragment);
  }

  @Override
  public void inject(HomeScreenFragment homeFragment) {
    injectHomeScreenFragment(homeFragment);
  }

  @Override
  public void inject(CartFragment cartFragment) {
    injectCartFragment(cartFragment);
  }

  @Override
  public void inject(CheckoutStepThreeFragment checkoutStepThreeFragment) {
    injectCheckoutStepThreeFragment(checkoutStepThreeFragment);
  }

  @Override
  public void inject(CheckoutStepThreePresenterImpl checkoutStepThreePresenterImpl) {
    injectCheckoutStepThreePresenterImpl(checkoutStepThreePresenterImpl);
  }

  @Override
  public void inject(CheckoutStepThreeModel checkoutStepThreeModel) {
    injectCheckoutStepThreeModel(checkoutStepThreeModel);
  }

  @Override
  public void inject(ProductDetailFragment productDetailFragment) {
    injectProductDetailFragment(productDetailFragment);
  }

  @Override
  public void inject(OrderSummaryFragment orderSummaryFragment) {
    injectOrderSummaryFragment(orderSummaryFragment);
  }

  @Override
  public void inject(OffersProductListFragment offersProductListFragment) {
    injectOffersProductListFragment(offersProductListFragment);
  }

  @Override
  public void inject(ZenvotoBaseRequest zenvotoBaseRequest) {
    // This class has no dependencies.
  }

  @Override
  public void inject(LoginRequest loginRequest) {
    // This class has no dependencies.
  }

  @Override
  public void inject(LogoutRequest logoutRequest) {
    // This class has no dependencies.
  }

  @Override
  public void inject(MessageOpenRequest messageOpenRequest) {
    // This class has no dependencies.
  }

  @Override
  public void inject(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {
    injectBaseFragment(fragment);
  }

  @Override
  public void inject(LandingScreenActivity bubbleActivity) {
    injectLandingScreenActivity(bubbleActivity);
  }

  @Override
  public void inject(PhoneNumberVerificationActivity phoneNumberVerificationActivity) {
    injectPhoneNumberVerificationActivity(phoneNumberVerificationActivity);
  }

  /**
   * Empty body: this component sets nothing on UserDataValidationPresenterImpl.
   */
  @Override
  public void inject(UserDataValidationPresenterImpl userDataValidationPresenterImpl) {}

  @Override
  public void inject(MaintenanceModeActivity maintenanceModeActivity) {
    injectMaintenanceModeActivity(maintenanceModeActivity);
  }

  @Override
  public void inject(ActionSheet actionSheet) {
    injectActionSheet(actionSheet);
  }

  @Override
  public void inject(CustomProgressDialog customProgressDialog) {
    injectCustomProgressDialog(customProgressDialog);
  }

  @Override
  public void inject(OptionsDialog optionsDialog) {
    injectOptionsDialog(optionsDialog);
  }

  @Override
  public void inject(CrashFormActivity crashFormActivity) {
    injectCrashFormActivity(crashFormActivity);
  }

  @Override
  public void inject(CrashReceiverActivity crashReceiverActivity) {
    injectCrashReceiverActivity(crashReceiverActivity);
  }

  @Override
  public void inject(SignUpActivity signUpActivity) {
    injectSignUpActivity(signUpActivity);
  }

  @Override
  public void inject(SplashPresenterImpl splashPresenterImpl) {
    injectSplashPresenterImpl(splashPresenterImpl);
  }

  @Override
  public void inject(LandingScreenPresenterImpl landingScreenPresenterImpl) {
    injectLandingScreenPresenterImpl(landingScreenPresenterImpl);
  }

  @Override
  public void inject(ProfilePresenterImpl profilePresenterImpl) {
    injectProfilePresenterImpl(profilePresenterImpl);
  }

  @Override
  public void inject(LoginPresenterImpl loginPresenterImpl) {
    injectLoginPresenterImpl(loginPresenterImpl);
  }

  @Override
  public void inject(HomeScreenPresenterImpl homeScreenPresenter) {
    injectHomeScreenPresenterImpl(homeScreenPresenter);
  }

  @Override
  public void inject(ProductDetailPresenterImpl productDetailPresenterImpl) {
    injectProductDetailPresenterImpl(productDetailPresenterImpl);
  }

  @Override
  public void inject(MobileEngagePresenterImpl mobileEngagePresenterImpl) {
    injectMobileEngagePresenterImpl(mobileEngagePresenterImpl);
  }

  @Override
  public void inject(ProductDetailModel productDetailModel) {
    injectProductDetailModel(productDetailModel);
  }

  @Override
  public void inject(SellerStorePresenterImpl sellerStorePresenterImpl) {
    injectSellerStorePresenterImpl(sellerStorePresenterImpl);
  }

  @Override
  public void inject(AddressPresenterImpl addressPresenterImpl) {
    // This class has no dependencies.
  }

  @Override
  public void inject(SellerModel sellerModel) {
    // This class has no dependencies.
  }

  @Override
  public void inject(PhoneNumberVerificationPresenterImpl phoneNumberVerificationPresenterImpl) {
    injectPhoneNumberVerificationPresenterImpl(phoneNumberVerificationPresenterImpl);
  }

  @Override
  public void inject(
      VerifyOTPViewPresenterImpl verifyOTPViewPresenterImpl) {
    injectVerifyOTPViewPresenterImpl(verifyOTPViewPresenterImpl);
  }

  @Override
  public void inject(GcmIntentService gcmIntentService) {
    injectGcmIntentService(gcmIntentService);
  }

  @Override
  public void inject(SignupPresenterImpl signupPresenterImpl) {
    injectSignupPresenterImpl(signupPresenterImpl);
  }

  @Override
  public void inject(SendOTPPresenterImpl sendOTPPresenterImpl) {
    injectSendOTPPresenterImpl(sendOTPPresenterImpl);
  }

  @Override
  public void inject(ForgotPasswordPresenterImpl forgotPasswordPresenterImpl) {
    injectForgotPasswordPresenterImpl(forgotPasswordPresenterImpl);
  }

  @Override
  public void inject(ChangePasswordPresenterImpl changePasswordPresenterImpl) {
    injectChangePasswordPresenterImpl(changePasswordPresenterImpl);
  }

  @Override
  public void inject(SubmitIssuesPresenterImpl submitIssuesPresenterImpl) {
    // This class has no dependencies.
  }

  @Override
  public void inject(OffersProductListPresenterImpl offersProductListPresenterImpl) {
    injectOffersProductListPresenterImpl(offersProductListPresenterImpl);
  }

  @Override
  public void inject(LoginModel loginModel) {
    injectLoginModel(loginModel);
  }

  @Override
  public void inject(VerifyOTPActivity verifyOTPActivity) {
    injectVerifyOTPActivity(verifyOTPActivity);
  }

  @Override
  public void inject(SignUpFragment signUpFragment) {
    injectSignUpFragment(signUpFragment);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    injectProfileFragment(profileFragment);
  }

  @Override
  public void inject(SendOTPModel sendOTPModel) {
    injectSendOTPModel(sendOTPModel);
  }

  @Override
  public void inject(SellerInformationActivity sellerInformationActivity) {
    injectSellerInformationActivity(sellerInformationActivity);
  }

  @Override
  public void inject(SellerInfoPresenterImpl sellerInfoPresenterImpl) {
    injectSellerInfoPresenterImpl(sellerInfoPresenterImpl);
  }

  @Override
  public void inject(SellerStoreFragment sellerStoreFragment) {
    injectSellerStoreFragment(sellerStoreFragment);
  }

  @Override
  public void inject(MyWishListAdapter myWishListAdapter) {
    injectMyWishListAdapter(myWishListAdapter);
  }

  @Override
  public void inject(CategoryProductListAdapter categoryProductListAdapter) {
    injectCategoryProductListAdapter(categoryProductListAdapter);
  }

  @Override
  public void inject(OffersAdapter offersAdapter) {
    injectOffersAdapter(offersAdapter);
  }

  @Override
  public void inject(VerifyOtpModel verifyOtpModel) {
    injectVerifyOtpModel(verifyOtpModel);
  }

  @Override
  public void inject(ProfileModel profileModel) {
    injectProfileModel(profileModel);
  }

  @Override
  public void inject(CartPresenterImpl cartPresenterImpl) {
    injectCartPresenterImpl(cartPresenterImpl);
  }

  @Override
  public void inject(ProductReviewsFragment productReviewsFragment) {
    injectProductReviewsFragment(productReviewsFragment);
  }

  /**
   * Runs the same field injection that getCartManager applies to a freshly created CartManager,
   * filling context and preferences on an instance the caller created.
   */
  @Override
  public void inject(CartManager cartManager) {
    injectCartManager(cartManager);
  }

  @Override
  public void inject(NetworkAdapter.NetworkViewHolder networkViewHolder) {
    // This class has no dependencies.
  }

  @Override
  public void inject(PaymentOptionAdapter paymentOptionAdapter) {
    injectPaymentOptionAdapter(paymentOptionAdapter);
  }

  @Override
  public void inject(AirtimePresenter airtimePresenter) {
    injectAirtimePresenter(airtimePresenter);
  }

  @Override
  public void inject(AirtimeRechargeFragment airtimeRechargeFragment) {
    injectAirtimeRechargeFragment(airtimeRechargeFragment);
  }

  @Override
  public void inject(HomeScreenModel homeScreenModel) {
    injectHomeScreenModel(homeScreenModel);
  }

  @Override
  public void inject(HomePageAdapter homePageAdapter) {
    injectHomePageAdapter(homePageAdapter);
  }

  @Override
  public void inject(ContactUsDetailsFragment contactUsDetailsFragment) {
    injectContactUsDetailsFragment(contactUsDetailsFragment);
  }

  @Override
  public void inject(SubmitIssuesFragment submitIssuesFragment) {
    injectSubmitIssuesFragment(submitIssuesFragment);
  }

  @Override
  public void inject(TVFragment tVFragment) {
    injectTVFragment(tVFragment);
  }

  @Override
  public void inject(WriteReviewFragment writeReviewFragment) {
    injectWriteReviewFragment(writeReviewFragment);
  }

  @Override
  public void inject(LocationActivity locationActivity) {
    injectLocationActivity(locationActivity);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    injectSearchFragment(searchFragment);
  }

  @Override
  public void inject(ValririxMeFragment valririxMeFragment) {
    injectValririxMeFragment(valririxMeFragment);
  }

  @Override
  public void inject(SearchListingPresenterImpl searchListingPresenterImpl) {
    injectSearchListingPresenterImpl(searchListingPresenterImpl);
  }

  @Override
  public void inject(SearchInteractor searchInteractor) {
    injectSearchInteractor(searchInteractor);
  }

  /**
   * Each call creates a separate nested component with its own cached wallet, order, address and
   * checkout step two presenters. Those objects are shared only among fragments injected through
   * the same returned UserComponent. A null module makes Preconditions.checkNotNull throw a
   * NullPointerException during construction.
   */
  @Override
  public UserComponent plusUserComponent(UserModule userModule) {
    return new UserComponentImpl(userModule);
  }

  /**
   * BaseFragment fields are filled first, then the login presenter. The presenter comes from the
   * shared cached provider, so repeated LoginFragment injections reuse it.
   */
  private LoginFragment injectLoginFragment(LoginFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    LoginFragment_MembersInjector.injectLoginPresenter(
        instance, provideLoginPresenterProvider.get());
    return instance;
  }

  /**
   * Calls getAnalyticsManager twice, once for the BaseFragment field and once for the fragment's
   * own field. The two fields therefore hold different AnalyticsManager objects that share only
   * the cached context and mobile engage presenter.
   */
  private HomeScreenFragment injectHomeScreenFragment(HomeScreenFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    HomeScreenFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    HomeScreenFragment_MembersInjector.injectHomeScreenPresenter(
        instance, homeScreenPresenterProvider.get());
    return instance;
  }

  /**
   * The presenter and image options are both cached, so every CartFragment receives the same two
   * objects. The BaseFragment fields are fresh per injection.
   */
  private CartFragment injectCartFragment(CartFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    CartFragment_MembersInjector.injectCartPresenter(instance, provideCartPresenterProvider.get());
    CartFragment_MembersInjector.injectOptions(instance, provideDisplayImageOptionsProvider.get());
    return instance;
  }

  /**
   * The checkout presenter field and the plain presenter field both read the same cached provider,
   * so they hold one object. The three AnalyticsManager-related calls, the DB helper, the SDK
   * config, the cart config and the new ZenvotoPredictManager are all fresh objects for this
   * instance.
   */
  private CheckoutStepThreeFragment injectCheckoutStepThreeFragment(
      CheckoutStepThreeFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    CheckoutStepThreeFragment_MembersInjector.injectAnalyticsManager(
        instance, getAnalyticsManager());
    CheckoutStepThreeFragment_MembersInjector.injectCartDbHelper(
        instance, getCartDbHelper());
    CheckoutStepThreeFragment_MembersInjector.injectSdkConfig(
        instance, getGtmPriraLorSDKConfig());
    CheckoutStepThreeFragment_MembersInjector.injectCheckoutPresenter(
        instance, provideCheckoutStepThreePresenterProvider.get());
    CheckoutStepThreeFragment_MembersInjector.injectZenvotoPredictManager(
        instance, new ZenvotoPredictManager());
    CheckoutStepThreeFragment_MembersInjector.injectPresenter(
        instance, provideCheckoutStepThreePresenterProvider.get());
    CheckoutStepThreeFragment_MembersInjector.injectGtmConfig(
        instance, getGtmCartConfig());
    return instance;
  }

  /**
   * Used by both getCartManager and inject(CartManager). The context comes from the cached
   * provider, while the preferences wrapper is new on each call.
   */
  private CartManager injectCartManager(CartManager instance) {
    CartManager_MembersInjector.injectContext(instance, providesContextProvider.get());
    CartManager_MembersInjector.injectPreferences(instance, getUserPreferences());
    return instance;
  }

  /**
   * Mixes fresh collaborators (CartManager, AnalyticsManager, preferences, SDK config,
   * ZenvotoPredictManager) with the cached checkout model and cached context. The CartManager here
   * is built through getCartManager, so it already has its context and preferences set.
   */
  private CheckoutStepThreePresenterImpl injectCheckoutStepThreePresenterImpl(
      CheckoutStepThreePresenterImpl instance) {
    CheckoutStepThreePresenterImpl_MembersInjector.injectManager(instance, getCartManager());
    CheckoutStepThreePresenterImpl_MembersInjector.injectAnalyticsManager(
        instance, getAnalyticsManager());
    CheckoutStepThreePresenterImpl_MembersInjector.injectUserPreferences(
        instance, getUserPreferences());
    CheckoutStepThreePresenterImpl_MembersInjector.injectCheckoutModel(
        instance, provideCheckoutStepThreeModelProvider.get());
    CheckoutStepThreePresenterImpl_MembersInjector.injectSdkConfig(
        instance, getGtmPriraLorSDKConfig());
    CheckoutStepThreePresenterImpl_MembersInjector.injectZenvotoPredictManager(
        instance, new ZenvotoPredictManager());
    CheckoutStepThreePresenterImpl_MembersInjector.injectContext(
        instance, providesContextProvider.get());
    return instance;
  }

  /**
   * The cached cart model is paired with a new checkout manager, preferences and cart DB helper.
   * The checkout manager and DB helper each wrap their own UserPreferences, distinct from the one
   * set directly on the model.
   */
  private CheckoutStepThreeModel injectCheckoutStepThreeModel(
      CheckoutStepThreeModel instance) {
    CheckoutStepThreeModel_MembersInjector.injectCartModel(
        instance, provideCartModelProvider.get());
    CheckoutStepThreeModel_MembersInjector.injectCheckoutManager(
        instance, getCheckoutManager());
    CheckoutStepThreeModel_MembersInjector.injectUserPreferences(
        instance, getUserPreferences());
    CheckoutStepThreeModel_MembersInjector.injectCartDbHelper(instance, getCartDbHelper());
    return instance;
  }

  /**
   * The presenter comes from the cached presenterProvider. As with HomeScreenFragment, the
   * BaseFragment and fragment-level AnalyticsManager fields receive two separate objects.
   */
  private ProductDetailFragment injectProductDetailFragment(ProductDetailFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    ProductDetailFragment_MembersInjector.injectProductDetailPresenter(
        instance, presenterProvider.get());
    ProductDetailFragment_MembersInjector.injectAnalyticsManager(
        instance, getAnalyticsManager());
    return instance;
  }

  /**
   * The cached order success presenter is set alongside a fresh AnalyticsManager and a fresh
   * RatingUtil for each fragment.
   */
  private OrderSummaryFragment injectOrderSummaryFragment(OrderSummaryFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    OrderSummaryFragment_MembersInjector.injectPresenter(
        instance, provideOrderSuccessPresenterProvider.get());
    OrderSummaryFragment_MembersInjector.injectAnalyticsManager(
        instance, getAnalyticsManager());
    OrderSummaryFragment_MembersInjector.injectRatingUtil(instance, getRatingUtil());
    return instance;
  }

  private OffersProductListFragment injectOffersProductListFragment(
      OffersProductListFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    OffersProductListFragment_MembersInjector.injectOffersProductListPresenter(
        instance, offersProductListPresenterProvider.get());
    return instance;
  }

  /**
   * The four BaseActivity fields. The same calls are repeated at the top of every activity
   * injector that extends this set, so a change here must be mirrored in each of them.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseActivity_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    BaseActivity_MembersInjector.injectGtmCheckUnverifiedUserConfig(
        instance, getGtmCheckUnverifiedUserConfig());
    BaseActivity_MembersInjector.injectHomeCacheHelper(instance, getHomeCacheHelper());
    return instance;
  }

  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    return instance;
  }

  /**
   * Fills fields in three layers, BaseActivity first, then ValririxActionBarActivity, then
   * LandingScreenActivity. The LoginRequestManager and ProductManager built here each carry their
   * own fresh collaborators, while the login presenter is the cached one shared with
   * LoginFragment.
   */
  private LandingScreenActivity injectLandingScreenActivity(LandingScreenActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseActivity_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    BaseActivity_MembersInjector.injectGtmCheckUnverifiedUserConfig(
        instance, getGtmCheckUnverifiedUserConfig());
    BaseActivity_MembersInjector.injectHomeCacheHelper(instance, getHomeCacheHelper());
    ValririxActionBarActivity_MembersInjector.injectOptions(
        instance, provideDisplayImageOptionsProvider.get());
    ValririxActionBarActivity_MembersInjector.injectLoginRequestManager(
        instance, getLoginRequestManager());
    LandingScreenActivity_MembersInjector.injectAnalyticsManager(
        instance, getAnalyticsManager());
    LandingScreenActivity_MembersInjector.injectPackageManager(
        instance, providePackageManagerProvider.get());
    LandingScreenActivity_MembersInjector.injectProductManager(
        instance, getProductManager());
    LandingScreenActivity_MembersInjector.injectLoginPresenter(
        instance, provideLoginPresenterProvider.get());
    LandingScreenActivity_MembersInjector.injectForcedUpgradeUtil(
        instance, getForcedUpgradeUtil());
    return instance;
  }

  /**
   * The BaseActivity fields come first, then the cached phone verification presenter and a fresh
   * LoginRequestManager.
   */
  private PhoneNumberVerificationActivity injectPhoneNumberVerificationActivity(
      PhoneNumberVerificationActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseActivity_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    BaseActivity_MembersInjector.injectGtmCheckUnverifiedUserConfig(
        instance, getGtmCheckUnverifiedUserConfig());
    BaseActivity_MembersInjector.injectHomeCacheHelper(instance, getHomeCacheHelper());
    PhoneNumberVerificationActivity_MembersInjector.injectPhoneNumberVerificationPresenter(
        instance, providePhoneVerificationPresenterProvider.get());
    PhoneNumberVerificationActivity_MembersInjector.injectLoginRequestManager(
        instance, getLoginRequestManager());
    return instance;
  }

  /**
   * Only an AnalyticsManager is set here, and none of the BaseActivity fields are filled.
   */
  private MaintenanceModeActivity injectMaintenanceModeActivity(
      MaintenanceModeActivity instance) {
    MaintenanceModeActivity_MembersInjector.injectAnalyticsManager(
        instance, getAnalyticsManager());
    return instance;
  }

  /**
   * Each of these small UI types receives a single fresh field: an AnalyticsManager, or
   * UserPreferences for OptionsDialog.
   */
  private ActionSheet injectActionSheet(ActionSheet instance) {
    ActionSheet_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    return instance;
  }

  private CustomProgressDialog injectCustomProgressDialog(CustomProgressDialog instance) {
    CustomProgressDialog_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    return instance;
  }

  private OptionsDialog injectOptionsDialog(OptionsDialog instance) {
    OptionsDialog_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    return instance;
  }

  private CrashFormActivity injectCrashFormActivity(CrashFormActivity instance) {
    CrashFormActivity_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    return instance;
  }

  private CrashReceiverActivity injectCrashReceiverActivity(CrashReceiverActivity instance) {
    CrashReceiverActivity_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    return instance;
  }

  /**
   * After the BaseActivity fields, a second, separate AnalyticsManager is set for the activity's
   * own field.
   */
  private SignUpActivity injectSignUpActivity(SignUpActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseActivity_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    BaseActivity_MembersInjector.injectGtmCheckUnverifiedUserConfig(instance, getGtmCheckUnverifiedUserConfig());
    BaseActivity_MembersInjector.injectHomeCacheHelper(instance, getHomeCacheHelper());
    SignUpActivity_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    return instance;
  }

  /**
   * Fresh preferences and cache helper, plus the cached context.
   */
  private SplashPresenterImpl injectSplashPresenterImpl(SplashPresenterImpl instance) {
    SplashPresenterImpl_MembersInjector.injectUserPreferences(
        instance, getUserPreferences());
    SplashPresenterImpl_MembersInjector.injectContext(instance, providesContextProvider.get());
    SplashPresenterImpl_MembersInjector.injectHomeCacheHelper(instance, getHomeCacheHelper());
    return instance;
  }

  /**
   * Shared by inject(MobileEngagePresenterImpl) and getMobileEngagePresenterImpl. The
   * MobileEngageManager set here wraps its own UserPreferences, separate from the one injected
   * directly into the presenter.
   */
  private MobileEngagePresenterImpl injectMobileEngagePresenterImpl(
      MobileEngagePresenterImpl instance) {
    MobileEngagePresenterImpl_MembersInjector.injectManager(instance, getMobileEngageManager());
    MobileEngagePresenterImpl_MembersInjector.injectContext(instance, providesContextProvider.get());
    MobileEngagePresenterImpl_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    return instance;
  }

  /**
   * Receives a newly built MobileEngagePresenterImpl rather than the cached
   * provideMobileEngagePresenterProvider instance that HomeScreenPresenterImpl gets. The cart
   * model, on the other hand, is the shared cached one.
   */
  private LandingScreenPresenterImpl injectLandingScreenPresenterImpl(
      LandingScreenPresenterImpl instance) {
    LandingScreenPresenterImpl_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    LandingScreenPresenterImpl_MembersInjector.injectProductManager(instance, getProductManager());
    LandingScreenPresenterImpl_MembersInjector.injectCartModel(instance,  provideCartModelProvider.get());
    LandingScreenPresenterImpl_MembersInjector.injectGtmCheckUnverifiedUserConfig(instance,
        getGtmCheckUnverifiedUserConfig());
    LandingScreenPresenterImpl_MembersInjector.injectHomeCacheHelper(instance, getHomeCacheHelper());
    LandingScreenPresenterImpl_MembersInjector.injectMobileEngagePresenter(instance, getMobileEngagePresenterImpl());
    LandingScreenPresenterImpl_MembersInjector.injectContext(instance, providesContextProvider.get());
    return instance;
  }

  /**
   * The SendOTPPresenterImpl injector's context and preferences are applied first, then
   * ProfilePresenterImpl's own fields. The presenter therefore ends up with two separate
   * UserPreferences objects, one per field, and the cached validation presenter shared with
   * signup.
   */
  private ProfilePresenterImpl injectProfilePresenterImpl(ProfilePresenterImpl instance) {
    SendOTPPresenterImpl_MembersInjector.injectContext(instance, providesContextProvider.get());
    SendOTPPresenterImpl_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    ProfilePresenterImpl_MembersInjector.injectPreferences(instance, getUserPreferences());
    ProfilePresenterImpl_MembersInjector.injectUserDataValidationPresenter(
        instance, provideUserDataValidationPresenterProvider.get());
    return instance;
  }

  /**
   * The cached favourite model is set directly, and it is also held by the LoginRequestManager
   * built here, so both see one favourite model. The FavouriteManager, in contrast, is a fresh
   * object unrelated to that model's own manager.
   */
  private LoginModel injectLoginModel(LoginModel instance) {
    LoginModel_MembersInjector.injectZenvotoPredictManager(
        instance, new ZenvotoPredictManager());
    LoginModel_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    LoginModel_MembersInjector.injectFavouriteModel(instance, provideFavouriteModelProvider.get());
    LoginModel_MembersInjector.injectLoginRequestManager(instance, getLoginRequestManager());
    LoginModel_MembersInjector.injectFavouriteManager(instance, getFavouriteManager());
    LoginModel_MembersInjector.injectCartModel(instance, provideCartModelProvider.get());
    LoginModel_MembersInjector.injectContext(instance, providesContextProvider.get());
    return instance;
  }

  /**
   * The LoginModel comes from getLoginModel, so each LoginPresenterImpl injection builds a
   * complete new model graph. That model holds a LoginRequestManager separate from the one set
   * directly on the presenter.
   */
  private LoginPresenterImpl injectLoginPresenterImpl(LoginPresenterImpl instance) {
    LoginPresenterImpl_MembersInjector.injectLoginRequestManager(
        instance, getLoginRequestManager());
    LoginPresenterImpl_MembersInjector.injectLoginModel(instance, getLoginModel());
    LoginPresenterImpl_MembersInjector.injectGtmCheckUnverifiedUserConfig(
        instance, getGtmCheckUnverifiedUserConfig());
    LoginPresenterImpl_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    LoginPresenterImpl_MembersInjector.injectContext(instance, providesContextProvider.get());
    return instance;
  }

  /**
   * Receives the cached mobile engage presenter and the cached home screen model, plus fresh
   * logout and home screen configs.
   */
  private HomeScreenPresenterImpl injectHomeScreenPresenterImpl(HomeScreenPresenterImpl instance) {
    HomeScreenPresenterImpl_MembersInjector.injectContext(
      instance, providesContextProvider.get());
    HomeScreenPresenterImpl_MembersInjector.injectHomeScreenModel(
        instance, provideHomeScreenModelProvider.get());
    HomeScreenPresenterImpl_MembersInjector.injectUserPreferences(
          instance, getUserPreferences());
    HomeScreenPresenterImpl_MembersInjector.injectMobileEngagePresenter(
        instance, provideMobileEngagePresenterProvider.get());
    HomeScreenPresenterImpl_MembersInjector.injectGtmLogoutConfig(
        instance, getGtmLogoutConfig());
    HomeScreenPresenterImpl_MembersInjector.injectConfig(
        instance, getGtmHomeScreenConfig());
    return instance;
  }

  /**
   * Cached context, product model and favourite model are combined with a fresh analytics manager,
   * config, cart DB helper, predict manager and preferences.
   */
  private ProductDetailPresenterImpl injectProductDetailPresenterImpl(
      ProductDetailPresenterImpl instance) {
    ProductDetailPresenterImpl_MembersInjector.injectContext(
        instance, providesContextProvider.get());
    ProductDetailPresenterImpl_MembersInjector.injectAnalyticsManager(
        instance, getAnalyticsManager());
    ProductDetailPresenterImpl_MembersInjector.injectGtmCheckUnverifiedUserConfig(
        instance, getGtmCheckUnverifiedUserConfig());
    ProductDetailPresenterImpl_MembersInjector.injectCartDbHelper(
        instance, getCartDbHelper());
    ProductDetailPresenterImpl_MembersInjector.injectZenvotoPredictManager(
        instance, new ZenvotoPredictManager());
    ProductDetailPresenterImpl_MembersInjector.injectUserPreferences(
        instance, getUserPreferences());
    ProductDetailPresenterImpl_MembersInjector.injectProductModel(
        instance, provideProductDetailModelProvider.get());
    ProductDetailPresenterImpl_MembersInjector.injectFavouriteModel(
        instance, provideFavouriteModelProvider.get());
    return instance;
  }

  /**
   * Each injection builds a whole new ProductManager graph through getProductManager, while the
   * cart model is the cached shared one.
   */
  private ProductDetailModel injectProductDetailModel(ProductDetailModel instance) {
    ProductDetailModel_MembersInjector.injectProductManager(instance, getProductManager());
    ProductDetailModel_MembersInjector.injectCartModel(
      instance, provideCartModelProvider.get());
    ProductDetailModel_MembersInjector.injectContext(instance, providesContextProvider.get());
    return instance;
  }

  /**
   * Receives a fresh SellerModel from getSellerModel, not the cached provideSellerModelProvider
   * instance used by SellerInfoPresenterImpl.
   */
  private SellerStorePresenterImpl injectSellerStorePresenterImpl(
      SellerStorePresenterImpl instance) {
    SellerStorePresenterImpl_MembersInjector.injectSellerModel(
        instance, getSellerModel());
    return instance;
  }

  private AddressManager injectAddressManager(AddressManager instance) {
    AddressManager_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    return instance;
  }

  /**
   * Same pattern as the profile presenter: SendOTPPresenterImpl fields first, then the presenter's
   * own preferences and a fresh AddressManager.
   */
  private PhoneNumberVerificationPresenterImpl injectPhoneNumberVerificationPresenterImpl(
      PhoneNumberVerificationPresenterImpl instance) {
    SendOTPPresenterImpl_MembersInjector.injectContext(instance, providesContextProvider.get());
    SendOTPPresenterImpl_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    PhoneNumberVerificationPresenterImpl_MembersInjector.injectUserPreferences(
          instance, getUserPreferences());
    PhoneNumberVerificationPresenterImpl_MembersInjector.injectAddressManager(
          instance, getAddressManager());
    return instance;
  }

  /**
   * Only the SendOTPPresenterImpl context and preferences fields are set on this presenter.
   */
  private VerifyOTPViewPresenterImpl injectVerifyOTPViewPresenterImpl(
      VerifyOTPViewPresenterImpl instance) {
    SendOTPPresenterImpl_MembersInjector.injectContext(instance, providesContextProvider.get());
    SendOTPPresenterImpl_MembersInjector.injectUserPreferences(
        instance, getUserPreferences());
    return instance;
  }

  /**
   * Only a ProductManager is set, built fresh with its whole collaborator graph.
   */
  private GcmIntentService injectGcmIntentService(GcmIntentService instance) {
    GcmIntentService_MembersInjector.injectProductManager(
      instance, getProductManager());
    return instance;
  }

  /**
   * SendOTPPresenterImpl fields first, then the signup manager, a fresh LoginRequestManager, a
   * second preferences wrapper and the cached validation presenter.
   */
  private SignupPresenterImpl injectSignupPresenterImpl(SignupPresenterImpl instance) {
    SendOTPPresenterImpl_MembersInjector.injectContext(instance, providesContextProvider.get());
    SendOTPPresenterImpl_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    SignupPresenterImpl_MembersInjector.injectSignupManager(instance, getSignupManager());
    SignupPresenterImpl_MembersInjector.injectLoginRequestManager(
        instance, getLoginRequestManager());
    SignupPresenterImpl_MembersInjector.injectPreferences(instance, getUserPreferences());
    SignupPresenterImpl_MembersInjector.injectUserDataValidationPresenter(
        instance, provideUserDataValidationPresenterProvider.get());
    return instance;
  }

  private SendOTPPresenterImpl injectSendOTPPresenterImpl(SendOTPPresenterImpl instance) {
    SendOTPPresenterImpl_MembersInjector.injectContext(instance, providesContextProvider.get());
    SendOTPPresenterImpl_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    return instance;
  }

  private ForgotPasswordManager injectForgotPasswordManager(ForgotPasswordManager instance) {
    ForgotPasswordManager_MembersInjector.injectContext(
      instance, providesContextProvider.get());
    return instance;
  }

  /**
   * The ForgotPasswordManager set here has already had its context injected by
   * getForgotPasswordManager.
   */
  private ForgotPasswordPresenterImpl injectForgotPasswordPresenterImpl(
      ForgotPasswordPresenterImpl instance) {
    ForgotPasswordPresenterImpl_MembersInjector.injectForgotPasswordManager(
        instance, getForgotPasswordManager());
    return instance;
  }

  /**
   * New manager and preferences per injection; the context is the cached one.
   */
  private ChangePasswordPresenterImpl injectChangePasswordPresenterImpl(
      ChangePasswordPresenterImpl instance) {
    ChangePasswordPresenterImpl_MembersInjector.injectChangePasswordManager(
        instance, getChangePasswordManager());
    ChangePasswordPresenterImpl_MembersInjector.injectPreferences(instance, getUserPreferences());
    ChangePasswordPresenterImpl_MembersInjector.injectContext(
        instance, providesContextProvider.get());
    return instance;
  }

  /**
   * New HomeManager and HomeCacheHelper per injection, alongside the cached context.
   */
  private OffersProductListPresenterImpl injectOffersProductListPresenterImpl(
      OffersProductListPresenterImpl instance) {
    OffersProductListPresenterImpl_MembersInjector.injectHomeManager(
        instance, getHomeManager());
    OffersProductListPresenterImpl_MembersInjector.injectContext(
        instance, providesContextProvider.get());
    OffersProductListPresenterImpl_MembersInjector.injectUserPreferences(
          instance, getUserPreferences());
    OffersProductListPresenterImpl_MembersInjector.injectHomeCacheHelper(
        instance, getHomeCacheHelper());
    return instance;
  }

  /**
   * After the BaseActivity fields, two cached presenters for verifying and for re-sending the OTP
   * are set.
   */
  private VerifyOTPActivity injectVerifyOTPActivity(VerifyOTPActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseActivity_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    BaseActivity_MembersInjector.injectGtmCheckUnverifiedUserConfig(
        instance, getGtmCheckUnverifiedUserConfig());
    BaseActivity_MembersInjector.injectHomeCacheHelper(instance, getHomeCacheHelper());
    VerifyOTPActivity_MembersInjector.injectVerifyOTPPresenter(
        instance, provideVerifyOTPPresenterProvider.get());
    VerifyOTPActivity_MembersInjector.injectSendOTPPresenter(
        instance, provideSendOTPPresenterProvider.get());
    return instance;
  }

  /**
   * Cached signup presenter plus the cached context for the fragment's own context field.
   */
  private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    SignUpFragment_MembersInjector.injectSignupPresenter(
        instance, provideSignupPresenterProvider.get());
    SignUpFragment_MembersInjector.injectContext(instance, providesContextProvider.get());
    return instance;
  }

  /**
   * Cached profile presenter and cached image options.
   */
  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    ProfileFragment_MembersInjector.injectProfilePresenter(
        instance, provideProfilePresenterProvider.get());
    ProfileFragment_MembersInjector.injectOptions(instance, provideDisplayImageOptionsProvider.get());
    return instance;
  }

  /**
   * Only a fresh OTPCodeManager is set here; VerifyOtpModel gets its own separate one.
   */
  private SendOTPModel injectSendOTPModel(SendOTPModel instance) {
    SendOTPModel_MembersInjector.injectOtpCodeManager(instance, getOTPCodeManager());
    return instance;
  }

  /**
   * BaseActivity fields, then the cached seller info presenter.
   */
  private SellerInformationActivity injectSellerInformationActivity(
      SellerInformationActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseActivity_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    BaseActivity_MembersInjector.injectGtmCheckUnverifiedUserConfig(
        instance, getGtmCheckUnverifiedUserConfig());
    BaseActivity_MembersInjector.injectHomeCacheHelper(instance, getHomeCacheHelper());
    SellerInformationActivity_MembersInjector.injectInfoPresenter(
        instance, provideSellerInfoPresenterProvider.get());
    return instance;
  }

  /**
   * Injects the cached seller model, unlike injectSellerStorePresenterImpl, which builds a fresh
   * one.
   */
  private SellerInfoPresenterImpl injectSellerInfoPresenterImpl(
      SellerInfoPresenterImpl instance) {
    SellerInfoPresenterImpl_MembersInjector.injectInteractor(
        instance, provideSellerModelProvider.get());
    return instance;
  }

  /**
   * Cached seller store presenter, shared by every SellerStoreFragment injected by this component.
   */
  private SellerStoreFragment injectSellerStoreFragment(SellerStoreFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    SellerStoreFragment_MembersInjector.injectPresenter(
        instance, provideSellerStorePresenterProvider.get());
    return instance;
  }

  /**
   * The item presenter and image options are cached and shared with other adapters; only the
   * preferences wrapper is new.
   */
  private MyWishListAdapter injectMyWishListAdapter(MyWishListAdapter instance) {
    MyWishListAdapter_MembersInjector.injectItemPresenter(
        instance, provideFavouriteItemPresenterProvider.get());
    MyWishListAdapter_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    MyWishListAdapter_MembersInjector.injectOptions(
        instance, provideDisplayImageOptionsProvider.get());
    return instance;
  }

  /**
   * Cached favourite model and image options, plus a fresh AnalyticsManager per adapter.
   */
  private CategoryProductListAdapter injectCategoryProductListAdapter(
      CategoryProductListAdapter instance) {
    CategoryProductListAdapter_MembersInjector.injectFavouriteModel(
        instance, provideFavouriteModelProvider.get());
    CategoryProductListAdapter_MembersInjector.injectAnalyticsManager(
        instance, getAnalyticsManager());
    CategoryProductListAdapter_MembersInjector.injectOptions(
        instance, provideDisplayImageOptionsProvider.get());
    return instance;
  }

  /**
   * Shares the cached item presenter with MyWishListAdapter and the cached favourite model with
   * the category adapter. The preferences wrapper is new.
   */
  private OffersAdapter injectOffersAdapter(OffersAdapter instance) {
    OffersAdapter_MembersInjector.injectItemPresenter(
        instance, provideFavouriteItemPresenterProvider.get());
    OffersAdapter_MembersInjector.injectFavouriteModel(
        instance, provideFavouriteModelProvider.get());
    OffersAdapter_MembersInjector.injectMOptions(
        instance, provideDisplayImageOptionsProvider.get());
    OffersAdapter_MembersInjector.injectPrefs(instance, getUserPreferences());
    return instance;
  }

  private VerifyOtpModel injectVerifyOtpModel(VerifyOtpModel instance) {
    VerifyOtpModel_MembersInjector.injectOtpCodeManager(instance, getOTPCodeManager());
    return instance;
  }

  /**
   * New ProfileManager and preferences per injection; each holds its own wrapper.
   */
  private ProfileModel injectProfileModel(ProfileModel instance) {
    ProfileModel_MembersInjector.injectProfileManager(instance, getProfileManager());
    ProfileModel_MembersInjector.injectContext(instance, providesContextProvider.get());
    ProfileModel_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    return instance;
  }

  /**
   * Sets ten fields. Fresh objects cover the manager, analytics, two configs for unverified users,
   * the cart config, the DB helper and two preference fields, which receive separate wrappers. The
   * cart model and context are the cached shared ones.
   */
  private CartPresenterImpl injectCartPresenterImpl(CartPresenterImpl instance) {
    CartPresenterImpl_MembersInjector.injectManager(instance, getCartManager());
    CartPresenterImpl_MembersInjector.injectAnalyticsManager(
        instance, getAnalyticsManager());
    CartPresenterImpl_MembersInjector.injectPreferences(instance, getUserPreferences());
    CartPresenterImpl_MembersInjector.injectGtmConfig(instance, getGtmCartConfig());
    CartPresenterImpl_MembersInjector.injectCartDbHelper(instance, getCartDbHelper());
    CartPresenterImpl_MembersInjector.injectGtmCheckUnverifiedBuyNowConfig(
        instance, getGtmCheckUnverifiedUserBuyNowConfig());
    CartPresenterImpl_MembersInjector.injectGtmCheckUnverifiedUserConfig(
        instance, getGtmCheckUnverifiedUserConfig());
    CartPresenterImpl_MembersInjector.injectCartModel(
        instance, provideCartModelProvider.get());
    CartPresenterImpl_MembersInjector.injectContext(instance, providesContextProvider.get());
    CartPresenterImpl_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    return instance;
  }

  /**
   * Cached product reviews presenter.
   */
  private ProductReviewsFragment injectProductReviewsFragment(ProductReviewsFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    ProductReviewsFragment_MembersInjector.injectPresenter(
        instance, provideProductReviewsPresenterProvider.get());
    return instance;
  }

  /**
   * Cached context and a fresh preferences wrapper for each payment option adapter.
   */
  private PaymentOptionAdapter injectPaymentOptionAdapter(PaymentOptionAdapter instance) {
    PaymentOptionAdapter_MembersInjector.injectContext(
        instance, providesContextProvider.get());
    PaymentOptionAdapter_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    return instance;
  }

  /**
   * The AirtimeModel, airtime config and preferences are all built fresh, so the model's inner
   * AirtimeManager wraps yet another UserPreferences.
   */
  private AirtimePresenter injectAirtimePresenter(AirtimePresenter instance) {
    AirtimePresenter_MembersInjector.injectAirtimeModel(instance, getAirtimeModel());
    AirtimePresenter_MembersInjector.injectConfig(instance, getGtmAirtimeScreenConfig());
    AirtimePresenter_MembersInjector.injectPreferences(instance, getUserPreferences());
    return instance;
  }

  /**
   * Cached airtime presenter, shared by every AirtimeRechargeFragment from this component.
   */
  private AirtimeRechargeFragment injectAirtimeRechargeFragment(AirtimeRechargeFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    AirtimeRechargeFragment_MembersInjector.injectAirtimePresenter(
        instance, provideAirtimePresenterProvider.get());
    return instance;
  }

  /**
   * New cache helper, ProductManager graph, HomeManager and preferences, with the cached context.
   */
  private HomeScreenModel injectHomeScreenModel(HomeScreenModel instance) {
    HomeScreenModel_MembersInjector.injectHomeCacheHelper(instance, getHomeCacheHelper());
    HomeScreenModel_MembersInjector.injectProductManager(instance, getProductManager());
    HomeScreenModel_MembersInjector.injectHomeManager(instance, getHomeManager());
    HomeScreenModel_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    HomeScreenModel_MembersInjector.injectContext(instance, providesContextProvider.get());
    return instance;
  }

  /**
   * Cached image options and a fresh HomeCacheHelper per adapter.
   */
  private HomePageAdapter injectHomePageAdapter(HomePageAdapter instance) {
    HomePageAdapter_MembersInjector.injectOptions(
        instance, provideDisplayImageOptionsProvider.get());
    HomePageAdapter_MembersInjector.injectHomeCacheHelper(instance, getHomeCacheHelper());
    return instance;
  }

  /**
   * Cached contact-us presenter, whose model and manager were captured in initialize.
   */
  private ContactUsDetailsFragment injectContactUsDetailsFragment(
      ContactUsDetailsFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    ContactUsDetailsFragment_MembersInjector.injectPresenter(
        instance, provideContactUsDetailsPresenterProvider.get());
    return instance;
  }

  /**
   * Cached submit issues presenter.
   */
  private SubmitIssuesFragment injectSubmitIssuesFragment(SubmitIssuesFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    SubmitIssuesFragment_MembersInjector.injectSubmitIssuespresenter(
        instance, provideSubmitIssesPresenterProvider.get());
    return instance;
  }

  /**
   * The TV presenter is cached, but its preferences field is filled with a fresh wrapper, separate
   * from the BaseFragment one.
   */
  private TVFragment injectTVFragment(TVFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    TVFragment_MembersInjector.injectTvPresenter(instance, provideTvPresenterProvider.get());
    TVFragment_MembersInjector.injectUserPreference(instance, getUserPreferences());
    return instance;
  }

  /**
   * Cached write-review presenter, built in initialize from the model, image options and
   * preferences.
   */
  private WriteReviewFragment injectWriteReviewFragment(WriteReviewFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    WriteReviewFragment_MembersInjector.injectWriteReviewPresenter(
        instance, provideWriteReviewPresenterProvider.get());
    return instance;
  }

  /**
   * BaseActivity fields, then the cached location presenter.
   */
  private LocationActivity injectLocationActivity(LocationActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseActivity_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    BaseActivity_MembersInjector.injectGtmCheckUnverifiedUserConfig(
        instance, getGtmCheckUnverifiedUserConfig());
    BaseActivity_MembersInjector.injectHomeCacheHelper(instance, getHomeCacheHelper());
    LocationActivity_MembersInjector.injectPresenter(
        instance, provideLocationPresenterProvider.get());
    return instance;
  }

  private SearchFragment injectSearchFragment(SearchFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    SearchFragment_MembersInjector.injectSearchPresenter(
        instance, provideSearchPresenterProvider.get());
    // A new AlgoliaSearchClient per injected fragment, created directly rather than through a
    // provider.
    SearchFragment_MembersInjector.injectAlgoliaSearchClient(
        instance, new AlgoliaSearchClient());
    return instance;
  }

  /**
   * Cached presenter shared by every ValririxMeFragment from this component.
   */
  private ValririxMeFragment injectValririxMeFragment(ValririxMeFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManager());
    BaseFragment_MembersInjector.injectUserPreferences(instance, getUserPreferences());
    ValririxMeFragment_MembersInjector.injectPresenter(
        instance, provideValririxMePresenterProvider.get());
    return instance;
  }

  /**
   * Cached search model and a fresh ZenvotoPredictManager.
   */
  private SearchListingPresenterImpl injectSearchListingPresenterImpl(
      SearchListingPresenterImpl instance) {
    SearchListingPresenterImpl_MembersInjector.injectSearchModel(
        instance, provideSearchInteractorProvider.get());
    SearchListingPresenterImpl_MembersInjector.injectZenvotoPredictManager(
        instance, new ZenvotoPredictManager());
    return instance;
  }

  /**
   * A fresh ProductManager graph plus the cached context.
   */
  private SearchInteractor injectSearchInteractor(SearchInteractor instance) {
    SearchInteractor_MembersInjector.injectManager(instance, getProductManager());
    SearchInteractor_MembersInjector.injectContext(instance, providesContextProvider.get());
    return instance;
  }

  /**
   * Collects the two modules before a component exists. Setters reject null immediately, and build
   * enforces that the AppModule was supplied.
   */
  public static final class Builder {
    /**
     * Required; the context, image options and package manager bindings all come from it.
     */
    private AppModule appModule;

    /**
     * Optional; build replaces a missing value with a new DependencyModule.
     */
    private DependencyModule dependencyModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when appModule was never set, with the module's canonical class
     * name in the message. A missing DependencyModule is filled with a default instance instead.
     * Each call constructs a new component, so building twice gives two graphs with separate
     * cached objects.
     */
    public DependencyComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (dependencyModule == null) {
        this.dependencyModule = new DependencyModule();
      }
      return new DaggerDependencyComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException on null, so a bad module fails here
     * rather than later in build.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dependencyModule(DependencyModule dependencyModule) {
      this.dependencyModule = Preconditions.checkNotNull(dependencyModule);
      return this;
    }
  }

  /**
   * Inner class, so it reads the enclosing component's provider fields and get helpers directly.
   * Its bindings therefore share the outer cached context, cart model, image options and favourite
   * presenter, while its own DoubleCheck providers are cached only per instance.
   */
  private final class UserComponentImpl implements UserComponent {
    /**
     * Kept after initialize for getPresenter, which calls the module directly each time an
     * UpdateAddressFragment is injected.
     */
    private UserModule userModule;

    private Provider<FundMyWalletContract.Presenter> provideFundMyWalletPresenterProvider;

    private Provider<TransactionHistoryContract.Model> provideTransactionHistoryModelProvider;

    private TransactionHistoryRequest_Factory transactionHistoryRequestProvider;

    private Provider<TransactionHistoryContract.Presenter>
        provideTransactionHistoryPresenterProvider;

    private SaveBankDetailsRequest_Factory saveBankDetailsRequestProvider;

    private GetBanksRequest_Factory getBanksRequestProvider;

    private CustomerAccountNameRequest_Factory customerAccountNameRequestProvider;

    private Provider<BankAccountContract.Model> provideBankAccountModelProvider;

    private Provider<BankAccountContract.Presenter> provideBankAccountPresenterProvider;

    private Provider<PayoutContract.Model> providePayoutModelProvider;

    private Provider<PayoutContract.Presenter> providePayoutPresenterProvider;

    private WalletPayoutRequest_Factory walletPayoutRequestProvider;

    private Provider<CheckoutStepTwoContract.Presenter>
        provideCheckoutStepTwoPresenterProvider;

    private Provider<PickupLocationContract.Model> providePickupLocationModelProvider;

    private Provider<PickupLocationContract.Presenter> providePickupLocationPresenterProvider;

    private PickupLocationsRequest_Factory pickupLocationsRequestProvider;

    private OrderManager_Factory orderManagerProvider;

    private OrderDbHelper_Factory orderDbHelperProvider;

    private Provider<OrderHistoryContract.Presenter> provideValririxOrderHistoryPresenterProvider;

    private Provider<OrderHistoryContract.Model> provideValririxOrderHistoryModelProvider;

    private Provider<OrderHistoryContract.Presenter> provideYudalaOrderHistoryPresenterProvider;

    private Provider<OrderHistoryContract.Model> provideYudalaOrderHistoryModelProvider;

    private CancelOrderRequest_Factory cancelOrderRequestProvider;

    private CancelOrderReasonRequest_Factory cancelOrderReasonRequestProvider;

    private Provider<CancelOrderContract.Model> provideCancelOrderModelProvider;

    private Provider<CancelOrderContract.CancelOrderPresenter> provideCancelOrderPresenterProvider;

    private Provider<OrderDetailsContract.Presenter> provideOrderDetailsPresenterProvider;

    private ShippingAddressDBHelper_Factory shippingAddressDBHelperProvider;

    private Provider<AddressContract.Model> provideAddressModelProvider;

    private Provider<AddressContract.Presenter> provideAddressPresenterProvider;

    private Provider<UpdateAddressContract.Model> provideUpdateAddressModelProvider;

    /**
     * Stored as a bare factory without a DoubleCheck wrapper, so this component does not cache
     * what it returns. It is consumed only by the customer delivery address presenter binding.
     */
    private UserModule_ProvideUpdateAddressPresenterFactory provideUpdateAddressPresenterProvider;

    private Provider<CustomerDeliveryAddressContract.Model>
        provideCustomerDeliveryAddressModelProvider;

    private Provider<CustomerDeliveryAddressContract.Presenter>
        provideCustomerDeliveryAddressPresenterProvider;

    /**
     * Private; instances come only from plusUserComponent, so the enclosing component is always
     * fully initialized first.
     */
    private UserComponentImpl(UserModule userModule) {
      initialize(userModule);
    }

    /**
     * New adapter for each order history fragment, built over the outer cached context and image
     * options.
     */
    private OrderHistoryAdapter getOrderHistoryAdapter() {
      return new OrderHistoryAdapter(
          DaggerDependencyComponent.this.providesContextProvider.get(),
          DaggerDependencyComponent.this.provideDisplayImageOptionsProvider.get());
    }

    /**
     * Calls the module's provide method directly with fresh preferences and the cached update
     * address model. Every UpdateAddressFragment therefore gets a new presenter while sharing one
     * model.
     */
    private UpdateAddressContract.Presenter getPresenter() {
      return UserModule_ProvideUpdateAddressPresenterFactory.proxyProvideUpdateAddressPresenter(userModule,
          DaggerDependencyComponent.this.getUserPreferences(), provideUpdateAddressModelProvider.get());
    }

    /**
     * Wires the nested bindings in dependency order. Request factories take the outer preferences
     * and context providers, and each model is assigned before the presenter that captures it.
     * Checking userModule first makes a null module fail before any factory captures it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);

      // The fund wallet presenter needs only the module and the outer preferences factory.
      this.provideFundMyWalletPresenterProvider =
          DoubleCheck.provider(
              UserModule_ProvideFundMyWalletPresenterFactory.create(
                  userModule, DaggerDependencyComponent.this.userPreferencesProvider));

      // The transaction request factory must exist before its cached model, and the model before
      // its cached presenter.
      this.transactionHistoryRequestProvider =
          TransactionHistoryRequest_Factory.create(
              DaggerDependencyComponent.this.userPreferencesProvider,
              DaggerDependencyComponent.this.providesContextProvider);

      this.provideTransactionHistoryModelProvider =
          DoubleCheck.provider(
              UserModule_ProvideTransactionHistoryModelFactory.create(
                  userModule, transactionHistoryRequestProvider));

      this.provideTransactionHistoryPresenterProvider =
          DoubleCheck.provider(
              UserModule_ProvideTransactionHistoryPresenterFactory.create(
                  userModule, provideTransactionHistoryModelProvider));

      // The three bank request factories below are inputs to the bank account model, which then
      // feeds the bank account presenter.
      this.saveBankDetailsRequestProvider =
          SaveBankDetailsRequest_Factory.create(
              DaggerDependencyComponent.this.userPreferencesProvider,
              DaggerDependencyComponent.this.providesContextProvider);

      this.getBanksRequestProvider =
          GetBanksRequest_Factory.create(
              DaggerDependencyComponent.this.userPreferencesProvider,
              DaggerDependencyComponent.this.providesContextProvider);

      this.customerAccountNameRequestProvider =
          CustomerAccountNameRequest_Factory.create(
              DaggerDependencyComponent.this.userPreferencesProvider,
              DaggerDependencyComponent.this.providesContextProvider);

      this.provideBankAccountModelProvider =
          DoubleCheck.provider(
              UserModule_ProvideBankAccountModelFactory.create(
                  userModule,
                  saveBankDetailsRequestProvider,
                  getBanksRequestProvider,
                  customerAccountNameRequestProvider));

      this.provideBankAccountPresenterProvider =
          DoubleCheck.provider(
              UserModule_ProvideBankAccountPresenterFactory.create(
                  userModule, provideBankAccountModelProvider));

      // The payout request factory is assigned before providePayoutModelProvider because that
      // binding captures it. This statement comes after the payout model's own field declaration
      // order but before its use.
      this.walletPayoutRequestProvider =
          WalletPayoutRequest_Factory.create(
              DaggerDependencyComponent.this.userPreferencesProvider,
              DaggerDependencyComponent.this.providesContextProvider);

      this.providePayoutModelProvider =
          DoubleCheck.provider(
              UserModule_ProvidePayoutModelFactory.create(
                  userModule, walletPayoutRequestProvider));

      this.providePayoutPresenterProvider =
          DoubleCheck.provider(
              UserModule_ProvidePayoutPresenterFactory.create(
                  userModule, providePayoutModelProvider));

      // Receives the outer cached cart model provider, so checkout step two works on the same cart
      // model as the outer checkout and cart screens.
      this.provideCheckoutStepTwoPresenterProvider =
          DoubleCheck.provider(
              UserModule_ProvideCheckoutStepTwoPresenterFactory.create(
                  userModule, DaggerDependencyComponent.this.provideCartModelProvider));

      this.pickupLocationsRequestProvider =
          PickupLocationsRequest_Factory.create(
              DaggerDependencyComponent.this.userPreferencesProvider,
              DaggerDependencyComponent.this.providesContextProvider);

      // Combines the pickup request factory with the outer checkout manager and preferences
      // factories.
      this.providePickupLocationModelProvider =
          DoubleCheck.provider(
              UserModule_ProvidePickupLocationModelFactory.create(
                  userModule,
                  pickupLocationsRequestProvider,
                  DaggerDependencyComponent.this.checkoutManagerProvider,
                  DaggerDependencyComponent.this.userPreferencesProvider));

      this.providePickupLocationPresenterProvider =
          DoubleCheck.provider(
              UserModule_ProvidePickupLocationPresenterFactory.create(
                  userModule, providePickupLocationModelProvider));

      // The order manager and order DB helper factories are shared inputs to both the Valririx and
      // Yudala history models below.
      this.orderManagerProvider =
          OrderManager_Factory.create(
              DaggerDependencyComponent.this.providesContextProvider,
              DaggerDependencyComponent.this.userPreferencesProvider);

      this.orderDbHelperProvider =
          OrderDbHelper_Factory.create(DaggerDependencyComponent.this.providesContextProvider);

      // Built from the same factories as the Yudala model, but each binding is cached separately,
      // so the two history screens hold different model objects.
      this.provideValririxOrderHistoryModelProvider =
          DoubleCheck.provider(
              UserModule_ProvideValririxOrderHistoryModelFactory.create(
                  userModule,
                  orderManagerProvider,
                  orderDbHelperProvider,
                  DaggerDependencyComponent.this.userPreferencesProvider));

      this.provideValririxOrderHistoryPresenterProvider =
          DoubleCheck.provider(
              UserModule_ProvideValririxOrderHistoryPresenterFactory.create(
                  userModule, provideValririxOrderHistoryModelProvider));

      this.provideYudalaOrderHistoryModelProvider =
          DoubleCheck.provider(
              UserModule_ProvideYudalaOrderHistoryModelFactory.create(
                  userModule,
                  orderManagerProvider,
                  orderDbHelperProvider,
                  DaggerDependencyComponent.this.userPreferencesProvider));

      this.provideYudalaOrderHistoryPresenterProvider =
          DoubleCheck.provider(
              UserModule_ProvideYudalaOrderHistoryPresenterFactory.create(
                  userModule, provideYudalaOrderHistoryModelProvider));

      this.cancelOrderRequestProvider =
          CancelOrderRequest_Factory.create(
              DaggerDependencyComponent.this.userPreferencesProvider,
              DaggerDependencyComponent.this.providesContextProvider);

      this.cancelOrderReasonRequestProvider =
          CancelOrderReasonRequest_Factory.create(
              DaggerDependencyComponent.this.userPreferencesProvider,
              DaggerDependencyComponent.this.providesContextProvider);

      // Takes the cached Valririx order history model provider, so cancel order and Valririx order
      // history work on the same model within one nested component.
      this.provideCancelOrderModelProvider =
          DoubleCheck.provider(
              UserModule_ProvideCancelOrderModelFactory.create(
                  userModule,
                  cancelOrderRequestProvider,
                  cancelOrderReasonRequestProvider,
                  provideValririxOrderHistoryModelProvider));

      this.provideCancelOrderPresenterProvider =
          DoubleCheck.provider(
              UserModule_ProvideCancelOrderPresenterFactory.create(
                  userModule,
                  DaggerDependencyComponent.this.userPreferencesProvider,
                  DaggerDependencyComponent.this.providesContextProvider,
                  provideCancelOrderModelProvider));

      // Also captures the Valririx order history model, which is shared with the history presenter
      // and the cancel flow.
      this.provideOrderDetailsPresenterProvider =
          DoubleCheck.provider(
              UserModule_ProvideOrderDetailsPresenterFactory.create(
                  userModule,
                  DaggerDependencyComponent.this.userPreferencesProvider,
                  DaggerDependencyComponent.this.providesContextProvider,
                  provideValririxOrderHistoryModelProvider));

      // The shipping address DB helper factory feeds both the address and the update address model
      // bindings.
      this.shippingAddressDBHelperProvider =
          ShippingAddressDBHelper_Factory.create(
              DaggerDependencyComponent.this.providesContextProvider);

      this.provideAddressModelProvider =
          DoubleCheck.provider(
              UserModule_ProvideAddressModelFactory.create(
                  userModule,
                  DaggerDependencyComponent.this.addressManagerProvider,
                  shippingAddressDBHelperProvider,
                  DaggerDependencyComponent.this.userPreferencesProvider));

      // Uses the outer address manager factory together with the cached address model defined just
      // above.
      this.provideAddressPresenterProvider =
          DoubleCheck.provider(
              UserModule_ProvideAddressPresenterFactory.create(
                  userModule,
                  DaggerDependencyComponent.this.addressManagerProvider,
                  provideAddressModelProvider));

      this.provideUpdateAddressModelProvider =
          DoubleCheck.provider(
              UserModule_ProvideUpdateAddressModelFactory.create(
                  userModule,
                  DaggerDependencyComponent.this.addressManagerProvider,
                  shippingAddressDBHelperProvider));

      // Left uncached, so the factory makes a new update address presenter on each get.
      this.provideUpdateAddressPresenterProvider =
          UserModule_ProvideUpdateAddressPresenterFactory.create(
              userModule,
              DaggerDependencyComponent.this.userPreferencesProvider,
              provideUpdateAddressModelProvider);

      this.provideCustomerDeliveryAddressModelProvider =
          DoubleCheck.provider(
              UserModule_ProvideCustomerDeliveryAddressModelFactory.create(
                  userModule,
                  DaggerDependencyComponent.this.checkoutManagerProvider,
                  DaggerDependencyComponent.this.userPreferencesProvider));

      // Built from the cached address presenter, the uncached update address factory and the
      // delivery model. Any update presenter it obtains is therefore a different object from the
      // ones getPresenter gives UpdateAddressFragment.
      this.provideCustomerDeliveryAddressPresenterProvider =
          DoubleCheck.provider(
              UserModule_ProvideCustomerDeliveryAddressPresenterFactory.create(
                  userModule,
                  provideAddressPresenterProvider,
                  provideUpdateAddressPresenterProvider,
                  provideCustomerDeliveryAddressModelProvider));
    }

    /**
     * Each nested inject override delegates to a private injector below, discarding the returned
     * instance.
     */
    @Override
    public void inject(FundMyWalletTabFragment fundMyWalletTabFragment) {
      injectFundMyWalletTabFragment(fundMyWalletTabFragment);
    }

    @Override
    public void inject(
        TransactionHistoryFragment transactionHistoryFragment) {
      injectTransactionHistoryFragment(transactionHistoryFragment);
    }

    @Override
    public void inject(BankAccountFragment bankAccountFragment) {
      injectBankAccountFragment(bankAccountFragment);
    }

    @Override
    public void inject(PayoutFragment payoutFragment) {
      injectPayoutFragment(payoutFragment);
    }

    @Override
    public void inject(PickupLocationFragment pickupLocationFragment) {
      injectPickupLocationFragment(pickupLocationFragment);
    }

    @Override
    public void inject(ValririxOrderHistoryFragment valririxOrderHistoryFragment) {
      injectValririxOrderHistoryFragment(valririxOrderHistoryFragment);
    }

    @Override
    public void inject(YudalaOrderHistoryFragment yudalaOrderHistoryFragment) {
      injectYudalaOrderHistoryFragment(yudalaOrderHistoryFragment);
    }

    @Override
    public void inject(CancelOrderFragment cancelOrderFragment) {
      injectCancelOrderFragment(cancelOrderFragment);
    }

    @Override
    public void inject(OrderDetailsFragment orderDetailsFragment) {
      injectOrderDetailsFragment(orderDetailsFragment);
    }

    @Override
    public void inject(ShippingAddressFragment shippingAddressFragment) {
      injectShippingAddressFragment(shippingAddressFragment);
    }

    @Override
    public void inject(UpdateAddressFragment updateAddressFragment) {
      injectUpdateAddressFragment(updateAddressFragment);
    }

    @Override
    public void inject(CheckOutStepTwoFragment checkOutStepTwoFragment) {
      injectCheckOutStepTwoFragment(checkOutStepTwoFragment);
    }

    @Override
    public void inject(CustomerDeliveryAddressFragment customerDeliveryAddressFragment) {
      injectCustomerDeliveryAddressFragment(customerDeliveryAddressFragment);
    }

    @Override
    public void inject(FavouritesFragment favouritesFragment) {
      injectFavouritesFragment(favouritesFragment);
    }

    /**
     * Every nested injector first fills the BaseFragment fields through the enclosing component's
     * get helpers. Each call gives fresh analytics and preferences objects.
     */
    private FundMyWalletTabFragment injectFundMyWalletTabFragment(
        FundMyWalletTabFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(
          instance, DaggerDependencyComponent.this.getAnalyticsManager());
      BaseFragment_MembersInjector.injectUserPreferences(
          instance, DaggerDependencyComponent.this.getUserPreferences());
      // Cached per nested component, so all FundMyWalletTabFragment objects injected through it
      // share one presenter.
      FundMyWalletTabFragment_MembersInjector.injectFundMyWalletPresenter(
          instance, provideFundMyWalletPresenterProvider.get());
      return instance;
    }

    private TransactionHistoryFragment injectTransactionHistoryFragment(
        TransactionHistoryFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(
          instance, DaggerDependencyComponent.this.getAnalyticsManager());
      BaseFragment_MembersInjector.injectUserPreferences(
          instance, DaggerDependencyComponent.this.getUserPreferences());
      TransactionHistoryFragment_MembersInjector.injectTransactionHistoryPresenterImpl(
          instance, provideTransactionHistoryPresenterProvider.get());
      return instance;
    }

    private BankAccountFragment injectBankAccountFragment(BankAccountFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(
          instance, DaggerDependencyComponent.this.getAnalyticsManager());
      BaseFragment_MembersInjector.injectUserPreferences(
          instance, DaggerDependencyComponent.this.getUserPreferences());
      BankAccountFragment_MembersInjector.injectBankAccountPresenter(
          instance, provideBankAccountPresenterProvider.get());
      return instance;
    }

    private PayoutFragment injectPayoutFragment(PayoutFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(
          instance, DaggerDependencyComponent.this.getAnalyticsManager());
      BaseFragment_MembersInjector.injectUserPreferences(
          instance, DaggerDependencyComponent.this.getUserPreferences());
      PayoutFragment_MembersInjector.injectPayoutPresenter(
          instance, providePayoutPresenterProvider.get());
      return instance;
    }

    /**
     * Sets the checkout step two presenter field as well as the pickup presenter. The same
     * two-step pattern is used for CustomerDeliveryAddressFragment.
     */
    private PickupLocationFragment injectPickupLocationFragment(
        PickupLocationFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(
          instance, DaggerDependencyComponent.this.getAnalyticsManager());
      BaseFragment_MembersInjector.injectUserPreferences(
          instance, DaggerDependencyComponent.this.getUserPreferences());
      CheckOutStepTwoFragment_MembersInjector.injectPresenter(
          instance, provideCheckoutStepTwoPresenterProvider.get());
      PickupLocationFragment_MembersInjector.injectPresenter(
          instance, providePickupLocationPresenterProvider.get());
      return instance;
    }

    private ValririxOrderHistoryFragment injectValririxOrderHistoryFragment(
        ValririxOrderHistoryFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(
          instance, DaggerDependencyComponent.this.getAnalyticsManager());
      BaseFragment_MembersInjector.injectUserPreferences(
          instance, DaggerDependencyComponent.this.getUserPreferences());
      // Each history fragment receives its own new OrderHistoryAdapter, while its presenter is the
      // cached Valririx one.
      OrderHistoryFragment_MembersInjector.injectOrderHistoryAdapter(
          instance, getOrderHistoryAdapter());
      ValririxOrderHistoryFragment_MembersInjector.injectMyOrderPresenter(
          instance, provideValririxOrderHistoryPresenterProvider.get());
      return instance;
    }

    private YudalaOrderHistoryFragment injectYudalaOrderHistoryFragment(
        YudalaOrderHistoryFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(
          instance, DaggerDependencyComponent.this.getAnalyticsManager());
      BaseFragment_MembersInjector.injectUserPreferences(
          instance, DaggerDependencyComponent.this.getUserPreferences());
      // Same adapter handling as the Valririx fragment, but with the separately cached Yudala
      // presenter.
      OrderHistoryFragment_MembersInjector.injectOrderHistoryAdapter(
          instance, getOrderHistoryAdapter());
      YudalaOrderHistoryFragment_MembersInjector.injectMyOrderPresenter(
          instance, provideYudalaOrderHistoryPresenterProvider.get());
      return instance;
    }

    private CancelOrderFragment injectCancelOrderFragment(CancelOrderFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(
          instance, DaggerDependencyComponent.this.getAnalyticsManager());
      BaseFragment_MembersInjector.injectUserPreferences(
          instance, DaggerDependencyComponent.this.getUserPreferences());
      // Cached cancel order presenter, whose model shares the Valririx history model.
      CancelOrderFragment_MembersInjector.injectPresenter(
          instance, provideCancelOrderPresenterProvider.get());
      return instance;
    }

    private OrderDetailsFragment injectOrderDetailsFragment(OrderDetailsFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(
          instance, DaggerDependencyComponent.this.getAnalyticsManager());
      BaseFragment_MembersInjector.injectUserPreferences(
          instance, DaggerDependencyComponent.this.getUserPreferences());
      OrderDetailsFragment_MembersInjector.injectPresenter(
          instance, provideOrderDetailsPresenterProvider.get());
      // Image options come from the outer cached provider, the same object other screens use.
      OrderDetailsFragment_MembersInjector.injectOptions(
          instance, DaggerDependencyComponent.this.provideDisplayImageOptionsProvider.get());
      return instance;
    }

    private ShippingAddressFragment injectShippingAddressFragment(
        ShippingAddressFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(
          instance, DaggerDependencyComponent.this.getAnalyticsManager());
      BaseFragment_MembersInjector.injectUserPreferences(
          instance, DaggerDependencyComponent.this.getUserPreferences());
      // Cached address presenter, also captured by the customer delivery address presenter
      // binding.
      ShippingAddressFragment_MembersInjector.injectAddressPresenter(
          instance, provideAddressPresenterProvider.get());
      return instance;
    }

    private UpdateAddressFragment injectUpdateAddressFragment(UpdateAddressFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(
          instance, DaggerDependencyComponent.this.getAnalyticsManager());
      BaseFragment_MembersInjector.injectUserPreferences(
          instance, DaggerDependencyComponent.this.getUserPreferences());
      // Goes through getPresenter rather than a cached provider, so each UpdateAddressFragment
      // gets its own presenter.
      UpdateAddressFragment_MembersInjector.injectUpdateAddressPresenter(
          instance, getPresenter());
      return instance;
    }

    private CheckOutStepTwoFragment injectCheckOutStepTwoFragment(
        CheckOutStepTwoFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(
          instance, DaggerDependencyComponent.this.getAnalyticsManager());
      BaseFragment_MembersInjector.injectUserPreferences(
          instance, DaggerDependencyComponent.this.getUserPreferences());
      // Cached presenter shared with PickupLocationFragment and CustomerDeliveryAddressFragment
      // within this nested component.
      CheckOutStepTwoFragment_MembersInjector.injectPresenter(
          instance, provideCheckoutStepTwoPresenterProvider.get());
      return instance;
    }

    private CustomerDeliveryAddressFragment injectCustomerDeliveryAddressFragment(
        CustomerDeliveryAddressFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(
          instance, DaggerDependencyComponent.this.getAnalyticsManager());
      BaseFragment_MembersInjector.injectUserPreferences(
          instance, DaggerDependencyComponent.this.getUserPreferences());
      CheckOutStepTwoFragment_MembersInjector.injectPresenter(
          instance, provideCheckoutStepTwoPresenterProvider.get());
      // The cached delivery address presenter is set after the checkout step two presenter field.
      CustomerDeliveryAddressFragment_MembersInjector.injectCheckoutPresenter(
          instance, provideCustomerDeliveryAddressPresenterProvider.get());
      return instance;
    }

    private FavouritesFragment injectFavouritesFragment(FavouritesFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(
          instance, DaggerDependencyComponent.this.getAnalyticsManager());
      BaseFragment_MembersInjector.injectUserPreferences(
          instance, DaggerDependencyComponent.this.getUserPreferences());
      // Uses the outer component's cached favourite presenter, so it stays the same across nested
      // components. Preferences are set twice, through BaseFragment and the fragment's own field,
      // as two separate wrappers.
      FavouritesFragment_MembersInjector.injectPresenter(
          instance, DaggerDependencyComponent.this.provideFavouritePresenterProvider.get());
      FavouritesFragment_MembersInjector.injectPreferences(
          instance, DaggerDependencyComponent.this.getUserPreferences());
      return instance;
    }
  }
}
