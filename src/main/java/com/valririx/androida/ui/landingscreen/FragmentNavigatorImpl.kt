/*
 * Turns navigation requests from screens into fragment changes on the hosting BaseActivity,
 * building each target's argument Bundle and pushing it onto the activity's stack. Product detail
 * requests share the instance returned by ProductDetailFragment.getProductDetailFragment(): if
 * that instance is not yet stacked, it receives arguments and is pushed; if it is, the new Bundle
 * goes to one of its click handlers instead. Several methods set the global
 * AppConstants.detailReloading or AppConstants.reloading flags before navigating.
 * isCurrentFragment compares class simple names, and some methods use it to return early rather
 * than stack a duplicate screen.
 */
package com.valririx.androida.ui.landingscreen

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.valririx.androida.AllCategoriesFragment
import com.valririx.androida.CustomLandingScreenFragment
import com.valririx.androida.data.remote.request.data.CategoriesMenuData
import com.valririx.androida.data.remote.response.data.TopOffer
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail
import com.valririx.androida.data.remote.response.recommendations.RecommendedProducts
import com.valririx.androida.onlinesalestracking.model.OnlineTrackingProduct
import com.valririx.androida.ui.airtimerecharge.AirtimeRechargeFragment
import com.valririx.androida.ui.algoliasearch.SearchFragment
import com.valririx.androida.ui.base.BaseActivity
import com.valririx.androida.ui.base.BaseContract
import com.valririx.androida.ui.base.BaseFragment
import com.valririx.androida.ui.cart.CartFragment
import com.valririx.androida.ui.home.HomeScreenFragment
import com.valririx.androida.ui.offersproductlist.OffersProductListFragment
import com.valririx.androida.ui.order.ordersummary.OrderSummaryFragment
import com.valririx.androida.ui.productdetail.ProductDetailFragment
import com.valririx.androida.ui.search.SearchProductListFragment
import com.valririx.androida.ui.seller.SellerStoreFragment
import com.valririx.androida.ui.tv.TVFragment
import com.valririx.androida.utils.AppConstants
import com.valririx.androida.utils.Navigator
import com.valririx.androida.utils.ProductDetailBundler
import com.valririx.androida.utils.UserPreferences
import com.valririx.androida.utils.Utility

/**
 * Implements FragmentNavigator on top of Navigator, holding the activity whose fragment stack
 * every method acts on.
 */
class FragmentNavigatorImpl(private val baseActivity: BaseActivity) : Navigator(baseActivity),
        BaseContract.FragmentNavigator {

    companion object {
        /**
         * Sent as the SEARCH_ORIGIN value when a category listing is opened.
         */
        const val CATEGORY_LABEL = "category"
    }


    override fun onWishListItemClick(wishListDetails: ProductDetail) {
        AppConstants.detailReloading = true

        val args: Bundle = ProductDetailBundler.getWishListProductBundle(wishListDetails)

        // Setting arguments on a fragment that is already added and has saved its state throws
        // IllegalStateException, so the catch falls back to a new ProductDetailFragment that
        // carries the wish-list Bundle.
        if (!baseActivity.isInFragmentStack(ProductDetailFragment.getProductDetailFragment())) {

            try {
                val fragment: ProductDetailFragment = ProductDetailFragment.getProductDetailFragment()

                fragment.arguments = args

                pushFragmentWithAnimation(ProductDetailFragment.getProductDetailFragment())
            } catch (ex: IllegalStateException) {
                val fragment = ProductDetailFragment()
                fragment.arguments = args
                pushFragmentWithAnimation(fragment)
            }

        } else {

            // When the shared instance is already stacked, it is pushed again and then gets the
            // Bundle through onProductItemClick instead of through its arguments.
            val fragment: ProductDetailFragment = ProductDetailFragment.getProductDetailFragment()

            pushFragmentWithAnimation(fragment)

            ProductDetailFragment.getProductDetailFragment().onProductItemClick(args)
        }
    }

    override fun onTopOfferSelected(title: String, topOffers: List<TopOffer>?, recommendedProducts: List<RecommendedProducts>?, isFromRR: Boolean) {
        // The top of the stack must be an OffersProductListFragment; any other fragment makes this
        // cast throw ClassCastException.
        val brandActivity: OffersProductListFragment = baseActivity.getLastFragmentInStack() as OffersProductListFragment
        with(brandActivity) {
            this.updateTopOffers(title, topOffers, recommendedProducts, isFromRR)
        }
    }

    override fun openFeaturedItemClick(position: Int, onlineTrackingProducts: List<OnlineTrackingProduct>, message: String?) {
        AppConstants.detailReloading = true

        // position must be a valid index into onlineTrackingProducts; for example, position 3 with
        // a two-item list throws before any navigation happens.
        val args: Bundle = ProductDetailBundler.getOnlineTrackingProductBundle(message, onlineTrackingProducts[position])

        val fragment: ProductDetailFragment = ProductDetailFragment.getProductDetailFragment()

        if (!baseActivity.isInFragmentStack(fragment)) {

            pushFragmentWithAnimation(getProductDetailWithArguments(args, fragment))

        } else {

            // Unlike the slider path, a stacked instance is not pushed again here; it only
            // receives the Bundle.
            fragment.onFeaturedItemClick(args)
        }
    }

    override fun openRecommendedItemClick(position: Int, recommendedProducts: List<RecommendedProducts>, strategyMessage: String?) {
        AppConstants.detailReloading = true

        // As with featured items, position must index into recommendedProducts, and the strategy
        // message travels in the Bundle.
        val args: Bundle = ProductDetailBundler.getRecommendationsProductBundle(strategyMessage, recommendedProducts[position])

        val fragment: ProductDetailFragment = ProductDetailFragment.getProductDetailFragment()

        if (!baseActivity.isInFragmentStack(fragment)) {


            pushFragmentWithAnimation(getProductDetailWithArguments(args, fragment))


        } else {

            fragment.onRecommendedItemClick(args)
        }
    }

    override fun onHomePageSliderClick(id: String) {
        AppConstants.detailReloading = true

        val args: Bundle = ProductDetailBundler.getBundle(id, AppConstants.SOURCE.SLIDERS)

        val fragment: ProductDetailFragment = ProductDetailFragment.getProductDetailFragment()

        if (!baseActivity.isInFragmentStack(fragment)) {

            pushFragmentWithAnimation(getProductDetailWithArguments(args, fragment))

        } else {

            // A stacked instance is pushed again before receiving the slider Bundle, which matches
            // the wish-list path and differs from the featured and recommended paths.
            pushFragmentWithAnimation(fragment)
            fragment.onHomePageSliderClick(args)
        }
    }

    /**
     * Returns the shared fragment with args attached, or a new one when setArguments throws
     * IllegalStateException.
     */
    private fun getProductDetailWithArguments(args: Bundle, fragment: ProductDetailFragment): ProductDetailFragment {
        return try {
            fragment.arguments = args
            fragment
        } catch (ex: IllegalStateException) {
            // The shared instance refused new arguments, so use a fresh one
            ProductDetailFragment().apply { arguments = args }
        }
    }

    override fun openProductDetail(productId: String) {
        // If product detail is on screen, it is popped and the shared instance is cleared before
        // the push, so the new product is not layered over the old one.
        if (isCurrentFragment(ProductDetailFragment::class.java)) {
            baseActivity.popCurrentFragment()
            ProductDetailFragment.clearProductDetailInstance()
        }

        val args: Bundle = ProductDetailBundler.getPushBundle(productId, baseActivity)

        openProductDetailFragment(args)
    }

    override fun openCustomLink(customPageUrl: String) {
        val customLandingScreenFragment = CustomLandingScreenFragment()
        val bundle = Bundle()
        bundle.putString("custom_page_url", customPageUrl)
        customLandingScreenFragment.arguments = bundle
        pushFragmentWithAnimation(customLandingScreenFragment)
    }

    override fun openSellerStore(sellerId: String) {
        baseActivity.closeDrawer()
        AppConstants.reloading = true
        // Any failure, including a non-numeric seller id, is ignored
        try {
            // A non-numeric id such as "abc" throws NumberFormatException and nothing opens; "42"
            // becomes 42L in the Bundle.
            val sellerIdAsLong = sellerId.toLong()
            val bundle = Bundle()
            bundle.putLong("sellerId", sellerIdAsLong)

            val haveInstance = baseActivity.currentFragment
            // When a store is already current, it takes the new seller id and goes to
            // baseActivity.reattach instead of stacking a second store fragment.
            if (isCurrentFragment(SellerStoreFragment::class.java)) {
                haveInstance!!.arguments = bundle
                haveInstance.let { baseActivity.reattach(it) }
            } else {
                val sellerStoreFragment = SellerStoreFragment()
                sellerStoreFragment.arguments = bundle
                pushFragmentWithAnimation(sellerStoreFragment)
            }
        } catch (ex: Throwable) {
        }
    }

    override fun openDeals() {
        // Deals need cached home CMS data that reports top offers; without it, the method returns
        // and does nothing.
        val topOffers = baseActivity.homeCacheHelper.data?.cmsData?.takeIf { it.hasTopOffers() }
                ?: return

        if (isCurrentFragment(OffersProductListFragment::class.java)) {
            return
        }

        pushFragmentWithAnimation(OffersProductListFragment())
        // This relies on pushFragments having placed the new fragment last in the stack before
        // getLastFragmentInStack reads it, and the list is titled "Deals".
        val fragment = baseActivity.getLastFragmentInStack() as OffersProductListFragment
        fragment.updateTopOffers("Deals", topOffers.topOffers, null, false)
    }

    override fun openProductDetailFragment(args: Bundle) {

        AppConstants.detailReloading = true

        val fragment: ProductDetailFragment = ProductDetailFragment.getProductDetailFragment()

        // An existing Bundle is cleared and refilled in place, which avoids calling setArguments
        // on an instance that may already be added.
        if (fragment.arguments != null) {
            fragment.arguments?.clear()
            fragment.arguments?.putAll(args)
        } else {
            fragment.arguments = args
        }

        pushFragmentWithAnimation(fragment)

    }

    override fun openOrderDetailsAfterPayymentsFragment(data: Intent) {
        // The stack is cleared back to home first, so the order summary sits directly above home;
        // an Intent with no extras gives an empty Bundle.
        baseActivity.clearBackStackToHome()

        val args = Bundle()
        data.extras?.let {
            args.putAll(it)
        }

        val fragment = OrderSummaryFragment()
        fragment.arguments = args
        pushFragmentWithAnimation(fragment)
    }

    override fun openCartPage() {
        // Opening the cart while it is current is a no-op.
        if (isCurrentFragment(CartFragment::class.java)) {
            return
        }

        pushFragmentWithAnimation(CartFragment())
    }

    override fun openHomePage() {
        // No current-fragment check is made, so each call stacks a new home screen.
        pushFragmentWithAnimation(HomeScreenFragment())
    }

    override fun openSearchFragment(query: String, origin: String) {
        val searchFragment = SearchFragment()
        val bundle = Bundle()
        bundle.putString("SEARCH_QUERY", query)
        bundle.putString("SEARCH_ORIGIN", origin)
        searchFragment.arguments = bundle
        pushFragmentWithAnimation(searchFragment)
    }

    override fun openProductListingPage(categoryId: String, categoryName: String?) {
        val productListFragment = SearchProductListFragment()
        val userPreferences = UserPreferences(baseActivity)
        // A null or empty name falls back to CategoriesMenuData: ("123", "") looks up the name for
        // id 123, while ("123", "Phones") keeps "Phones".
        val name = if (TextUtils.isEmpty(categoryName))
            CategoriesMenuData.getCategoryName(categoryId, baseActivity)
        else
            categoryName

        val bundle = Bundle()
        bundle.putString("SEARCH_ORIGIN", CATEGORY_LABEL)
        bundle.putString("SEARCH_CATEGORY_ID", categoryId)
        bundle.putString("SEARCH_CATEGORY_NAME", name)

        // The category id is also stored in UserPreferences before the listing is pushed.
        userPreferences.setPopulartCatId(categoryId)
        productListFragment.arguments = bundle
        pushFragmentWithAnimation(productListFragment)

    }

    override fun rateApp() {
        Utility.rateApp(baseActivity)
    }

    override fun openTVFragment(sku: String) {
        pushFragmentWithAnimation(TVFragment.getInstance(sku))
    }

    override fun openMobileRechargeFragment(sku: String) {
        // Recharge goes through openRequestFragment with a null Bundle and false, not through
        // pushFragments.
        openRequestFragment(AirtimeRechargeFragment.newInstance(sku), null)
    }

    override fun openAllCategories() {
        pushFragmentWithAnimation(AllCategoriesFragment())
    }

    /**
     * Matching uses only simpleName, so any two classes with the same simple name count as the
     * same screen.
     */
    private fun isCurrentFragment(baseFragment: Class<out BaseFragment>) =
            baseActivity.isCurrentFragment(baseFragment.simpleName)

    private fun openRequestFragment(baseFragment: BaseFragment, bundle: Bundle?) {
        baseActivity.openRequestFragment(baseFragment, bundle, false)
    }

    /**
     * Every push in this class, except the recharge request, passes through here with the flag set
     * to true.
     */
    private fun pushFragmentWithAnimation(fragment: BaseFragment) {
        baseActivity.pushFragments(fragment, true)
    }

}
