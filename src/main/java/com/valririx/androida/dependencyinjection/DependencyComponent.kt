/*
 * Declares the application-wide Dagger graph built from AppModule and DependencyModule, from which
 * Dagger generates an implementation at compile time. Callers hold an instance and pass objects
 * they created themselves (activities, fragments, presenters, models, adapters, dialogs and
 * network requests) to an inject overload, which fills those objects' @Inject members from the
 * graph. plusUserComponent opens a child graph for user-scoped fragments that can also draw on the
 * bindings available here. The component has to be built before any inject call, and each inject
 * call has to run before the receiving object reads its injected members.
 */
package com.valririx.androida.dependencyinjection

import com.valririx.androida.MaintenanceModeActivity
import com.valririx.androida.adapters.CategoryProductListAdapter
import com.valririx.androida.adapters.HomePageAdapter
import com.valririx.androida.adapters.OffersAdapter
import com.valririx.androida.adapters.PaymentOptionAdapter
import com.valririx.androida.data.remote.request.zenvoto.ZenvotoBaseRequest
import com.valririx.androida.data.remote.request.zenvoto.LoginRequest
import com.valririx.androida.data.remote.request.zenvoto.LogoutRequest
import com.valririx.androida.data.remote.request.zenvoto.MessageOpenRequest
import com.valririx.androida.dependencyinjection.user.UserComponent
import com.valririx.androida.dependencyinjection.user.UserModule
import com.valririx.androida.zenvoto.GcmIntentService
import com.valririx.androida.zenvoto.MobileEngagePresenterImpl
import com.valririx.androida.ui.address.AddressPresenterImpl
import com.valririx.androida.ui.airtimerecharge.AirtimePresenter
import com.valririx.androida.ui.airtimerecharge.AirtimeRechargeFragment
import com.valririx.androida.ui.airtimerecharge.NetworkAdapter
import com.valririx.androida.ui.algoliasearch.SearchFragment
import com.valririx.androida.ui.base.BaseActivity
import com.valririx.androida.ui.base.BaseFragment
import com.valririx.androida.ui.base.UserDataValidationPresenterImpl
import com.valririx.androida.ui.cart.CartFragment
import com.valririx.androida.ui.cart.CartManager
import com.valririx.androida.ui.cart.CartPresenterImpl
import com.valririx.androida.ui.changepassword.ChangePasswordPresenterImpl
import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreeFragment
import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreeModel
import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreePresenterImpl
import com.valririx.androida.ui.checkoutstepthree.kongame.ValririxMeFragment
import com.valririx.androida.ui.contactusdetails.ContactUsDetailsFragment
import com.valririx.androida.ui.customviews.ActionSheet
import com.valririx.androida.networkmodule.CustomProgressDialog
import com.valririx.androida.ui.customviews.OptionsDialog
import com.valririx.androida.ui.favourite.adapter.MyWishListAdapter
import com.valririx.androida.ui.forgotpassword.ForgotPasswordPresenterImpl
import com.valririx.androida.ui.home.HomeScreenFragment
import com.valririx.androida.ui.home.HomeScreenModel
import com.valririx.androida.ui.home.HomeScreenPresenterImpl
import com.valririx.androida.ui.landingscreen.LandingScreenActivity
import com.valririx.androida.ui.landingscreen.LandingScreenPresenterImpl
import com.valririx.androida.ui.location.LocationActivity
import com.valririx.androida.ui.login.LoginFragment
import com.valririx.androida.ui.login.LoginModel
import com.valririx.androida.ui.login.LoginPresenterImpl
import com.valririx.androida.ui.offersproductlist.OffersProductListFragment
import com.valririx.androida.ui.offersproductlist.OffersProductListPresenterImpl
import com.valririx.androida.ui.order.ordersummary.OrderSummaryFragment
import com.valririx.androida.ui.otp.SendOTPModel
import com.valririx.androida.ui.otp.SendOTPPresenterImpl
import com.valririx.androida.ui.otp.VerifyOTPActivity
import com.valririx.androida.ui.otp.VerifyOTPViewPresenterImpl
import com.valririx.androida.ui.otp.VerifyOtpModel
import com.valririx.androida.ui.phonenumberverification.PhoneNumberVerificationActivity
import com.valririx.androida.ui.phonenumberverification.PhoneNumberVerificationPresenterImpl
import com.valririx.androida.ui.productdetail.ProductDetailFragment
import com.valririx.androida.ui.productdetail.ProductDetailModel
import com.valririx.androida.ui.productdetail.ProductDetailPresenterImpl
import com.valririx.androida.ui.productreviews.ProductReviewsFragment
import com.valririx.androida.ui.profile.ProfileFragment
import com.valririx.androida.ui.profile.ProfileModel
import com.valririx.androida.ui.profile.ProfilePresenterImpl
import com.valririx.androida.ui.search.SearchInteractor
import com.valririx.androida.ui.search.SearchListingPresenterImpl
import com.valririx.androida.ui.seller.SellerInfoPresenterImpl
import com.valririx.androida.ui.seller.SellerInformationActivity
import com.valririx.androida.ui.seller.SellerModel
import com.valririx.androida.ui.seller.SellerStoreFragment
import com.valririx.androida.ui.seller.SellerStorePresenterImpl
import com.valririx.androida.ui.signup.SignUpActivity
import com.valririx.androida.ui.signup.SignUpFragment
import com.valririx.androida.ui.signup.SignupPresenterImpl
import com.valririx.androida.ui.splash.SplashPresenterImpl
import com.valririx.androida.ui.submitissues.SubmitIssuesFragment
import com.valririx.androida.ui.submitissues.SubmitIssuesPresenterImpl
import com.valririx.androida.ui.tv.TVFragment
import com.valririx.androida.ui.writeReview.WriteReviewFragment
import com.valririx.androida.utils.crash.CrashFormActivity
import com.valririx.androida.utils.crash.CrashReceiverActivity

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, DependencyModule::class])
interface DependencyComponent {
    /**
     * Returns a new UserComponent on each call, with the given UserModule supplying its extra
     * bindings. User-scoped objects are cached inside that returned instance only, so keeping or
     * discarding it decides how long they live, while singleton objects stay shared with this
     * parent.
     */
    fun plusUserComponent(userModule : UserModule) : UserComponent
    fun inject(presenter: SplashPresenterImpl)
    fun inject(presenter: LandingScreenPresenterImpl)
    fun inject(context: LandingScreenActivity)
    fun inject(presenter: LoginPresenterImpl)
    fun inject(loginModel : LoginModel)
    fun inject(fragment : LoginFragment)
    fun inject(context : SignUpActivity)
    fun inject(signupPresenter: SignupPresenterImpl)
    fun inject(fragment : SignUpFragment)
    fun inject(fragment: HomeScreenFragment)
    fun inject(homeScreenModel: HomeScreenModel)
    fun inject(presenter: HomeScreenPresenterImpl)
    fun inject(context: ActionSheet)
    fun inject(context: CustomProgressDialog)
    fun inject(context: OptionsDialog)
    /**
     * Adapters are built by their own callers rather than by the graph, so they receive
     * dependencies only through these calls, and each adapter instance needs its own call.
     */
    fun inject(adapter: OffersAdapter)
    fun inject(paymentOptionAdapter: PaymentOptionAdapter)
    fun inject(interactor: SearchInteractor)
    fun inject(presenter: SearchListingPresenterImpl)
    fun inject(amountEntryFragment: AirtimeRechargeFragment)
    fun inject(airtimePresenter: AirtimePresenter)
    /**
     * A nested view holder works the same way. Every holder instance needs its own call, because
     * one call fills exactly one object.
     */
    fun inject(networkViewHolder: NetworkAdapter.NetworkViewHolder)
    fun inject(interactor: SellerModel)
    fun inject(presenter: ProductDetailPresenterImpl)
    /**
     * Only the parameter type decides which overload matches; the parameter name has no effect, so
     * this call injects a ProductReviewsFragment.
     */
    fun inject(airtimeRechargeFragment: ProductReviewsFragment)
    fun inject(airtimeRechargeFragment : SellerStoreFragment)
    fun inject(presenter: SellerStorePresenterImpl)
    fun inject(adapter: MyWishListAdapter)
    fun inject(model: ProductDetailModel)
    fun inject(presenter: SellerInfoPresenterImpl)
    fun inject(activity: SellerInformationActivity)
    fun inject(writeReviewFragment : WriteReviewFragment)
    fun inject(fragment: ProfileFragment)
    fun inject(profileModel: ProfileModel)
    fun inject(presenter: ProfilePresenterImpl)
    fun inject(changePasswordPresenter: ChangePasswordPresenterImpl)
    fun inject(manager: CartManager)
    fun inject(fragment: CartFragment)
    fun inject(presenter: CartPresenterImpl)
    fun inject(networkAdapter: HomePageAdapter)
    fun inject(searchFragment: SearchFragment)
    fun inject(fragment: ProductDetailFragment)
    fun inject(forgotPasswordPresenter: ForgotPasswordPresenterImpl)
    fun inject(valririxMeFragment: ValririxMeFragment)
    fun inject(addressPresenter: AddressPresenterImpl)
    fun inject(locationActivity: LocationActivity)
    fun inject(fragment: CheckoutStepThreeFragment)
    fun inject(presenter: CheckoutStepThreePresenterImpl)
    fun inject(fragment: OffersProductListFragment)
    fun inject(presenter: OffersProductListPresenterImpl)
    fun inject(fragment: OrderSummaryFragment)
    fun inject(fragment: MaintenanceModeActivity)
    fun inject(adapter: CategoryProductListAdapter)
    fun inject(contactUsDetailsFragment: ContactUsDetailsFragment)
    fun inject(verifyOTPViewPresenterImpl: VerifyOTPViewPresenterImpl)
    fun inject(activity: VerifyOTPActivity)
    fun inject(verifyOtpModel: VerifyOtpModel)
    fun inject(requestOTPModel: SendOTPModel)
    fun inject(loginPresenterImpl: SendOTPPresenterImpl)
    fun inject(presenter: CheckoutStepThreeModel)
    fun inject(baseActivity: BaseActivity)
    fun inject(baseFragment: BaseFragment)
    fun inject(context: CrashFormActivity)
    fun inject(context: CrashReceiverActivity)
    fun inject(fragment: TVFragment)
    fun inject(presenter: MobileEngagePresenterImpl)
    fun inject(service: GcmIntentService)
    fun inject(phoneNumberVerificationActivity: PhoneNumberVerificationActivity)
    fun inject(phoneNumberVerificationPresenterImpl: PhoneNumberVerificationPresenterImpl)
    /**
     * Request objects are constructed outside the graph, so each must be passed here after
     * construction and before it uses its injected members. An object passed through this base
     * overload receives only the members declared on ZenvotoBaseRequest and its supertypes.
     */
    fun inject(zenvotoBaseRequest: ZenvotoBaseRequest)
    fun inject(messageOpenRequest: MessageOpenRequest)
    fun inject(loginRequest: LoginRequest)
    fun inject(logoutRequest: LogoutRequest)
    fun inject(userDataValidationPresenterImpl: UserDataValidationPresenterImpl)
    /**
     * Fragment and presenter have separate overloads. A call on one fills only that object's
     * members, so a presenter created with its constructor outside the graph needs its own call.
     */
    fun inject(submitIssuesFragment: SubmitIssuesFragment)
    fun inject(submitIssuesPresenter: SubmitIssuesPresenterImpl)
}
