/*
 * Runs product searches through an Algolia Searcher and shows the hits, filters, sorts and a
 * horizontal row of featured products fetched from a separate online-sales API. onCreate injects
 * the client and presenter. onViewCreated creates or reuses the searcher, binds the search box and
 * hands this view to the presenter, which then works through the SearchContract.View methods below
 * and listens for the searcher's results and errors. Text and category searches also start an
 * online-sales request, which is held in one CompositeDisposable until onDestroyView. The hits
 * adapter is saved in onStop and given back to the presenter when the view is recreated.
 */
package com.valririx.androida.ui.algoliasearch

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.SearchView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.algolia.instantsearch.helpers.Searcher
import com.algolia.instantsearch.model.SearchResults
import com.algolia.instantsearch.ui.views.SearchBox
import com.algolia.instantsearch.ui.views.Stats
import com.algolia.instantsearch.utils.ItemClickSupport
import com.algolia.search.saas.Query
import com.valririx.androida.App
import com.valririx.androida.R
import com.valririx.androida.adapters.FeaturedProductsRecyclerAdapter
import com.valririx.androida.data.remote.request.search.AlgoliaSearchClient
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail
import com.valririx.androida.extensions.hide
import com.valririx.androida.extensions.hideSoftKeyboard
import com.valririx.androida.extensions.show
import com.valririx.androida.netcore.NetcoreManager
import com.valririx.androida.onlinesalestracking.OnlineSalesRequest
import com.valririx.androida.onlinesalestracking.interfaces.OnlineSalesNetworkService
import com.valririx.androida.onlinesalestracking.model.OnlineSalesTrackingResponse
import com.valririx.androida.onlinesalestracking.service.RetrofitInstance
import com.valririx.androida.ui.base.BaseActivity
import com.valririx.androida.ui.base.BaseFragment
import com.valririx.androida.ui.customviews.algoliawidgets.FiltersLayout
import com.valririx.androida.ui.customviews.algoliawidgets.ProductHits
import com.valririx.androida.ui.customviews.algoliawidgets.SearchHits
import com.valririx.androida.utils.AppConstants
import com.valririx.androida.utils.Utility

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import javax.inject.Inject

/**
 * Implements SearchContract.View; the presenter gets this instance in attachView and updates the
 * screen through the overrides below.
 */
class SearchFragment : BaseFragment(), SearchContract.View {

    /**
     * The one listener for scroll events on the results list; while null, scroll events notify no
     * one. registerForScrollState replaces any earlier listener.
     */
    var searchScrollStateSubscriber: SearchContract.View.SearchScrollStateContract? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var mainView: View
    /**
     * Used only by callSearchOnlineEndpoint to log search events.
     */
    private var netcoreManager: NetcoreManager = NetcoreManager()
    /**
     * Holds the online-sales subscriptions. clear() in onDestroyView cancels them and leaves the
     * container usable, so a recreated view can add new requests.
     */
    private val featuredDisposables = CompositeDisposable()

    /**
     * Set from the first category of a clicked product and sent with the click-tracking request;
     * if that product has no categories, the previous click's value is sent.
     */
    var category = ""
    /**
     * Used as the log tag by the featured-products observer.
     */
    val FEATURED_LIST = "SEARCH_RESULT"


    /**
     * Null until the first onStop; after that it carries the results adapter into the next
     * attachView so that a recreated view reuses it.
     */
    private var hitsAdapter: SearchHits.HitsAdapter? = null

    /**
     * Last raw query text with its spaces kept; searchWord holds the encoded form.
     */
    var searchableWords: String = ""

    @Inject
    lateinit var algoliaSearchClient: AlgoliaSearchClient

    @Inject
    lateinit var searchPresenter: SearchContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onViewCreated, which reads both lateinit injected fields; reading them
        // earlier would throw.
        App.getDependencyComponent().inject(this)

        mActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    /**
     * Created once per fragment instance and kept when only the view is recreated, so its query
     * and filters survive.
     */
    internal lateinit var searcher: Searcher

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        mainView = inflater.inflate(R.layout.activity_algolia_search, container, false)

        initControls(mainView)

        return mainView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reuses the existing searcher when the view is recreated, for example when returning from
        // the back stack.
        if (!::searcher.isInitialized) {
            searcher = algoliaSearchClient.createSearcher()
        }
        // The search box is a new view each time, so it is bound to the searcher on every
        // onViewCreated.
        algoliaSearchClient.attachSearchBox(mActivity as BaseActivity,
                requireView().findViewById<SearchBox>(R.id.searchBox),searcher)

        // Runs last because the presenter's calls into this view use the searcher, which must
        // already exist.
        searchPresenter.attachView(this, arguments,hitsAdapter)

    }

    var searchWord = ""

    fun initControls(mainView: View) {
        // This list is the horizontal featured-products row, not the search results.
        recyclerView = mainView.findViewById(R.id.common_offers_scrollable_row_chsv_products_items_featured)
        recyclerView.layoutManager = LinearLayoutManager(mActivity as Context, RecyclerView.HORIZONTAL, false)
    }

    /**
     * Replaces the row's adapter on each response. An exception thrown while building the adapter
     * is printed and dropped, so the row keeps its previous adapter.
     */
    fun setFeaturedProductsAdapter(onlineSalesTrackingResponse: OnlineSalesTrackingResponse) {
        try {
            val adapter = FeaturedProductsRecyclerAdapter(mActivity as BaseActivity, onlineSalesTrackingResponse.getProducts())
            recyclerView.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels pending online-sales requests before the presenter is torn down, so no response
        // reaches requireView() after the view is gone.
        featuredDisposables.clear()
        searchPresenter.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        /* Save adapter to not reset the click listeners when doing config changes */
        var hits = requireView().findViewById<ProductHits>(R.id.search_product_hits)
        // The cast expects the results list's adapter to be a SearchHits.HitsAdapter. The stored
        // value is passed to attachView in the next onViewCreated.
        hitsAdapter = hits?.adapter as SearchHits.HitsAdapter
    }

    override fun searchForQuery(query: String?, origin: Any?) {

        // The Algolia search runs even when query is null; only the tracking calls below require
        // non-null text.
        searcher.search(query, origin)

        if (query != null) {
            // Only spaces are encoded: "red shoes" becomes "red%20shoes", which is also what the
            // online-sales request receives.
            searchWord = query.replace(" ", "%20")
            searchableWords = query
            callSearchOnlineEndpoint(query.replace(" ", "%20"))
        }
    }


    var origins: String = ""

    /**
     * The filter string is built as attribute:value, so categoryId "42" gives
     * "category.category_id:42"; setFilters replaces any earlier filter string on the query.
     */
    override fun searchForCategory(categoryId: String, origin: Any?) {
        searcher.query.setFilters("${CATEGORY_ID_FILTER}:${categoryId}")
        searcher.search()

        val bundle = arguments
        // Without arguments, origins keeps its previous value, which is empty at first, and that
        // value is still sent to the category endpoint.
        if (bundle != null) {
            origins = bundle.getString(CATEGORY_NAME)
        }
        callCategoryOnlineEndpoint(origins)
    }

    override fun searchForStore(sellerId: String, origin: Any?) {
        //filter
        searcher.query = Query().apply { setFilters("${SELLER_ID_FILTER}:${sellerId}") }

        searcher.search(null, origin)

        //hide filters and sorting
        requireView().findViewById<View>(R.id.layout_filter_sort).hide()

        // Installed after the search, so later typing searches within the seller's filtered query.
        setOnQueryTextListener()
    }

    //Search with the box's text whenever it changes to a non-empty value
    private fun setOnQueryTextListener() {
        requireView().findViewById<SearchBox>(R.id.searchBox).apply {

            setOnQueryTextListener(object : android.widget.SearchView.OnQueryTextListener, SearchView.OnQueryTextListener {
                // Searches with the box's current text; an empty change triggers nothing, so
                // clearing the box keeps the last results. Returning true marks the event as
                // handled.
                override fun onQueryTextChange(newText: String): Boolean {
                    val searchText = getQuery().toString()
                    if (!newText.isNullOrEmpty()) {
                        searcher.search(searchText)
                    }
                    return true
                }

                // Submitting is consumed without starting a separate search, since each text
                // change already searched.
                override fun onQueryTextSubmit(query: String): Boolean {
                    return true
                }
            })
        }
    }

    /**
     * Wires every control on the results screen. It clears the search box's query listener near
     * the end, so a listener that searchForStore installed earlier is removed.
     */
    override fun prepareViews() {
        requireView().findViewById<ProductHits>(R.id.search_product_hits)?.apply {
            setOnItemClickListener(object : ItemClickSupport.OnItemClickListener {
                override fun onItemClick(recyclerView: RecyclerView, position: Int, view: View) {
                    if (requireView().findViewById<ProductHits>(R.id.search_product_hits) != null) {
                        // The clicked hit is read from the list by its adapter position.
                        val productDetail = requireView().findViewById<ProductHits>(R.id.search_product_hits).getItemClicked(position)
                        val onlineSalesTask = OnlineSalesRequest()
                        val productId = productDetail.sku
                        if (productDetail.categories.size > 0) {
                            category = productDetail.categories[0].getName()
                        }
                        // Sends the encoded searchWord, the category and the product sku as a
                        // tracking request before the presenter handles the click.
                        onlineSalesTask.execute(onlineSalesTask.searchCategoryRequest(searchWord, category, productId))
                        searchPresenter.productClicked(productDetail)
                    }
                }
            })
        }

        // The presenter also loads further pages when the list asks for more.
        requireView().findViewById<ProductHits>(R.id.search_product_hits)?.setOnLoadMoreListener(searchPresenter)

        requireView().findViewById<RelativeLayout>(R.id.filters_popup_prompt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The panel's current visibility is passed along so the presenter can decide
                // whether to open or close it.
                val filtersShown = requireView().findViewById<View>(R.id.filters_content).isShown
                searchPresenter.filterPromptClicked(filtersShown)
            }
        })

        requireView().findViewById<Button>(R.id.sorting_filters_selector).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val sortsShown = requireView().findViewById<View>(R.id.sorts_content).isShown
                searchPresenter.sortPromptClicked(sortsShown)
            }
        })

        requireView().findViewById<Button>(R.id.btn_apply).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                searchPresenter.onFilterApplied()
            }
        })

        requireView().findViewById<Button>(R.id.btn_clear).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                searchPresenter.onFilterCleared()
            }
        })

        // Filters and sorts share the one searcher, so selections from either panel apply to the
        // same query.
        requireView().findViewById<FiltersLayout>(R.id.filters_container).apply {
            addSearcher(searcher)
        }

        requireView().findViewById<FiltersLayout>(R.id.sorts_container).apply {
            addSearcher(searcher)
        }

        requireView().findViewById<FiltersLayout>(R.id.sorts_container).addSearchView(this@SearchFragment)

        requireView().findViewById<SearchBox>(R.id.searchBox).setOnQueryTextListener(null)

        /* Presenter will listen for successful (or failed) search,
         * onSubmit on search box */
        searcher.registerResultListener(searchPresenter)
        searcher.registerErrorListener(searchPresenter)

        initScrollListener()
    }


    /**
     * onScrollDown fires only while moving down (dy > 0) and the first fully visible item is not
     * 0: dy 12 with item 3 first notifies, while dy 12 with item 0 does not. onScrolledToTheTop
     * fires when scrolling settles or stops with item 0 fully visible. Both casts expect a
     * LinearLayoutManager.
     */
    fun initScrollListener() {
        requireView().findViewById<ProductHits>(R.id.search_product_hits)?.addOnScrollListener(object : RecyclerView.OnScrollListener(){

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val scrollingDown = dy > 0

                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
                if (scrollingDown && layoutManager.findFirstCompletelyVisibleItemPosition() != 0) searchScrollStateSubscriber?.onScrollDown()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager

                when(newState) {
                    RecyclerView.SCROLL_STATE_SETTLING,
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) searchScrollStateSubscriber?.onScrolledToTheTop()
                    }
                }
            }
        })

    }

    /**
     * Replaces any earlier subscriber.
     */
    fun registerForScrollState(subscriber: SearchContract.View.SearchScrollStateContract) {
        searchScrollStateSubscriber = subscriber
    }



    /**
     * The product goes under "productDetails" as a Serializable, and the source tag is the enum
     * name ALGOLIA_SEARCH.
     */
    override fun navigateToProductDetail(productDetail: ProductDetail) {
        val bundle = Bundle()
        bundle.putSerializable("productDetails", productDetail as Serializable)
        bundle.putString("bundle_source", AppConstants.SOURCE.ALGOLIA_SEARCH.name)
        mActivity.fragmentNavigator.openProductDetailFragment(bundle)
    }


    /**
     * The list is bound to the searcher before it gets the adapter; Stats reads the hit count from
     * the results.
     */
    override fun updateProductHits(adapter: SearchHits.HitsAdapter, results: SearchResults) {
        requireView().findViewById<ProductHits>(R.id.search_product_hits)?.initWithSearcher(searcher)
        requireView().findViewById<ProductHits>(R.id.search_product_hits)?.setHitsAdapter(adapter)

        requireView().findViewById<Stats>(R.id.hit_count).onResults(results, false)
    }

    /**
     * The spinner is hidden once the facets are added; the null check covers a layout without it.
     */
    override fun addFiltersToLayout() {
        requireView().findViewById<FiltersLayout>(R.id.filters_container).addFacets(mActivity)
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progress)
        if (progressBar != null) {
            progressBar.hide()
        }
    }

    /**
     * Same pattern as addFiltersToLayout, with its own spinner for the sort panel.
     */
    override fun addSortsToLayout() {
        requireView().findViewById<FiltersLayout>(R.id.sorts_container).addSorts(mActivity)
        val progressBar = requireView().findViewById<ProgressBar>(R.id.sort_progress)
        if (progressBar != null) {
            progressBar.hide()
        }
    }

    override fun search() {
        searcher.search()
    }

    override fun clearFilters() {
        requireView().findViewById<FiltersLayout>(R.id.filters_container).clearFilters()
    }

    override fun clearSorts() {
        requireView().findViewById<FiltersLayout>(R.id.sorts_container).clearFilters()
    }

    /**
     * Hides the sort panel first, so only one panel is open at a time.
     */
    override fun showFilter() {
        requireView().findViewById<View>(R.id.sorts_content).hide()
        requireView().findViewById<View>(R.id.filters_content).show()

        val slideDownPopupAnimation = AnimationUtils.loadAnimation(activity as Context, R.anim.popup_dropdown_slide_down)
        requireView().findViewById<View>(R.id.filters_content).startAnimation(slideDownPopupAnimation)
    }

    /**
     * Also dismisses the keyboard when the panel closes.
     */
    override fun hideFilter() {
        val slideUpPopupAnimation = AnimationUtils.loadAnimation(activity as Context, R.anim.popup_dropdown_slide_up)
        requireView().findViewById<View>(R.id.filters_content).startAnimation(slideUpPopupAnimation)

        requireView().findViewById<View>(R.id.filters_content).hide()
        hideKeyboard()
    }

    /**
     * Mirrors showFilter: the filter panel closes before the sort panel opens.
     */
    override fun showSort() {
        requireView().findViewById<View>(R.id.filters_content).hide()
        requireView().findViewById<View>(R.id.sorts_content).show()

        val slideDownPopupAnimation = AnimationUtils.loadAnimation(activity as Context, R.anim.popup_dropdown_slide_down)
        requireView().findViewById<View>(R.id.sorts_content).startAnimation(slideDownPopupAnimation)
    }

    /**
     * Mirrors hideFilter for the sort panel, including dismissing the keyboard.
     */
    override fun hideSort() {
        val slideUpPopupAnimation = AnimationUtils.loadAnimation(activity as Context, R.anim.popup_dropdown_slide_up)
        requireView().findViewById<View>(R.id.sorts_content)?.startAnimation(slideUpPopupAnimation)

        requireView().findViewById<View>(R.id.sorts_content)?.hide()
        hideKeyboard()
    }

    override fun showLoadingMoreIndicator() {
        requireView().findViewById<View>(R.id.loading_indicator).show()
    }

    override fun hideLoadingMoreIndicator() {
        requireView().findViewById<View>(R.id.loading_indicator).hide()
    }

    override fun hideKeyboard() {
        hideSoftKeyboard()
    }


    /**
     * Back closes an open filter panel through the presenter and consumes the event; the sort
     * panel is not checked here, so with it open, back goes to the base handling.
     */
    override fun onBackPressed(): Boolean {
        val isAnyFilterShown = requireView().findViewById<View>(R.id.filters_content).isShown
        if (isAnyFilterShown) {
            searchPresenter.hideFilter()
            return true
        }
        return super.onBackPressed()
    }

    /**
     *  requests the featured products of the category from Online Sales API
     * */
    private fun callCategoryOnlineEndpoint(searchWord: String) {
        // The cookie argument is "_ubid_cookie=" followed by the device id; the category name
        // passes through Utility.getL1CateogryName before it is sent.
        val networkCall = getCategoryProduct("_ubid_cookie=${Utility.getDeviceId(context)}",
                Utility.getL1CateogryName(searchWord))

        // The response is delivered to the same observer type used for search results, so both
        // fill the same featured row.
        featuredDisposables.add(networkCall.subscribeWith(getSearchProductObservable()))
    }

    /**
     *  call that sends searched keyword to Online Sales API
     */
    private fun callSearchOnlineEndpoint(searchWord: String) {

        //netcore track search
        netcoreManager.searchEvent(context = mActivity as Context,
                mail = userPreferences.email, productName = searchWord)

        val networkCall = getSearchProduct("_ubid_cookie=${Utility.getDeviceId(context)}",
               searchWord)

        // Added to featuredDisposables so onDestroyView can cancel it.
        featuredDisposables.add(networkCall.subscribeWith(getSearchProductObservable()))
    }

    /*
    * For category products
    * */
    private fun getCategoryProduct(cookie: String, searchWord: String): Observable<OnlineSalesTrackingResponse> {
        // The request runs on the IO scheduler and is delivered on the main thread, so the
        // observer may touch views.
        return RetrofitInstance.getRetrofitInstance().create(OnlineSalesNetworkService::class.java)
                .getCategoryProducts(cookie, searchWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /*
    * For search products
    * */
    private fun getSearchProduct(cookie: String, searchWord: String): Observable<OnlineSalesTrackingResponse> {
        // Same threading as getCategoryProduct, using the search endpoint.
        return RetrofitInstance.getRetrofitInstance().create(OnlineSalesNetworkService::class.java)
                .getSearchedProducts(cookie, searchWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns a new observer for each call, since a DisposableObserver can be subscribed only
     * once. An empty product list leaves the row as it was; errors are only logged and printed.
     */
    private fun getSearchProductObservable(): DisposableObserver<OnlineSalesTrackingResponse> {
        return object : DisposableObserver<OnlineSalesTrackingResponse>() {
            override fun onNext(onlineSalesTrackingResponse: OnlineSalesTrackingResponse) {
                Log.d(FEATURED_LIST, "DATA" + onlineSalesTrackingResponse.getProducts())
                if (onlineSalesTrackingResponse.getProducts().size > 0) {
                    // The row's container is shown only when it exists in the layout and there are
                    // products to display.
                    if (requireView().findViewById<View>(R.id.include_online) != null) {
                        requireView().findViewById<View>(R.id.include_online).show()
                    }
                    setFeaturedProductsAdapter(onlineSalesTrackingResponse)
                }
            }

            override fun onError(e: Throwable) {
                Log.d(FEATURED_LIST, "Error $e")

                e.printStackTrace()
            }

            override fun onComplete() {
                Log.d(FEATURED_LIST, "Completed")

            }

        }
    }

    /**
     * Reports the fixed name ALGOLIA_SEARCH.
     */
    override fun getScreenName(): String = SCREEN_NAME

    /**
     * The first five keys name values in the fragment arguments; the two filter constants are the
     * attribute names used to build Algolia filter strings.
     */
    companion object {
        const val QUERY = "SEARCH_QUERY"
        const val CATEGORY_ID = "SEARCH_CATEGORY_ID"
        const val CATEGORY_NAME = "SEARCH_CATEGORY_NAME"
        const val SELLER_ID = "SEARCH_ID"
        const val ORIGIN = "SEARCH_ORIGIN"

        const val CATEGORY_ID_FILTER = "category.category_id"
        const val SELLER_ID_FILTER = "seller.id"

        private const val SCREEN_NAME = "ALGOLIA_SEARCH"

        @JvmStatic
        fun newInstance() = SearchFragment()
    }

}
