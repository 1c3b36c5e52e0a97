/*
 * Shows search results as a product listing on top of its base fragment, sets the title line from
 * the presenter's text for results or no results, and fetches featured products from an
 * online-sales service to show as a header row above the product grid. onCreateView binds views,
 * reads the "fromSearch" flag and prefill text from the arguments, then installs the keyboard
 * listener. Each accepted search runs a new presenter search, drops the old header and asks for
 * new featured products. The layoutInflater, viewGroup and header fields hold shared state between
 * view creation and the later response callback that rebuilds the header. isSearch picks the
 * search endpoint for one call only, and later calls use the category endpoint.
 */
package com.valririx.androida.ui.search;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.adapters.FeaturedProductsRecyclerAdapter;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.gtm.GtmComplexConfig;
import com.valririx.androida.gtm.GtmSearchScreenConfig;
import com.valririx.androida.netcore.NetcoreManager;
import com.valririx.androida.onlinesalestracking.interfaces.OnlineSalesNetworkService;
import com.valririx.androida.onlinesalestracking.model.OnlineSalesTrackingResponse;
import com.valririx.androida.onlinesalestracking.service.RetrofitInstance;
import com.valririx.androida.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchProductListFragment extends SearchProductListBaseFragment {
    /**
     * Used for the screen track event, the empty-search track event and getScreenName, so all
     * three report under one name.
     */
    private final static String SCREEN_NAME = "Product_List_Screen_Search";

    @BindView(R.id.fragment_category_product_listing_tv_product_title)
    TextView tvCategoryName;
    @BindView(R.id.algoliaSearchBox)
    AutoCompleteTextView algoliaSearchBox;

    /**
     * Used only when the search endpoint is chosen, to record the search together with the user's
     * email.
     */
    private NetcoreManager netcoreManager = new NetcoreManager();
    
    final String FEATURED_LIST="Featured_List";
    
    /**
     * Read from the "fromSearch" argument and reset to false after the first featured-products
     * call, so only that first call uses the search endpoint.
     */
    boolean isSearch=false;
    /**
     * Kept from onCreateView so the header can be inflated later, when a featured-products
     * response arrives.
     */
    LayoutInflater layoutInflater;
    ViewGroup viewGroup;
    /**
     * The featured header now attached to gvProductGrid, or null before the first response; kept
     * so it can be removed before a new one is added.
     */
    View header;
    
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets its GTM screen config in onCreate, before any view or search exists.
        searchListingPresenter.init(new GtmSearchScreenConfig(App.getContext()));
    }

    private void init() {
        searchListingPresenter.sendTrackEvent(SCREEN_NAME);
    }

    @Override
    public void showGtmBlockedStatusDialog(GtmComplexConfig gtmComplexConfig, Runnable runnable) {
        GtmComplexConfig.handleBlockedStatus(mActivity, gtmComplexConfig, runnable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binding must come before the title and search box are used just below and in
        // extractBundleValue.
        ButterKnife.bind(this, view);

        this.layoutInflater=inflater;
        this.viewGroup=container;

        if (view != null) {
            Typeface fontLight = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.roboto_light));
            tvCategoryName.setTypeface(fontLight);
            tvCategoryName.setVisibility(View.GONE);
        }

        // Prefills the search box before the listener is installed; setText does not fire an
        // editor action, so no search starts here.
        extractBundleValue();
        searchProduct();
        return view;
    }
    
    public void searchProduct(){
        algoliaSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String searchKey = algoliaSearchBox.getText().toString().trim();

                // Accepts hardware Enter (IME_NULL with a key-down event) whatever the text, or
                // the IME search action only when the trimmed text is non-empty; for example, "
                // shoes " becomes "shoes". Returning true consumes the action, and false lets
                // other handlers see it.
                if ((actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(searchKey))) {

                    userPreferences.updateSearchHistory(searchKey, mActivity);

                    searchListingPresenter.newSearch(searchKey, "");
                    // Removes the previous featured header so results for the new key do not show
                    // old featured products.
                    gvProductGrid.removeHeaderView(header);
                    callOnlineSaleAdvert(searchKey);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }



    private void extractBundleValue() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getBoolean returns false when "fromSearch" is absent, so category calls are the
            // default.
            isSearch=bundle.getBoolean("fromSearch");
            String searchedString = bundle.getString("SEARCH_CATEGORY_NAME");
            algoliaSearchBox.setText(searchedString);
            
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no search key, open filter or sort popups are closed, and if none is open the
        // helpers are reset. With a key, the sliding menu is hidden and the no-results title is
        // shown, which also starts a featured-products call.
        if (searchListingPresenter.isSearchKeyEmpty()) {
            if (categoryFiltersHelper != null) {
                if (categoryFiltersHelper.isPopupShowing()){
                    categoryFiltersHelper.hidePopup();
                } else {
                    categoryFiltersHelper.reset();
                }
            }

            if (categorySortingHelper != null) {
                if (categorySortingHelper.isPopupShowing()){
                    categorySortingHelper.hidePopup();
                } else {
                    categorySortingHelper.reset();
                }
            }

        } else {
            mActivity.hideSlidingMenu();
            setCategoryNameTitleTextNoResults();
        }
    }

    @Override
    public void initSearchProductListAdapter(boolean hasProducts, boolean isNewSearchKey, List<ProductDetail> productDetails) {
        super.initSearchProductListAdapter(hasProducts, isNewSearchKey, productDetails);
        if (hasProducts) {
            setCategoryNameTitleText();
        } else {
            setCategoryNameTitleTextNoResults();
        }
    }

    @Override
    public void setNoResponseUI() {
        super.setNoResponseUI();

        setCategoryNameTitleTextNoResults();
    }



    private void setCategoryNameTitleText() {
        tvCategoryName.setText(buildCategoryNameTitleText());
    }

    private void setCategoryNameTitleTextNoResults() {
        // Turns the no-results title back into a query: `Results for: "red shoes"` loses the
        // prefix and quotes, becoming "   red shoes " and then "red shoes" after trim.
        callOnlineSaleAdvert(buildCategoryNameTitleTextNoResults().replace("Results for:", " ").replace("\"", " ").trim());
        tvCategoryName.setText(buildCategoryNameTitleTextNoResults());
    }



    private String buildCategoryNameTitleText() {
        return searchListingPresenter.getCategoryNameTitleText();
    }

    private String buildCategoryNameTitleTextNoResults() {
        return searchListingPresenter.getCategoryNameTitleTextNoResults();
    }

    @Override
    public void setSearchingUI(boolean isNewSearchKey) {
        // Nothing is shown as searching when there is no key to search for.
        if (searchListingPresenter.isSearchKeyEmpty()) {
            return;
        }

        super.setSearchingUI(isNewSearchKey);
    }

    @Override
    public void updateUIWithResponse() {
        super.updateUIWithResponse();

        setCategoryNameTitleText();

        // The empty-search event is sent after the title is set from the response.
        searchListingPresenter.sendEmptySearchTrackEvent(SCREEN_NAME);
    }

    @Override
    public void newSearch(String sortBy, String sortDir) {
        super.newSearch(sortBy, sortDir);

        // Filters are rebuilt for the new result set after the base search starts.
        getCategoryFiltersHelper().populateFilters();
    }

   
   
    private void callOnlineSaleAdvert(String query) {
        String searchedStr = query;
        Utility.getL1CateogryName(searchedStr);
        // Spaces become %20 before either endpoint is called; for example, "red shoes" becomes
        // "red%20shoes".
        if (isSearch) {
            callSearchOnlineEndpoint(searchedStr.replace(" ", "%20"));
            isSearch=false;
        }else{
            callCategoryOnlineEndpoint(searchedStr.replace(" ", "%20"));
        }

    }

    private void callCategoryOnlineEndpoint(String catName) {
        // Identifies the device to the online-sales service through a cookie built from the device
        // id.
        String cookie="_ubid_cookie="+ Utility.getDeviceId(getContext());
        // The category endpoint receives Utility.getL1CateogryName of the encoded name, not the
        // name itself.
        getCategoryProduct(cookie,Utility.getL1CateogryName(catName)).subscribeWith(getSearchProductObservable());
    }

    private void callSearchOnlineEndpoint(String searchKey)
    {
        netcoreManager.searchEvent(mActivity,userPreferences.getEmail(), searchKey);
        String cookie="_ubid_cookie="+ Utility.getDeviceId(getContext());
        getSearchProduct(cookie,searchKey).subscribeWith(getSearchProductObservable());

    }

    private Observable<OnlineSalesTrackingResponse> getCategoryProduct(String cookie,String keyword) {
        // Each call builds the service from the shared Retrofit instance; the request runs on the
        // io scheduler and results arrive on the main thread, so onNext may touch views.
        OnlineSalesNetworkService stackOverflowAPI = RetrofitInstance.getRetrofitInstance().create(OnlineSalesNetworkService.class);
        return stackOverflowAPI.getCategoryProducts(cookie,keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<OnlineSalesTrackingResponse> getSearchProduct(String cookie,String keyword) {
        OnlineSalesNetworkService onlineSalesNetworkService = RetrofitInstance.getRetrofitInstance().create(OnlineSalesNetworkService.class);
        return onlineSalesNetworkService.getSearchedProducts(cookie,keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each call gets a new observer; only a non-empty product list changes the UI, and errors are
     * only logged.
     */
    private DisposableObserver<OnlineSalesTrackingResponse> getSearchProductObservable() {
        return new DisposableObserver<OnlineSalesTrackingResponse>() {

            @Override
            public void onNext(OnlineSalesTrackingResponse response) {
                Log.d(FEATURED_LIST, "DATA" + response.getProducts());
                // An empty list leaves the header as it was, which after a new search means there
                // is no header.
                if (response.getProducts().size()>0) {
                    setFeaturedProductsAdapter(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(FEATURED_LIST, "Error $e");
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                Log.d(FEATURED_LIST, "Completed");
            }
        };
    }
    
    private void initControls(View find){
        recyclerView = find.findViewById(R.id.common_offers_scrollable_row_chsv_products_items_featured);
        // Featured products scroll sideways in one row inside the header.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
    }
    
    private void setFeaturedProductsAdapter(OnlineSalesTrackingResponse response){
        try {
            // Keeps at most one featured header on the grid across repeated responses.
            if (header != null) {
                gvProductGrid.removeHeaderView(header);
            }
            // The container supplies layout params but attachToRoot is false, because the header
            // is added to gvProductGrid and not to the container.
            header=layoutInflater.inflate(R.layout.layout_search_online_sales,viewGroup, false);
            initControls(header);
            FeaturedProductsRecyclerAdapter recyclerAdapter=new FeaturedProductsRecyclerAdapter(mActivity,response.getProducts());
            recyclerView.setAdapter(recyclerAdapter);
            gvProductGrid.addHeaderView(header);
        }catch (Exception e ){
            e.printStackTrace();
        }

    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

}
