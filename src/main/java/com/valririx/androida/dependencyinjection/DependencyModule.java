/*
 * Dagger module that binds the app's screen contracts to concrete presenters and models, plus a
 * few shared services. Every provider is @Singleton, so once a component using this module creates
 * an object, every later injection of that contract gets the same instance for the component's
 * lifetime, and any state a presenter keeps carries over between screens that use it. Providers
 * with parameters form chains, and Dagger builds each parameter first, for example the TV model
 * before the TV presenter, whatever order the methods appear in. Managers, requests, DB helpers
 * and UserPreferences come from the rest of the component's graph.
 */
package com.valririx.androida.dependencyinjection;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.data.local.CartDbHelper;
import com.valririx.androida.data.local.FavouriteIdDBHelper;
import com.valririx.androida.data.local.FavouriteItemDBHelper;
import com.valririx.androida.data.remote.request.location.GovtAreasRequest;
import com.valririx.androida.data.remote.request.location.StatesRequest;
import com.valririx.androida.data.remote.request.sellerratings.AddRatingRequest;
import com.valririx.androida.data.remote.request.sellerratings.LowRatingReasonsRequest;
import com.valririx.androida.data.remote.request.wishlist.SavedListDeleteItemRequest;
import com.valririx.androida.data.remote.request.wishlist.SavedListGetItemsRequest;
import com.valririx.androida.zenvoto.MobileEngagePresenter;
import com.valririx.androida.zenvoto.MobileEngagePresenterImpl;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.ui.airtimerecharge.AirtimeContract;
import com.valririx.androida.ui.airtimerecharge.AirtimeManager;
import com.valririx.androida.ui.airtimerecharge.AirtimeModel;
import com.valririx.androida.ui.airtimerecharge.AirtimePresenter;
import com.valririx.androida.ui.algoliasearch.SearchContract;
import com.valririx.androida.ui.algoliasearch.SearchPresenterImpl;
import com.valririx.androida.ui.base.UserDataValidationPresenter;
import com.valririx.androida.ui.base.UserDataValidationPresenterImpl;
import com.valririx.androida.ui.cart.CartContract;
import com.valririx.androida.ui.cart.CartManager;
import com.valririx.androida.ui.cart.CartModel;
import com.valririx.androida.ui.cart.CartPresenterImpl;
import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreeContract;
import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreeModel;
import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreePresenterImpl;
import com.valririx.androida.ui.checkoutstepthree.kongame.ValririxMeContract;
import com.valririx.androida.ui.checkoutstepthree.kongame.ValririxMePresenter;
import com.valririx.androida.ui.contactusdetails.ContactUsDetailsContract;
import com.valririx.androida.ui.contactusdetails.ContactUsDetailsManager;
import com.valririx.androida.ui.contactusdetails.ContactUsDetailsModel;
import com.valririx.androida.ui.contactusdetails.ContactUsDetailsPresenterImpl;
import com.valririx.androida.ui.favourite.FavouriteContract;
import com.valririx.androida.ui.favourite.FavouriteItemPresenterImpl;
import com.valririx.androida.ui.favourite.FavouriteManager;
import com.valririx.androida.ui.favourite.FavouriteModel;
import com.valririx.androida.ui.favourite.FavouritePresenterImpl;
import com.valririx.androida.ui.home.HomeScreenContract;
import com.valririx.androida.ui.home.HomeScreenModel;
import com.valririx.androida.ui.home.HomeScreenPresenterImpl;
import com.valririx.androida.ui.location.LocationContract;
import com.valririx.androida.ui.location.LocationModel;
import com.valririx.androida.ui.location.LocationPresenterImpl;
import com.valririx.androida.ui.login.LoginContract;
import com.valririx.androida.ui.login.LoginPresenterImpl;
import com.valririx.androida.ui.offersproductlist.OffersProductListContract;
import com.valririx.androida.ui.offersproductlist.OffersProductListPresenterImpl;
import com.valririx.androida.ui.order.ordersummary.OrderSummaryContract;
import com.valririx.androida.ui.order.ordersummary.OrderSummaryManager;
import com.valririx.androida.ui.order.ordersummary.OrderSummaryPresenterImpl;
import com.valririx.androida.ui.otp.SendOTPContract;
import com.valririx.androida.ui.otp.SendOTPPresenterImpl;
import com.valririx.androida.ui.otp.VerifyOTPContract;
import com.valririx.androida.ui.otp.VerifyOTPViewPresenterImpl;
import com.valririx.androida.ui.phonenumberverification.PhoneNumberVerificationPresenterImpl;
import com.valririx.androida.ui.phonenumberverification.PhoneVerificationContract;
import com.valririx.androida.ui.productdetail.ProductDetailContract;
import com.valririx.androida.ui.productdetail.ProductDetailModel;
import com.valririx.androida.ui.productdetail.ProductDetailPresenterImpl;
import com.valririx.androida.ui.productreviews.ProductReviewsContract;
import com.valririx.androida.ui.productreviews.ProductReviewsPresenterImpl;
import com.valririx.androida.ui.profile.ProfileContract;
import com.valririx.androida.ui.profile.ProfilePresenterImpl;
import com.valririx.androida.ui.search.SearchInteractor;
import com.valririx.androida.ui.search.SearchListingContract;
import com.valririx.androida.ui.seller.SellerContract;
import com.valririx.androida.ui.seller.SellerInfoPresenterImpl;
import com.valririx.androida.ui.seller.SellerManager;
import com.valririx.androida.ui.seller.SellerModel;
import com.valririx.androida.ui.seller.SellerStorePresenterImpl;
import com.valririx.androida.ui.signup.SignupContract;
import com.valririx.androida.ui.signup.SignupPresenterImpl;
import com.valririx.androida.ui.submitissues.SubmitIssuesContract;
import com.valririx.androida.ui.submitissues.SubmitIssuesManager;
import com.valririx.androida.ui.submitissues.SubmitIssuesModel;
import com.valririx.androida.ui.submitissues.SubmitIssuesPresenterImpl;
import com.valririx.androida.ui.tv.MultiChoiceManager;
import com.valririx.androida.ui.tv.TVContract;
import com.valririx.androida.ui.tv.TVModel;
import com.valririx.androida.ui.tv.TVPresenter;
import com.valririx.androida.ui.writeReview.WriteReviewContract;
import com.valririx.androida.ui.writeReview.WriteReviewModel;
import com.valririx.androida.ui.writeReview.WriteReviewPresenterImpl;
import com.valririx.androida.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * It has no fields and no constructor arguments, so the component can create it with the default
 * constructor.
 */
@dagger.Module
public class DependencyModule {

    /**
     * getInstance already returns a shared object; binding it here lets classes receive it by
     * injection instead of calling the static method.
     */
    @Provides
    @Singleton
    GoogleApiAvailability provideGoogleApiAvailability(){
        return GoogleApiAvailability.getInstance();
    }

    /**
     * Injection sites ask for the UserDataValidationPresenter interface, so changing the
     * implementation only needs a change to this line.
     */
    @Provides
    @Singleton
    UserDataValidationPresenter provideUserDataValidationPresenter(){
        return new UserDataValidationPresenterImpl();
    }

    @Provides
    @Singleton
    SearchContract.Presenter provideSearchPresenter(){
        return new SearchPresenterImpl();
    }

    @Provides
    @Singleton
    HomeScreenContract.Presenter homeScreenPresenter() {
        return new HomeScreenPresenterImpl();
    }

    @Provides
    @Singleton
    LoginContract.Presenter provideLoginPresenter() {
        return new LoginPresenterImpl();
    }

    @Provides
    @Singleton
    OffersProductListContract.Presenter offersProductListPresenter() {
        return new OffersProductListPresenterImpl();
    }

    @Provides
    @Singleton
    ProductDetailContract.ProductDetailPresenter presenter(){
        return new ProductDetailPresenterImpl();
    }

    @Provides
    @Singleton
    VerifyOTPContract.VerifyOTPPresenter provideVerifyOTPPresenter(){
        return new VerifyOTPViewPresenterImpl();
    }

    @Provides
    @Singleton
    SendOTPContract.SendOTPPresenter provideSendOTPPresenter(){
        return new SendOTPPresenterImpl();
    }

    @Provides
    @Singleton
    PhoneVerificationContract.PhoneNumberVerificationPresenter providePhoneVerificationPresenter(){
        return new PhoneNumberVerificationPresenterImpl();
    }

    @Provides
    @Singleton
    SignupContract.SignupPresenter provideSignupPresenter(){
        return new SignupPresenterImpl();
    }

    @Provides
    @Singleton
    ProfileContract.ProfilePresenter provideProfilePresenter(){
        return new ProfilePresenterImpl();
    }

    @Provides
    @Singleton
    SellerContract.Model provideSellerModel(SellerManager sellerManager){
        return new SellerModel(sellerManager);
    }


    @Provides
    @Singleton
    SellerContract.InfoPresenter provideSellerInfoPresenter(){
        return new SellerInfoPresenterImpl();
    }


    @Provides
    @Singleton
    SellerContract.StorePresenter provideSellerStorePresenter(){
        return new SellerStorePresenterImpl();
    }

    @Provides
    @Singleton
    CartContract.Presenter provideCartPresenter(){
        return new CartPresenterImpl();
    }

    @Provides
    @Singleton
    ProductDetailContract.Model provideProductDetailModel(){
        return new ProductDetailModel();
    }

    @Provides
    @Singleton
    ProductReviewsContract.Presenter provideProductReviewsPresenter(){
        return new ProductReviewsPresenterImpl();
    }

    @Provides
    @Singleton
    CheckoutStepThreeContract.Model provideCheckoutStepThreeModel(){
        return new CheckoutStepThreeModel();
    }

    @Provides
    @Singleton
    CheckoutStepThreeContract.Presenter provideCheckoutStepThreePresenter(){
        return new CheckoutStepThreePresenterImpl();
    }


    @Provides
    @Singleton
    CartContract.Model provideCartModel(CartManager cartManager, CartDbHelper cartDbHelper){
        return new CartModel(cartManager, cartDbHelper);
    }

    @Provides
    @Singleton
    OrderSummaryContract.Presenter provideOrderSuccessPresenter(Context context,
                                                                OrderSummaryManager orderSummaryManager,
                                                                AnalyticsManager analyticsManager){
        return new OrderSummaryPresenterImpl(context, orderSummaryManager, analyticsManager);
    }

    @Provides
    @Singleton
    HomeScreenContract.Model provideHomeScreenModel() {
        return new HomeScreenModel();
    }

    @Provides
    @Singleton
    MobileEngagePresenter provideMobileEngagePresenter() {
        return (new MobileEngagePresenterImpl());
    }

    @Provides
    @Singleton
    TVContract.Presenter provideTvPresenter(GtmCheckUnverifiedUserConfig gtmCheckUnverifiedUserConfig,
                                            UserPreferences userPreferences,
                                            TVContract.Model tvModel) {
        return new TVPresenter(gtmCheckUnverifiedUserConfig, userPreferences, tvModel);
    }

    @Provides
    @Singleton
    AirtimeContract.Model provideAirtimeModel(AirtimeManager airtimeManager) {
        return new AirtimeModel(airtimeManager);
    }

    @Provides
    @Singleton
    TVContract.Model provideTvModel(MultiChoiceManager multiChoiceManager) {
        return new TVModel(multiChoiceManager);
    }

    @Provides
    @Singleton
    AirtimeContract.Presenter provideAirtimePresenter() {
        return new AirtimePresenter();
    }

    @Provides
    @Singleton
    ContactUsDetailsContract.ContactUsDetailsPresenter
        provideContactUsDetailsPresenter(ContactUsDetailsContract.ContactUsDetailsModel contactUsDetailsModel) {
        return new ContactUsDetailsPresenterImpl(contactUsDetailsModel);
    }

    @Provides
    @Singleton
    ContactUsDetailsContract.ContactUsDetailsModel
        provideContactUsDetailsModel (ContactUsDetailsManager contactUsDetailsManager) {
        return new ContactUsDetailsModel(contactUsDetailsManager);
    }

    @Provides
    @Singleton
    SubmitIssuesContract.SubmitIssuesPresenter provideSubmitIssesPresenter(
            SubmitIssuesContract.SubmitIssuesModel submitIssuesModel,
            Context context) {
        return new SubmitIssuesPresenterImpl(submitIssuesModel, context);
    }

    @Provides
    @Singleton
    SubmitIssuesContract.SubmitIssuesModel provideSubmitIssuesModel(SubmitIssuesManager submitIssuesManager) {
        return new SubmitIssuesModel(submitIssuesManager);
    }

    @Provides
    @Singleton
    LocationContract.LocationPresenter provideLocationPresenter(LocationContract.Model model) {
        return new LocationPresenterImpl(model);
    }


    @Provides
    @Singleton
    LocationContract.Model provideLocationModel(GovtAreasRequest govtAreasRequest,
                                                StatesRequest statesRequest,
                                                UserPreferences userPreferences) {
        return new LocationModel(govtAreasRequest, statesRequest, userPreferences);
    }

    @Provides
    @Singleton
    WriteReviewContract.WriteReviewPresenter provideWriteReviewPresenter(WriteReviewContract.Model writeReviewModel,
                                                                         DisplayImageOptions options,
                                                                         UserPreferences userPreferences) {
        return new WriteReviewPresenterImpl(writeReviewModel, options, userPreferences);
    }

    @Provides
    @Singleton
    FavouriteContract.Presenter provideFavouritePresenter(FavouriteContract.Model model,
                                                          Context context,
                                                          UserPreferences userPreferences) {
        return new FavouritePresenterImpl(model, context, userPreferences);
    }

    @Provides
    @Singleton
    WriteReviewContract.Model provideWriteReviewModel(AddRatingRequest addRatingRequest,
                                                      LowRatingReasonsRequest lowRatingReasonsRequest) {
        return new WriteReviewModel(addRatingRequest, lowRatingReasonsRequest);
    }

    @Provides
    @Singleton
    FavouriteContract.ItemPresenter provideFavouriteItemPresenter(FavouriteContract.Presenter presenter, Context context) {
        return new FavouriteItemPresenterImpl(presenter, context);
    }

    @Provides
    @Singleton
    FavouriteContract.Model provideFavouriteModel(FavouriteManager favouriteManager,
                                                  SavedListGetItemsRequest savedListGetItemsRequest,
                                                  SavedListDeleteItemRequest savedListDeleteItemRequest,
                                                  FavouriteIdDBHelper favouriteIdDBHelper,
                                                  FavouriteItemDBHelper favouriteItemDBHelper) {
        return new FavouriteModel(favouriteManager, savedListGetItemsRequest, savedListDeleteItemRequest,
                        favouriteIdDBHelper, favouriteItemDBHelper);
    }

    @Provides
    @Singleton
    ValririxMeContract.Presenter provideValririxMePresenter() {
        return new ValririxMePresenter();
    }

    @Provides
    @Singleton
    SearchListingContract.Model provideSearchInteractor() {
        return new SearchInteractor();
    }

}
