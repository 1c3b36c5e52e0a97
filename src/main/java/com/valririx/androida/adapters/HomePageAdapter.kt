/*
 * Builds the rows of a list-based home screen from cached home data: a BaseAdapter picks one of
 * twelve fixed sections by row position and inflates or recycles a layout for it. At construction
 * it injects its helpers and calls refreshData, which splits the cached response into fields
 * (cmsData, recommendations, homepage mobile data) that every section binder reads. Each binder
 * keeps a ViewHolder in the row's tag so a recycled row skips the view lookups, then attaches a
 * child adapter, pager or grid built from that shared data. Clicks go to the fragment navigator,
 * the activity's fragment stack or an external browser, and a Timer-driven countdown writes its
 * text on the UI thread.
 */
package com.valririx.androida.adapters

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.valririx.androida.App
import com.valririx.androida.R
import com.valririx.androida.data.local.HomeCacheHelper
import com.valririx.androida.data.local.OtherBusinessModel
import com.valririx.androida.data.remote.response.catalog.HomeDataResponse
import com.valririx.androida.data.remote.response.categoryproducts.ListingResponse
import com.valririx.androida.data.remote.response.data.Slider
import com.valririx.androida.data.remote.response.home_page_categories.GetAllMobileDataForHomepage
import com.valririx.androida.data.remote.response.recommendations.RecommendationsResponse
import com.valririx.androida.extensions.hide
import com.valririx.androida.extensions.show
import com.valririx.androida.onlinesalestracking.OnlineSalesRequest
import com.valririx.androida.onlinesalestracking.model.OnlineSalesTrackingResponse
import com.valririx.androida.ui.base.BaseContract
import com.valririx.androida.ui.customviews.AutoScrollViewPager
import com.valririx.androida.ui.customviews.CirclePageIndicator
import com.valririx.androida.ui.customviews.ExpandableHeightGridView
import com.valririx.androida.ui.customviews.GifMovieView
import com.valririx.androida.ui.landingscreen.LandingScreenActivity
import com.valririx.androida.ui.offersproductlist.OffersProductListFragment
import com.valririx.comms.util.Applog
import com.valririx.androida.utils.ImageDownloader
import com.valririx.androida.utils.TimeUtils
import com.nostra13.universalimageloader.core.DisplayImageOptions

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

/**
 * The activity serves as context, inflater source, fragment host and UI-thread runner, while
 * fragmentNavigator receives every product, category and offer navigation that the rows and their
 * child adapters start. The class is also the click listener handed to the popular-categories
 * grid.
 */
class HomePageAdapter(private val mActivity: LandingScreenActivity, private val fragmentNavigator: BaseContract.FragmentNavigator) : BaseAdapter(),
        PopularCategoriesProxyClickListener {


    /**
     * Loaded once from the app's assets in init and shared by every section header, so rebinding a
     * row never reloads the font file.
     */
    private val mTypeFaceRoboto: Typeface
    /**
     * The whole cached response; refreshData replaces it together with the three fields derived
     * from it, so those fields always match this snapshot.
     */
    private var homeDataResponse: HomeDataResponse? = null
    private var cmsData: HomeDataResponse.CmsData? = null
    private var homeProductCategoriesResponse: ListingResponse? = null
    private var recommendations: RecommendationsResponse? = null
    private var onlineSalesTrackingResponse: OnlineSalesTrackingResponse? = null
    /**
     * The four category adapters and the deals adapter are rebuilt on every bind of their row;
     * only the latest instance is kept here.
     */
    private var smartPhonesCategoryAdapter: SmartPhonesCategoryAdapter? = null
    private var fashionCategoryAdapter: FashionCategoryAdapter? = null
    private var computerCategoryAdapter: ComputersCategoryAdapter? = null
    private var homeAppliancesCategory: HomeAppliancesCategoryAdapter? = null
    private var productDealsAdapter: ProductDealsAdapter? = null
    /**
     * Unlike the category adapters, this one is created once and then reused, so
     * setFeaturedProductsData can push products into it after the row has been bound.
     */
    private var featuredProductsAdapter: FeaturedProductsAdapter? = null
    private var otherBusinessAdapter: OtherBusinessAdapter? = null
    /**
     * A single fragment instance is pushed by both "see all" actions, so every push reuses this
     * same object.
     */
    private val mOffersProductListFragment: OffersProductListFragment

    private val mInflater: LayoutInflater
    /**
     * Cached between binds and cleared by refreshData; while it is non-null the slider keeps
     * showing the carousel it was first built with.
     */
    private var mSliderAdapter: CommonSliderAdapter? = null
    /**
     * Cached the same way as the slider adapter: the grid keeps its first category list until
     * refreshData sets this back to null.
     */
    private var mPopularCategoriesGridAdapter: PopularCategoriesGridAdapter? = null
    private var pseudoConvertView: View? = null

    /**
     * Synthetic entry appended as the last grid cell of the popular categories; it has only a
     * title and no image.
     */
    private val mAllCategoriesOption: Slider
    /**
     * Screen height in pixels, read once in init; the slider row uses a quarter of it.
     */
    private var height: Int = 0
    private var getAllMobileDataForHomepage: GetAllMobileDataForHomepage? = null


    /**
     * Filled by the dependency component in init; refreshData reads it, so the injection has to
     * come before the first refresh.
     */
    @Inject
    lateinit var homeCacheHelper: HomeCacheHelper
    /**
     * Countdown state shared by the timer task; every timer started by startCountdownTimer reads
     * and decrements these same fields.
     */
    var diffInDays: Int = 0
    var diffInSeconds: Long = 0
    var tempRemainder: Long = 0
    var hours: Int = 0
    var mins: Int =0
    var seconds: Int = 0


    /**
     * The order matters: inject(this) must run before refreshData, because refreshData reads the
     * lateinit homeCacheHelper and reading it before injection throws.
     */
    init {
        mOffersProductListFragment = OffersProductListFragment()
        App.getDependencyComponent().inject(this)
        this.mInflater = mActivity.layoutInflater
        this.mTypeFaceRoboto = Typeface.createFromAsset(mActivity.assets, "fonts/roboto_light.ttf")
        val displayMetrics = DisplayMetrics()
        val windowManager = mActivity.windowManager
        // The window manager fills displayMetrics with the current display size; only the height
        // in pixels is kept.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        this.height = displayMetrics.heightPixels

        mAllCategoriesOption = Slider()
        mAllCategoriesOption.title = "All Categories"

        refreshData()
    }

    /**
     * Reloads the cached response and resets both cached adapters, so the next bind of the slider
     * and grid rows rebuilds them from the new data. If the cache returns null, every derived
     * field becomes null too and the sections fall back to their empty states.
     */
    private fun refreshData() {
        homeDataResponse = homeCacheHelper.getData()
        cmsData = homeDataResponse?.cmsData
        recommendations = homeDataResponse?.recommendations
        getAllMobileDataForHomepage = homeDataResponse?.getAllMobileDataForHomepage
        mPopularCategoriesGridAdapter = null
        mSliderAdapter = null
    }

    @Nullable
    override fun getView(position: Int, _convertView: View?, @NonNull parent: ViewGroup): View? {
        var convertView = _convertView
        // This holder is a placeholder; branches that reuse convertView replace it with the holder
        // already stored in the tag.
        var holder = ViewHolder()
        if (position == POS_SEARCH) {
            // The search row has no data to bind, so a recycled view is returned as it is.
            return if (convertView == null) {
                mInflater.inflate(R.layout.home_search_layout, parent, false)
            } else convertView
        }

        if (position == POS_SLIDER) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.common_slider_layout, parent, false)

                // Fixes the slider height to a quarter of the screen; for example, a 1920 px tall
                // display gives a 480 px slider row.
                convertView?.layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        this.height / 4)

                holder.progressBar = convertView.findViewById(R.id.progressBar)
                holder.autoScrollViewPager = convertView
                        .findViewById(R.id.common_slider_layout_vp_viewpager)
                holder.cpiIndicators = convertView
                        .findViewById(R.id.common_slider_layout_cpi_indicator)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            // Hidden here and again in the two-argument setSlideShowAdapter, so the spinner
            // disappears even when adapter setup throws and is caught.
            hide(holder.progressBar)

            setSlideShowAdapter(holder)
            return convertView
        }

        if (position == POS_MID_SLIDER) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_mid_slider, parent, false)
                holder.container = convertView.findViewById(R.id.ll_mid_slider)
                holder.progressBar = convertView.findViewById(R.id.progressBar)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }

            // Mid-slider binding lives on the holder because it needs the holder's container view
            // together with the adapter's cmsData and image options.
            holder.setMidSliders(mActivity)
            return convertView
        }

        if (position == POS_POPULAR_CATEGORIES) {

            val popularCategoriesHolder: ViewHolder
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.popular_categories_item, parent, false)

                popularCategoriesHolder = ViewHolder()
                popularCategoriesHolder.rlPlacementContainer = convertView
                        .findViewById(R.id.home_top_offers_item_rl_container)
                // Starts hidden; setPopularCategoriesAdapter shows it only when the grid adapter
                // is attached without an exception.
                hide(popularCategoriesHolder.rlPlacementContainer)

                popularCategoriesHolder.tvPopularTitle = convertView
                        .findViewById(R.id.popular_categories_item_tv_header)

                popularCategoriesHolder.gvCategories = convertView
                        .findViewById(R.id.popular_categories_item_gv_categories)

                convertView?.tag = popularCategoriesHolder
            } else {
                popularCategoriesHolder = convertView.tag as ViewHolder
            }
            // The header font and text are reapplied on every bind, so a recycled row always shows
            // this title.
            popularCategoriesHolder.tvPopularTitle.setTypeface(mTypeFaceRoboto)
            popularCategoriesHolder.tvPopularTitle.setText(mActivity.getString(R.string.popular_categories))


            setPopularCategoriesData(popularCategoriesHolder)
            return convertView
        }

        if (position == POS_DEALS) {
            val topOffersHolder: ViewHolder
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.home_top_offers_item, parent, false)
                // View lookups and the two-column grid setup happen only once, when the row is
                // first inflated.
                topOffersHolder = getTopOffersHolder(convertView)
                convertView!!.tag = topOffersHolder
            } else {
                topOffersHolder = convertView.tag as ViewHolder
            }

            // Keeps a reference to the deals row view most recently bound.
            pseudoConvertView = convertView
            setDealsView(topOffersHolder)
            return convertView
        }

        // From here each section has its own builder method that handles inflation, recycling and
        // binding in one place.
        if (position == FEATURED_PRODUCTS) {
            return getFeaturedProductView(convertView, parent)
        }

        if (position == CAT_SMARTPHONES) {
            return getSmartPhonesCategories(convertView, parent)
        }
        if (position == CAT_FASHIONS) {
            return getFashionCategories(convertView, parent)
        }
        if (position == CAT_TELEVISIONS) {
            return getComputersCategories(convertView, parent)
        }
        if (position == CAT_HOME_APPLIANCES) {
            return getHomeAppliancesCategories(convertView, parent)
        }

        if (position == POS_RECOMMENDATIONS) {
            return getPlacementView(convertView, parent)
        }


        if (position == POS_OTHER_BUSINESS) {
            return getOtherBusiness(convertView, parent)
        }


        return null
    }


    /**
     * Collects the deals row's views once and sets their fixed header text and font. The container
     * starts hidden until setDealsView sees top offers, and the deals list is laid out as a
     * two-column grid.
     */
    @NonNull
    private fun getTopOffersHolder(@NonNull convertView: View): ViewHolder {
        val topOffersHolder = ViewHolder()
        topOffersHolder.tvOfferTitle = convertView.findViewById(R.id.home_top_offers_item_tv_header)
        topOffersHolder.tvOfferTitle.typeface = mTypeFaceRoboto
        topOffersHolder.tvOfferTitle.text = mActivity.getString(R.string.trending_item)
        topOffersHolder.see_all_items = convertView.findViewById(R.id.see_all_items)
        topOffersHolder.see_all_items.typeface = mTypeFaceRoboto
        topOffersHolder.rlPlacementContainer = convertView
                .findViewById(R.id.home_top_offers_item_rl_container)
        hide(topOffersHolder.rlPlacementContainer)
        topOffersHolder.recycler_deals =
                convertView.findViewById(R.id.recycler_deals)
        topOffersHolder.recycler_deals.layoutManager = GridLayoutManager(mActivity, (2))
        return topOffersHolder
    }


    @SuppressLint("SetTextI18n")
    private fun setSlideShowAdapter(holder: ViewHolder) {
        try {
            val totalSlideShowImages = getAllMobileDataForHomepage?.popularCategories?.contentData?.carousel?.size!!
            if (totalSlideShowImages > 0) {
                // The adapter is tied to the pager of the first holder that creates it; later
                // binds reuse it until refreshData clears it.
                if (mSliderAdapter == null) {
                    mSliderAdapter = CommonSliderAdapter(mActivity, (getAllMobileDataForHomepage?.popularCategories?.contentData?.carousel),
                            holder.autoScrollViewPager)
                }
                setSlideShowAdapter(holder, mSliderAdapter!!)
            } else {
                setSlideShowAdapter(holder,
                        CommonStaticImagesSliderAdapter(mActivity, holder.autoScrollViewPager))
            }
        } catch (e: Exception) {
            Applog.e("OffersListAdapter", "error loading slideshow adapter " + e.message)
            e.printStackTrace()
        }

    }

    /**
     * Attaches the adapter, links the page indicator to the pager, then starts auto-scroll. The
     * indicator is set only after the adapter, so it can read the page count.
     */
    private fun setSlideShowAdapter(holder: ViewHolder, mSliderAdapter: PagerAdapter) {
        hide(holder.progressBar)
        holder.autoScrollViewPager.adapter = mSliderAdapter
        holder.cpiIndicators.setViewPager(holder.autoScrollViewPager)
        holder.autoScrollViewPager.setDefaultScrollDurationFactor(4)
        holder.autoScrollViewPager.setDefaultInterval()
        holder.autoScrollViewPager.startAutoScroll()
    }

    /**
     * Builds the grid list from the CMS top categories: at most seven real categories, followed by
     * the "All Categories" entry. For example, ten categories become the first seven plus the
     * extra entry, eight cells in all; five become six; with no CMS categories the grid holds only
     * the extra entry. Any exception is logged and the grid is left as it was.
     */
    private fun setPopularCategoriesData(holder: ViewHolder) {
        try {
            var popularCategories: MutableList<Slider> = ArrayList()


            if (cmsData != null && cmsData!!.hasTopCategories()) {
                // Copied into a new list so that appending the extra entry never changes the CMS
                // data held in cmsData.
                popularCategories = ArrayList(cmsData!!.topCategories)
                if (mSliderAdapter?.viewPager == null) {
                    mSliderAdapter?.viewPager = holder.autoScrollViewPager
                }
                if (popularCategories.size <= 7) {
                    popularCategories.add(mAllCategoriesOption)
                } else {
                    val updatedPopularItems = ArrayList<Slider>()
                    // Indices 0 through 6 inclusive, so exactly seven items are kept in their CMS
                    // order.
                    for (i in 0..6) {
                        updatedPopularItems.add(popularCategories[i])
                    }
                    updatedPopularItems.add(mAllCategoriesOption)
                    popularCategories.clear()
                    popularCategories.addAll(updatedPopularItems)
                }
            } else {
                popularCategories.add(mAllCategoriesOption)
            }

            // A list built on a later bind is ignored while the existing adapter is kept; only
            // refreshData forces the grid to take new categories.
            if (mPopularCategoriesGridAdapter == null) {
                mPopularCategoriesGridAdapter = PopularCategoriesGridAdapter(mActivity, popularCategories, this)
            }

            setPopularCategoriesAdapter(holder)

        } catch (e: Exception) {
            e.printStackTrace()
            Applog.e("HomePageAdapter", "setPopularCategoriesData+ error loading categories adapter " + e.message)
        }
    }

    private fun setPopularCategoriesAdapter(holder: ViewHolder) {
        show(holder.rlPlacementContainer)
        // Expanded mode is set before the adapter is attached; the grid sits inside a scrolling
        // list row.
        holder.gvCategories.setExpanded()
        holder.gvCategories.adapter = mPopularCategoriesGridAdapter
    }


    @SuppressLint("SetTextI18n")
    private fun setDealsView(holder: ViewHolder) {
        if (cmsData != null && cmsData!!.hasTopOffers()) {
            show(holder.rlPlacementContainer)

            // The click pushes the offers fragment first, then hands it the top offers through the
            // navigator, with the title from resources and no product list.
            holder.see_all_items.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    mActivity.pushFragments(mOffersProductListFragment, true)
                    fragmentNavigator.onTopOfferSelected(mActivity.getString(R.string.our_top_offers),
                            cmsData?.topOffers, null, false)
                }
            })

            // A new deals adapter is created on every bind, so it always reflects the current
            // cmsData top offers.
            productDealsAdapter = ProductDealsAdapter(mActivity, fragmentNavigator, cmsData?.topOffers,
                    recommendations?.placement?.label)
            holder.recycler_deals.setAdapter(productDealsAdapter)
        } else {
            hide(holder.rlPlacementContainer)
        }
    }

    /**
     * Sends tracked products to the featured row. If the row has not been bound yet, the adapter
     * is still null and these products are dropped.
     */
    fun setFeaturedProductsData(onlineSalesTrackingResponse: OnlineSalesTrackingResponse) {
        if (featuredProductsAdapter != null) {
            featuredProductsAdapter?.setProductItems(onlineSalesTrackingResponse.products)
        }
    }

    /**
     * Builds a throwaway holder only to find the featured container inside the given row view and
     * hide it; the row's stored holder is not touched.
     */
    fun hideFeaturedProductData(_convertView: View) {
        val featuredHolder = ViewHolder()
        featuredHolder.rlPlacementContainerFeatured = _convertView.findViewById(R.id.common_offers_scrollable_row_rl_container_featured)
        hide(featuredHolder.rlPlacementContainerFeatured)
    }


    /**
     * Must match the position constants in the companion object, which run from 0 to 11.
     */
    override fun getCount(): Int {
        return 12
    }

    /**
     * The rows are driven by position constants rather than items, so no item object is returned.
     */
    override fun getItem(position: Int): Nothing? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }


    /**
     * Turns the deal end time into seconds from now, stored in the shared diffInSeconds, and
     * starts the countdown that displays it.
     */
    private fun findTotalDealTime(dateTocheck: String, tvCountDown: TextView) {
        diffInSeconds = TimeUtils.getDiffInSecondsForNowForDeals(dateTocheck)
        startCountdownTimer(tvCountDown)
    }

    /**
     * Schedules a task with no delay and a period of one second on a new Timer. Each tick
     * decrements the shared counter and formats it as hours, minutes and seconds.
     */
    private fun startCountdownTimer(tvCountDown: TextView?) {
        if (tvCountDown != null) show(tvCountDown)
        val timerTask = object : TimerTask() {
            override fun run() {
                val displayTime: String
                // With diffInDays below one the text is a clock; a value of one or more shows a
                // day count instead.
                if (diffInDays < 1) {
                    // Once the counter reaches zero the text stays at all zeros; the counter is
                    // not decremented below zero.
                    if (diffInSeconds <= 0) {
                        displayTime = "00 : 00 : 00"
                    } else {
                        // Example: 3725 becomes 3724, giving 1 hour, remainder 124, then 2 minutes
                        // and 4 seconds, shown as "01 : 02 : 04".
                        diffInSeconds--
                        hours = (diffInSeconds / 3600).toInt()
                        tempRemainder = diffInSeconds % 3600
                        mins = (tempRemainder / 60).toInt()
                        tempRemainder = tempRemainder % 60
                        seconds = (tempRemainder).toInt()
                        displayTime = String.format("%02d : %02d : %02d", hours, mins, seconds)
                    }
                } else {
                    displayTime = " Expires in $diffInDays day(s)"
                }
                // The timer runs on a background thread; views are updated on the UI thread
                mActivity.runOnUiThread { tvCountDown?.text = displayTime }
            }
        }
        val timer = Timer()
        timer.schedule(timerTask, 0, 1000)

    }


    /**
     * Sends a search tracking request carrying the category title and blank other fields, then
     * lets the slider open its own link through the navigator.
     */
    override fun onPopularCategoriesItemClick(slider: Slider) {
        val onlineSalesRequest = OnlineSalesRequest()
        onlineSalesRequest.execute(onlineSalesRequest.searchCategoryRequest("", slider.title, ""))
        slider.openLinkType(fragmentNavigator)
    }

    //Featured Products View

    private fun getFeaturedProductView(convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val homeOffersScrollableRowViewHolder: ViewHolder
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_home_featured_products_home, parent, false)

            homeOffersScrollableRowViewHolder = ViewHolder()
            homeOffersScrollableRowViewHolder.tvOfferTitleFeatured = convertView!!
                    .findViewById<View>(R.id.common_offers_scrollable_row_tv_header_featured) as TextView

            homeOffersScrollableRowViewHolder.chsvProductScrollFeatured = convertView
                    .findViewById<View>(R.id.common_offers_scrollable_row_chsv_products_items_featured) as RecyclerView
            // Horizontal and not reversed, so items scroll left to right in a single line.
            homeOffersScrollableRowViewHolder.chsvProductScrollFeatured.setLayoutManager(
                    LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false))

            homeOffersScrollableRowViewHolder.rlPlacementContainerFeatured = convertView
                    .findViewById(R.id.common_offers_scrollable_row_rl_container_featured)


            convertView.tag = homeOffersScrollableRowViewHolder
        } else {
            homeOffersScrollableRowViewHolder = convertView.tag as ViewHolder
        }

        homeOffersScrollableRowViewHolder.tvOfferTitleFeatured.setTypeface(mTypeFaceRoboto)
        homeOffersScrollableRowViewHolder.tvOfferTitleFeatured.setText(mActivity.getString(R.string.featured_products))

        if (featuredProductsAdapter == null) {
            featuredProductsAdapter = FeaturedProductsAdapter(mActivity, fragmentNavigator,
                    emptyList(),
                    recommendations?.placement?.label)
        }
        homeOffersScrollableRowViewHolder.chsvProductScrollFeatured.setAdapter(featuredProductsAdapter)

        return convertView
    }

    /**
     * Binds the first category section, using the first entry of getProductsByCategory. The
     * section's title, font, "see all" target and two-column grid are set only at inflation, while
     * the product adapter is rebuilt on every bind.
     */
    private fun getSmartPhonesCategories(convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val smartPhonesHolder: ViewHolder
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_home_categories_layout, parent, false)
            smartPhonesHolder = ViewHolder()

            smartPhonesHolder.see_all = convertView!!.findViewById(R.id.see_all)
            smartPhonesHolder.see_all.setOnClickListener {
                // Opens the product listing for this fixed category id with an empty second
                // argument.
                fragmentNavigator.openProductListingPage("7539", "")
            }
            smartPhonesHolder.cat_name = convertView.findViewById(R.id.cat_name)
            smartPhonesHolder.items_wrapper = convertView.findViewById(R.id.items_wrapper)
            smartPhonesHolder.cat_name.setText("Phone and Accessories")
            smartPhonesHolder.cat_name.setTypeface(mTypeFaceRoboto)

            smartPhonesHolder.cat_recycler_view = convertView.findViewById<View>(R.id.cat_recycler_view) as RecyclerView
            smartPhonesHolder.cat_recycler_view.setLayoutManager(GridLayoutManager(mActivity, (2)))

            convertView.tag = smartPhonesHolder
        } else {
            smartPhonesHolder = convertView.tag as ViewHolder
        }

        // The comparison is with the result of isEmpty(), so it is true only when the homepage
        // data or its category list is null; an empty list goes to the else branch.
        if (getAllMobileDataForHomepage?.getProductsByCategory?.isEmpty() == null){
            hide(smartPhonesHolder.items_wrapper)
        } else{
            // An exception while building the adapter, such as a list with no entry at index 0, is
            // printed, and the row keeps whatever adapter it had before.
            try {
                show(smartPhonesHolder.items_wrapper)
                smartPhonesCategoryAdapter = SmartPhonesCategoryAdapter(mActivity,
                        fragmentNavigator,
                        (getAllMobileDataForHomepage?.getProductsByCategory?.get(0)?.products),
                        recommendations?.placement?.label)
                smartPhonesHolder.cat_recycler_view.setAdapter(smartPhonesCategoryAdapter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return convertView

    }

    /**
     * Same structure as the first category section, but reads entry 1 of getProductsByCategory and
     * uses its own title and listing id.
     */
    private fun getFashionCategories(convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val fashionHolder: ViewHolder
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_home_categories_layout, parent, false)
            fashionHolder = ViewHolder()

            fashionHolder.see_all = convertView!!.findViewById(R.id.see_all)
            fashionHolder.see_all.setOnClickListener {
                fragmentNavigator.openProductListingPage("1304", "")
            }

            fashionHolder.cat_name = convertView.findViewById(R.id.cat_name)
            fashionHolder.items_wrapper = convertView.findViewById(R.id.items_wrapper)
            fashionHolder.cat_name.setText("Style Corner")
            fashionHolder.cat_name.setTypeface(mTypeFaceRoboto)

            fashionHolder.cat_recycler_view = convertView.findViewById<View>(R.id.cat_recycler_view) as RecyclerView
            fashionHolder.cat_recycler_view.setLayoutManager(GridLayoutManager(mActivity, (2)))

            convertView.tag = fashionHolder
        } else {
            fashionHolder = convertView.tag as ViewHolder
        }

        // True only when the homepage data or the category list is null, just as in the first
        // category section.
        if (getAllMobileDataForHomepage?.getProductsByCategory?.isEmpty() == null){
            hide(fashionHolder.items_wrapper)
        } else{
            // An exception here, including a list shorter than two entries, is only printed.
            try {
                show(fashionHolder.items_wrapper)
                fashionCategoryAdapter = FashionCategoryAdapter(mActivity,
                        fragmentNavigator,
                        (getAllMobileDataForHomepage?.getProductsByCategory?.get(1)?.products),
                        recommendations?.placement?.label)
                fashionHolder.cat_recycler_view.setAdapter(fashionCategoryAdapter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return convertView
    }

    /**
     * Same structure as the other category sections, reading entry 2 of getProductsByCategory,
     * with the header text set at inflation.
     */
    private fun getComputersCategories(convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val computerHolder: ViewHolder
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_home_categories_layout, parent, false)
            computerHolder = ViewHolder()

            computerHolder.see_all = convertView!!.findViewById(R.id.see_all)
            computerHolder.see_all.setOnClickListener {
                fragmentNavigator.openProductListingPage("5266","")
            }
            computerHolder.cat_name = convertView.findViewById(R.id.cat_name)
            computerHolder.items_wrapper = convertView.findViewById(R.id.items_wrapper)
            computerHolder.cat_name.setText("Televisions")
            computerHolder.cat_name.setTypeface(mTypeFaceRoboto)

            computerHolder.cat_recycler_view = convertView.findViewById<View>(R.id.cat_recycler_view) as RecyclerView
            computerHolder.cat_recycler_view.setLayoutManager(GridLayoutManager(mActivity, (2)))

            convertView.tag = computerHolder
        } else {
            computerHolder = convertView.tag as ViewHolder
        }

        // Hides the row only when the homepage data or the category list is null; list length is
        // not checked before the index lookup.
        if (getAllMobileDataForHomepage?.getProductsByCategory?.isEmpty() == null){
            hide(computerHolder.items_wrapper)
        } else{
            try {
                show(computerHolder.items_wrapper)
                computerCategoryAdapter = ComputersCategoryAdapter(mActivity,
                        fragmentNavigator,
                        (getAllMobileDataForHomepage?.getProductsByCategory?.get(2)?.products),
                        recommendations?.placement?.label)
                computerHolder.cat_recycler_view.setAdapter(computerCategoryAdapter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return convertView
    }

    /**
     * Same structure again, reading entry 3 of getProductsByCategory; all four category sections
     * share one layout and differ only in index, title and listing id.
     */
    private fun getHomeAppliancesCategories(convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val appliancesHolder: ViewHolder
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_home_categories_layout, parent, false)
            appliancesHolder = ViewHolder()

            appliancesHolder.see_all = convertView!!.findViewById(R.id.see_all)
            appliancesHolder.see_all.setOnClickListener {
                fragmentNavigator.openProductListingPage("5480","")
            }
            appliancesHolder.cat_name = convertView.findViewById(R.id.cat_name)
            appliancesHolder.items_wrapper = convertView.findViewById(R.id.items_wrapper)
            appliancesHolder.cat_name.setText("Home Appliances")
            appliancesHolder.cat_name.setTypeface(mTypeFaceRoboto)

            appliancesHolder.cat_recycler_view = convertView.findViewById<View>(R.id.cat_recycler_view) as RecyclerView
            appliancesHolder.cat_recycler_view.setLayoutManager(GridLayoutManager(mActivity, (2)))

            convertView.tag = appliancesHolder
        } else {
            appliancesHolder = convertView.tag as ViewHolder
        }

        // Same null-only check as the other three category sections.
        if (getAllMobileDataForHomepage?.getProductsByCategory?.isEmpty() == null){
            hide(appliancesHolder.items_wrapper)
        } else{
            try {
                show(appliancesHolder.items_wrapper)
                homeAppliancesCategory = HomeAppliancesCategoryAdapter(mActivity,
                        fragmentNavigator,
                        (getAllMobileDataForHomepage?.getProductsByCategory?.get(3)?.products),
                        recommendations?.placement?.label)
                appliancesHolder.cat_recycler_view.setAdapter(homeAppliancesCategory)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return convertView
    }

    /**
     * Binds the row of three external links. Click listeners are set only when the row is
     * inflated, and each opens a fixed web address through loadBrowser; a recycled row needs no
     * rebinding.
     */
    private fun getOtherBusiness(convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val otherBusinessHolder: ViewHolder
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_other_business_section_items, parent, false)
            otherBusinessHolder = ViewHolder()

            otherBusinessHolder.kexpress = convertView!!.findViewById(R.id.kexpress)
            otherBusinessHolder.kexpress.setOnClickListener { loadBrowser("https://swiftparcel.example/") }

            otherBusinessHolder.valririx_pay = convertView.findViewById(R.id.valririx_pay)
            otherBusinessHolder.valririx_pay.setOnClickListener { loadBrowser("https://walletplus.example/") }

            otherBusinessHolder.ktravel = convertView.findViewById(R.id.ktravel)
            otherBusinessHolder.ktravel.setOnClickListener { loadBrowser("https://tripdesk.example/") }

            convertView.tag = otherBusinessHolder
        } else {
            otherBusinessHolder = convertView.tag as ViewHolder
        }

        return convertView
    }

    /**
     * Binds the recommendations row. It is hidden when recommendations exist but are empty; in
     * every other case, including null recommendations, the container is shown and filled from
     * whatever fields are present.
     */
    private fun getPlacementView(convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView

        val homeOffersScrollableRowViewHolder: ViewHolder
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.common_offers_scrollable_row, parent, false)

            homeOffersScrollableRowViewHolder = ViewHolder()
            homeOffersScrollableRowViewHolder.tvOfferTitle = convertView!!
                    .findViewById<View>(R.id.common_offers_scrollable_row_tv_header) as TextView

            homeOffersScrollableRowViewHolder.tvSeeAllItems = convertView
                    .findViewById<View>(R.id.common_offers_scrollable_row_iv_chevron) as TextView

            homeOffersScrollableRowViewHolder.chsvProductScroll = convertView
                    .findViewById<View>(R.id.common_offers_scrollable_row_chsv_products_items) as RecyclerView
            // Two-column grid set once at inflation, even though the holder field shares the
            // scrolling row's naming.
            homeOffersScrollableRowViewHolder.chsvProductScroll.setLayoutManager(
                    GridLayoutManager(mActivity, (2)))

            homeOffersScrollableRowViewHolder.rlPlacementContainer = convertView
                    .findViewById(R.id.common_offers_scrollable_row_rl_container)

            // Starts hidden; the bind below decides whether to show it, so a fresh row never
            // flashes empty content.
            hide(homeOffersScrollableRowViewHolder.rlPlacementContainer)
            convertView.setTag(homeOffersScrollableRowViewHolder)
        } else {
            homeOffersScrollableRowViewHolder = convertView.getTag() as ViewHolder
        }

        homeOffersScrollableRowViewHolder.tvOfferTitle.typeface = mTypeFaceRoboto
        homeOffersScrollableRowViewHolder.tvSeeAllItems.typeface = mTypeFaceRoboto
        if (recommendations != null && recommendations!!.isEmpty) {
            hide(homeOffersScrollableRowViewHolder.rlPlacementContainer)
        } else {
            try {
                show(homeOffersScrollableRowViewHolder.rlPlacementContainer)
                homeOffersScrollableRowViewHolder.tvOfferTitle
                        .setText(recommendations?.placement?.label)

                homeOffersScrollableRowViewHolder.tvSeeAllItems.setText("See All Items")
                // Pushes the offers fragment first, then sends it the recommendation products only
                // when the placement label is non-empty. With an empty label the fragment is still
                // pushed but receives no data.
                homeOffersScrollableRowViewHolder.tvSeeAllItems.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        mActivity.pushFragments(mOffersProductListFragment, true)
                        val label = recommendations?.placement?.label
                        if (!TextUtils.isEmpty(label)) {
                            fragmentNavigator.onTopOfferSelected(
                                    recommendations?.placement?.label,
                                    null,
                                    recommendations?.products, true
                            )
                        }
                    }
                })

                // A new product adapter is created on every bind, so the grid always reflects the
                // current recommendations field.
                homeOffersScrollableRowViewHolder.chsvProductScroll
                        .setAdapter(ProductRecyclerScrollAdapter(mActivity, fragmentNavigator,
                                recommendations?.products,
                                recommendations?.placement?.label))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        return convertView
    }

    /**
     * Returns a fixed list of three models, each pairing a display name with a drawable resource,
     * in a fixed order.
     */
    private fun otherBusinessItems(): List<OtherBusinessModel> {
        val otherBusiness: MutableList<OtherBusinessModel> = ArrayList()
        otherBusiness.add(OtherBusinessModel("Trip Desk", R.drawable.valririx_travel_two))
        otherBusiness.add(OtherBusinessModel("Wallet Plus", R.drawable.valririx_pay))
        otherBusiness.add(OtherBusinessModel("Swift Parcel", R.drawable.ic_express))
        return otherBusiness
    }


    /**
     * Fires an implicit ACTION_VIEW intent for the URL, so the system chooses the app that opens
     * it. If no app can handle the intent, startActivity throws and this method does not catch it.
     */
    fun loadBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        mActivity.startActivity(intent)
    }


    /**
     * One holder type shared by every section; each section fills only the fields its layout uses,
     * and reading a field that was never set throws. It is an inner class so that setMidSliders
     * can read the adapter's cmsData, navigator and image options.
     */
    private inner class ViewHolder {
         internal lateinit var ivProductImage: ImageView
         internal lateinit var imageLoading: GifMovieView
         internal lateinit var tvOfferTitle: TextView
         internal lateinit var chsvProductScroll: RecyclerView
         internal lateinit var rlPlacementContainer: RelativeLayout
         internal lateinit var tvCountDownTime: TextView
         internal lateinit var pbSoldPercent: ProgressBar
         internal lateinit var tvSoldPercentText: TextView
         internal lateinit var tvPopularTitle: TextView
         internal lateinit var gvCategories: ExpandableHeightGridView

         internal lateinit var tvSeeAllItems: TextView
         internal lateinit var autoScrollViewPager: AutoScrollViewPager
         internal lateinit var cpiIndicators: CirclePageIndicator
         internal lateinit var progressBar: ProgressBar

         internal lateinit var container: View

         internal lateinit var tvDiscountText: TextView
         internal lateinit var tvProductPrice: TextView
         internal lateinit var tvPrice: TextView
         internal lateinit var tvProductName: TextView
         internal lateinit var recycler_deals: RecyclerView
         internal lateinit var see_all_items: TextView

         internal lateinit var chsvProductScrollFeatured: RecyclerView
         internal lateinit var rlPlacementContainerFeatured: RelativeLayout
         internal lateinit var tvOfferTitleFeatured: TextView

         internal lateinit var kexpress: LinearLayout
         internal lateinit var valririx_pay: LinearLayout
         internal lateinit var ktravel: LinearLayout
         internal lateinit var cat_recycler_view: RecyclerView
         internal lateinit var see_all: TextView
         internal lateinit var cat_name: TextView
         internal lateinit var items_wrapper: ConstraintLayout
         internal lateinit var more_items_recycler: RecyclerView

        /**
         * Swaps the spinner for both mid-slider images; setMidSliders may hide the second image
         * again right afterwards.
         */
        internal fun hideMidSliderProgressBar() {
            hide(progressBar)
            show(container.findViewById(R.id.ib_mid_slider1))
            show(container.findViewById(R.id.ib_mid_slider2))
        }

        /**
         * Hides the whole container when there is no CMS data or it has no mid sliders. Otherwise
         * it loads the first slider and the second if one exists, and each image opens its
         * slider's link when tapped.
         */
        internal fun setMidSliders(mActivity: LandingScreenActivity) {
            if (cmsData == null || !cmsData!!.hasMidSliders()) {
                hide(container)
                return
            }

            // The elvis fallback only matters if midSliders is null after hasMidSliders returned
            // true; in that case the [0] lookup below throws.
            val midSliders = cmsData?.midSliders?: emptyList()

            show(container)
            hideMidSliderProgressBar()

            val slider1 = midSliders[0]
            // With a single slider, the second image view is hidden below instead of showing stale
            // content from a recycled row.
            val slider2: Slider? = if (midSliders.size > 1) midSliders[1] else null


            val iv1 = container.findViewById<ImageView>(R.id.ib_mid_slider1)
            val iv2 = container.findViewById<ImageView>(R.id.ib_mid_slider2)


            ImageDownloader.displayImage(slider1.filename, iv1, options)
            iv1.setOnClickListener { slider1.openLinkType(fragmentNavigator) }

            if (slider2 != null) {
                show(iv2)
                ImageDownloader.displayImage(slider2.filename, iv2, options)
                iv2.setOnClickListener { slider2.openLinkType(fragmentNavigator) }
            } else {
                hide(iv2)
            }

        }
    }

    /**
     * Row positions that getView switches on; getCount must cover the highest one. List order
     * follows these values, so featured products at 11 is the last row.
     */
    companion object {
        val POS_SEARCH = 0
        private var POS_SLIDER = 1
        private var POS_OTHER_BUSINESS = 2
        private var POS_POPULAR_CATEGORIES = 3
        private var POS_DEALS = 4
        private var POS_MID_SLIDER = 5
        private var POS_RECOMMENDATIONS = 6
        private var CAT_SMARTPHONES = 7
        private var CAT_FASHIONS = 8
        private var CAT_TELEVISIONS = 9
        private var CAT_HOME_APPLIANCES = 10
        private var FEATURED_PRODUCTS = 11
    }

    /**
     * Image display settings used by setMidSliders; filled by the same inject call in init, so
     * they are ready before any row is bound.
     */
    @Inject
    lateinit var options: DisplayImageOptions

}
