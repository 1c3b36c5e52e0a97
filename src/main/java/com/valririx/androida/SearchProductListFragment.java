/*
 * Keyword search screen built on the base search fragment. It reads the search key and category id
 * from the fragment arguments and keeps a title showing the key, plus the result count once
 * products arrive. It sends searches only when the key is non-empty, copies filter changes into
 * UserSession2, and reports searches with no results to analytics.
 */
package com.valririx.androida;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.tagmanager.DataLayer;
import com.valririx.androida.comms.request.catalog.GetProductSearchRequest;

import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.AuthHelper;
import unnamed.SearchResponse;
import unnamed.SearchResult;
import unnamed.SessionCheck;
import unnamed.UserSession2;

public class SearchProductListFragment extends
        SearchProductListBaseFragment {

    private TextView titleView;
    public String categoryId = "";
    /**
     * Holds the most recently created fragment, set in onCreate.
     */
    public static SearchProductListFragment instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // An invalid session is refreshed through AuthHelper; the fragment carries on without
        // waiting for the outcome.
        SessionCheck sessionCheck = new SessionCheck(activity);

        boolean sessionAlive = sessionCheck.isSessionValid();
        if (!sessionAlive) {
            AuthHelper.refreshSession(activity, sessionCheck, null);
        }
    }

    /**
     * Runs from onViewCreated, so each new view starts again at offset 0 and rereads the key and
     * category id from the arguments. The event label joins "Search_Term" and the key with no
     * separator.
     */
    private void readArguments() {
        pageOffset = 0;
        Bundle extras = getArguments();
        searchKey = extras.getString("mSearchKey");
        categoryId = extras
                .getString("mCategoryId");
        AnalyticsTracker tracker = AppUtils
                .getTracker(activity);
        if (tracker != null && !TextUtils.isEmpty(searchKey)) {
            tracker.sendEvent("Product_List_Screen_Search",
                    "Search_Term" + searchKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        titleView = (TextView) view
                .findViewById(R.id.fragment_category_product_listing_tv_product_title);
        Typeface tf = Typeface.createFromAsset(activity.getAssets(),
                activity.getString(R.string.roboto_light));
        titleView.setTypeface(tf);
        return view;
    }

    @Override
    public void onViewCreated(View view,
            Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty key sends no search, and the panels are closed or hidden. Otherwise the title
        // is set and resetAndReload either starts over or redraws, depending on AppState.d.
        if (TextUtils.isEmpty(searchKey)) {
            if (filterPanel != null) {
                if (filterPanel.isOpen()) {
                    filterPanel.close();
                } else
                    filterPanel.hide();
            }
            if (sortPanel != null) {
                if (sortPanel.isOpen()) {
                    sortPanel.close();
                } else
                    sortPanel.hide();
            }
        } else {
            activity.checkIfCategoryMenuIsBeingShown();
            showSearchTitle();
            resetAndReload();
        }
    }

    @Override
    protected String getScreenName() {
        return "Product_List_Screen_Search";
    }

    @Override
    protected String getCategoryId() {
        return categoryId;
    }

    @Override
    protected void updateProductGrid() {
        // The base call builds the grid first; the title then shows the count when there are
        // products and just the key otherwise.
        super.updateProductGrid();

        if (hasSearchResults()) {
            showResultCountTitle();
        } else {
            showSearchTitle();
        }
    }

    @Override
    protected void showEmptyState() {
        super.showEmptyState();
        showSearchTitle();
    }

    private void showResultCountTitle() {
        titleView.setText(buildResultCountTitle());
    }

    private void showSearchTitle() {
        titleView.setText(buildSearchTitle());
    }

    private String buildResultCountTitle() {
        // For example, key shoes with a total of 42 gives: Results for: "shoes" (42 Results).
        return ("Results for: " + "\"" + searchKey + "\" (" + totalProductCount
                + " Results)");

    }

    private String buildSearchTitle() {
        return ("Results for: " + "\"" + searchKey + "\"");
    }

    @Override
    protected void setRefreshing(boolean value) {
        // refreshProducts, sort changes and refresh requests all come through here, so an empty
        // key blocks both the spinner and the search.
        if (!TextUtils.isEmpty(searchKey)) {
            super.setRefreshing(value);
        }
    }

    @Override
    public void addFilter(String name, String value) {
        // checked before the base call, which removes a cleared filter from the list
        boolean wasSelected = filterNameList.contains(name);
        super.addFilter(name, value);
        // Since && binds before ||, this reads as a non-empty value, or an empty value for a name
        // that was selected; clearing a name that was never selected writes nothing to the
        // session.
        if (((value != null && !TextUtils.isEmpty(value)))
                || (value == null || TextUtils.isEmpty(value))
                && wasSelected) {
            UserSession2 userSession = UserSession2
                    .getInstance(activity);
            userSession.saveFilter(value, name);
        }
    }

    @Override
    protected void handleSearchResponse(SearchResponse response,
            GetProductSearchRequest request) {
        // Runs the base handling first, so the title it sets can be overwritten here. A null
        // result or a zero count pushes a no-results event with the key as both label and value.
        super.handleSearchResponse(response, request);
        SearchResult result = response.getResult();
        if (result != null && result.getTotalCount() != 0 && result.getResultCount() != 0) {
            showResultCountTitle();
        } else {
            AnalyticsTracker tracker = AppUtils
                    .getTracker(activity);
            if (tracker != null) {

                Map<String, Object> data = DataLayer.mapOf(
                        "screenName",
                        "Product_List_Screen_Search",
                        "eventCategory",
                        "site search no results",
                        "eventAction",
                        "NoSearchResults",
                        "eventLabel", searchKey,
                        "eventValue", searchKey);

                tracker.pushEvent("ButtonClick", data);
            }
        }
    }

}
