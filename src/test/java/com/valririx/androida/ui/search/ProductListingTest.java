/*
 * Robolectric tests for the app's product lists: a category listing with its sorting, filters and
 * brand options screen, the home search box, search suggestions, and the search page's hits,
 * paging and cart. Listings open through openCategory, which builds a LandingScreenActivity, asks
 * its fragment navigator for a category and waits for rows. rows builds each GridView item from
 * the adapter and keeps those with a product name field, and productNames reads those names.
 * Expected orders are written as SKUs and turned into "brand name" strings by names from the
 * shared catalogue. The sort options, filter controls and attribute list are looked up from the
 * listing's root view, not the listing itself. One paging test points the valririx.server system
 * property at a closed port and restores it in a finally block.
 */
package com.valririx.androida.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valririx.standin.ViewTree.first;
import static com.valririx.standin.ViewTree.views;
import static com.valririx.standin.ViewTree.texts;

import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.algolia.instantsearch.helpers.Searcher;
import com.algolia.instantsearch.ui.views.Stats;
import com.google.gson.JsonObject;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.request.search.SearchSuggestionsProvider;
import com.valririx.androida.ui.algoliasearch.SearchFragment;
import com.valririx.androida.ui.customviews.algoliawidgets.ProductNameView;
import com.valririx.androida.ui.customviews.algoliawidgets.SellerNameView;
import com.valririx.androida.ui.filterssorting.activity.FilterAttrOptionsActivity;
import com.valririx.androida.ui.home.HomeScreenFragment;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.productdetail.ProductDetailFragment;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.Catalog;
import com.valririx.standin.Gateway;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Product lists: a category's listing fills from the shop's API (searchByStore), sorts by price,
 * filters by free shipping and price and narrows to a brand of its filters (the filter options
 * screen) there; the home search box lists the API's matches; the search box's suggestions open the
 * search page with the search service's hits, a next page of them that failed is asked for again,
 * and a hit opens as a product for the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListingTest {

    /**
     * Static and taken from TestServer, so every test reads the same catalogue, and the cart
     * test's cart lives in the same server.
     */
    private static final ShopServer SERVER = TestServer.SERVER;

    /**
     * Runs after every test, pass or fail, so no test starts with a product page another test
     * left.
     */
    @After
    public void dropTheSharedPage() {
        // the app keeps one product page for all product links
        ProductDetailFragment.clearProductDetailInstance();
    }

    @Test
    public void aCategoryListsItsProductsBestSellersFirst() throws Exception {
        // Category 7539 is listed with best sellers first: 1003, then 1002, then 1001.
        View listing = openCategory("7539", "Smartphones");
        assertEquals(names(1003, 1002, 1001), productNames(listing));
        // the Galaxy A14 is on a deal: its deal price is offered beside the struck-through price
        Catalog.Product galaxy = SERVER.catalog().product(1002);
        // Index 1 is SKU 1002, as the order asserted above shows.
        View row = rows(listing).get(1);
        // The offered-price field shows finalPrice() and the plain price field the regular price.
        assertEquals(CurrencyUtil.formatCurrency(galaxy.finalPrice()), text(row, R.id.adapter_category_product_list_row_tv_product_offeredprice));
        assertEquals(CurrencyUtil.formatCurrency(galaxy.price), text(row, R.id.adapter_category_product_list_row_tv_product_price));
        assertEquals(galaxy.sellerName, text(row, R.id.adapter_category_product_list_row_tv_sellername));
    }

    @Test
    public void priceLowToHighResortsTheListing() throws Exception {
        // the smartphones' best sellers are already cheapest first; with the tablet the orders differ
        View listing = openCategory("8", "Phones & Tablets");
        // With tablet 1004 added, best-seller order ends with 1004, while price order puts it
        // before 1001.
        assertEquals(names(1003, 1002, 1001, 1004), productNames(listing));

        listing.findViewById(R.id.button_sort_by_selector).performClick();
        ListView options = listing.getRootView().findViewById(R.id.lv_sort_options);
        // Finds the option by its shown label, not a fixed index, and fails with an AssertionError
        // if the label is absent.
        int lowToHigh = position(options, "Price: Low to High");
        // performItemClick needs the row view, so one is built from the adapter at that position;
        // the position is also passed as the id.
        options.performItemClick(options.getAdapter().getView(lowToHigh, null, options), lowToHigh, lowToHigh);
        // Moves the main looper's clock on by 300 ms so work the click posted with a delay gets to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // Waiting for any change from the first order, then asserting the exact one, gives a clear
        // failure when the order is wrong instead of a timeout.
        Browser.await("the listing was not sorted", () -> !productNames(listing).equals(names(1003, 1002, 1001, 1004)));
        // Cheapest first: 1004 sells for less than 1001 and more than 1002.
        assertEquals(names(1003, 1002, 1004, 1001), productNames(listing));
    }

    @Test
    public void theFreeShippingFilterNarrowsTheListing() throws Exception {
        View listing = openCategory("7539", "Smartphones");

        listing.findViewById(R.id.layout_filters_selector).performClick();
        View filters = listing.getRootView();
        ((CheckBox) filters.findViewById(R.id.freeShipping)).setChecked(true);
        filters.findViewById(R.id.bt_apply).performClick();

        // The listing had three rows, so any other size means the filtered answer arrived; 1001 is
        // the one without free shipping.
        Browser.await("the listing was not filtered", () -> productNames(listing).size() != 3);
        assertEquals(names(1003, 1002), productNames(listing));

        // the price bar goes up to the prices the listing has
        listing.findViewById(R.id.layout_filters_selector).performClick();
        ((SeekBar) filters.findViewById(R.id.filterSeekBar)).setProgress(120_000);
        assertEquals("Minimum Price - " + CurrencyUtil.formatCurrency(120_000), text(filters, R.id.filterPrice));
        filters.findViewById(R.id.bt_apply).performClick();
        // Applied to the two-row listing, the minimum price leaves only 1003.
        Browser.await("the listing was not filtered by price", () -> productNames(listing).size() != 2);
        assertEquals(names(1003), productNames(listing));

        // cleared and applied: no filter is left, the free-shipping products stay with the others
        listing.findViewById(R.id.layout_filters_selector).performClick();
        // Clear resets the controls and apply reloads, so the listing waits for its full three
        // rows again.
        filters.findViewById(R.id.bt_clear).performClick();
        filters.findViewById(R.id.bt_apply).performClick();
        Browser.await("the listing was not cleared", () -> productNames(listing).size() == 3);
        assertEquals(names(1003, 1002, 1001), productNames(listing));
    }

    @Test
    public void aBrandPickedFromTheFiltersNarrowsTheListing() throws Exception {
        View listing = openCategory("8", "Phones & Tablets");
        listing.findViewById(R.id.layout_filters_selector).performClick();
        // The attribute list lives in the listing's root view, and its first row opens the brand
        // options.
        ListView attributes = listing.getRootView().findViewById(R.id.lv_attributes);
        attributes.performItemClick(null, 0, 0);
        // Robolectric records the started activity instead of launching it, so the intent is taken
        // from the shadow and the options activity is built from it by hand.
        Intent brands = shadowOf(landing(listing)).getNextStartedActivityForResult().intent;

        FilterAttrOptionsActivity options = Robolectric.buildActivity(FilterAttrOptionsActivity.class, brands).setup().get();
        RecyclerView values = options.findViewById(R.id.list_filter_attribute_options);
        // Runs the main looper's pending work so the options list is bound before its rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // all, then the brands of the listing's products with their counts
        assertEquals(List.of("All", "Infinix", "Samsung", "Tecno"), texts(values, R.id.filter_name));
        // All has no count, and the counts 1, 2 and 1 add up to the listing's four products.
        assertEquals(List.of("", "1", "2", "1"), texts(values, R.id.filter_count));
        // Child 2 is Samsung, after All and Infinix.
        values.getChildAt(2).performClick();
        // Robolectric does not return the options activity's result by itself, so its code and
        // intent are handed to the landing activity for the same request intent.
        shadowOf(landing(listing)).receiveResult(brands, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        // The attribute row is built fresh from the adapter, so it shows what the adapter holds
        // after the result.
        assertEquals(List.of("Brand", "Samsung"), List.of(text(attributes.getAdapter().getView(0, null, attributes), R.id.filter_attr_name),
                text(attributes.getAdapter().getView(0, null, attributes), R.id.filter_attr_value)));

        // the next listing (here: sorted by price) has the brand's products only
        listing.findViewById(R.id.button_sort_by_selector).performClick();
        // Any reload would do; sorting is used to make the listing load again with the brand
        // filter in place.
        ListView sorts = listing.getRootView().findViewById(R.id.lv_sort_options);
        int lowToHigh = position(sorts, "Price: Low to High");
        sorts.performItemClick(sorts.getAdapter().getView(lowToHigh, null, sorts), lowToHigh, lowToHigh);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Browser.await("the listing was not narrowed", () -> productNames(listing).size() == 2);
        // Only the two Samsung products remain, cheapest first: 1002 then 1004.
        assertEquals(names(1002, 1004), productNames(listing));
    }

    @Test
    public void theHomeSearchBoxListsTheProductsOfAnyCategoryThatMatch() throws Exception {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        screen(landing, HomeScreenFragment.class);
        // More than one search box with this id can be in the window, so all are collected and the
        // last one found is typed into.
        List<View> boxes = views(landing.getWindow().getDecorView(), R.id.algoliaSearchBox);
        AutoCompleteTextView box = (AutoCompleteTextView) boxes.get(boxes.size() - 1);
        box.setText("laptop");
        // The search editor action submits the text as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The search swaps the home screen for a listing fragment, which screen waits for.
        View listing = screen(landing, SearchProductListFragment.class);
        Browser.await("no products found", () -> !productNames(listing).isEmpty());
        // The laptops 1201 and 1202 match "laptop", whichever category they are in.
        assertEquals(names(1201, 1202), productNames(listing));
    }

    @Test
    public void aSuggestionOfTheSearchBoxOpensTheSearchPageWithItsHits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the search box's searchable screen, and the provider that suggests its searches
        ComponentName searchable = app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName()), 0)
                .activityInfo.getComponentName();
        assertEquals(LandingScreenActivity.class.getName(), searchable.getClassName());
        // The searchable XML resource's id is in that activity's meta-data under
        // android.app.searchable.
        XmlResourceParser xml = app.getResources().getXml(app.getPackageManager().getActivityInfo(searchable, PackageManager.GET_META_DATA)
                .metaData.getInt("android.app.searchable"));
        while (xml.next() != XmlResourceParser.START_TAG) ;
        // The first start tag is the searchable element, which names the suggestion provider's
        // authority.
        String authority = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "searchSuggestAuthority");
        SearchSuggestionsProvider.Companion.setNoOfSuggestions(5); // the app's number, which an open seller's store sets to none
        // The same content URI the system's search asks with: authority, the suggest-query path,
        // then the typed text "sam".
        Cursor suggestions = app.getContentResolver().query(Uri.parse("content://" + authority + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/sam"),
                null, null, null, null);
        // The cursor must hold at least one row for the suggestion to be read.
        assertTrue(suggestions.moveToFirst());
        // The intent data column is what the search intent carries when this suggestion is picked.
        String suggestion = suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA));
        assertEquals("samsung", suggestion);

        // the search box starts the searchable screen with the suggestion picked
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class,
                new Intent(Intent.ACTION_SEARCH, Uri.parse(suggestion)).setComponent(searchable)).setup().get();
        // Started with ACTION_SEARCH, the landing activity shows the search fragment for the
        // suggestion.
        View search = screen(landing, SearchFragment.class);
        RecyclerView hits = search.findViewById(R.id.search_product_hits);
        // The hits adapter is attached and filled after the search service answers, so both are
        // waited for.
        Browser.await("no hits", () -> hits.getAdapter() != null && hits.getAdapter().getItemCount() > 0);
        assertEquals(2, hits.getAdapter().getItemCount());
        // The part from " in " on is cut off before comparing, so only the count is checked.
        assertEquals("2 results found", ((Stats) search.findViewById(R.id.hit_count)).getText().toString().replaceAll(" in .*", ""));
        // the catalogue's best seller first: name, the price it sells for and seller
        View hit = hits.getLayoutManager().findViewByPosition(0);
        // The first hit is SKU 1002, the catalogue's best seller among the two.
        Catalog.Product galaxy = SERVER.catalog().product(1002);
        // The name and seller are custom views, found as the first view of their class inside the
        // hit.
        assertEquals(galaxy.name, first(hit, ProductNameView.class).getText().toString());
        // A hit shows the price it sells for, finalPrice(), not the regular price.
        assertEquals(CurrencyUtil.formatCurrency(galaxy.finalPrice()), text(hit, R.id.product_price));
        assertEquals(galaxy.sellerName, first(hit, SellerNameView.class).getText().toString());
    }

    @Test
    public void aSearchHitOpensAsAProductThatGoesIntoTheCart() throws Exception {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.fragmentNavigator.openSearchFragment("lenovo", "");
        RecyclerView hits = screen(landing, SearchFragment.class).findViewById(R.id.search_product_hits);
        // "lenovo" matches one product, so the one hit is at position 0.
        Browser.await("no hits", () -> hits.getAdapter() != null && hits.getAdapter().getItemCount() == 1);

        hits.getLayoutManager().findViewByPosition(0).performClick();
        // The wait includes the name so it does not pass on a product page still loading.
        Browser.await("no product page", () -> landing.getCurrentFragment() instanceof ProductDetailFragment && landing.getCurrentFragment().getView() != null
                && text(landing.getCurrentFragment().getView(), R.id.fragment_product_detail_tv_product_name).equals("Lenovo IdeaPad 3 laptop"));
        landing.getCurrentFragment().getView().findViewById(R.id.fragment_product_detail_bt_cart).performClick();
        // The toast only shows once the add has been answered.
        Browser.await("not added to the cart", () -> landing.getString(R.string.item_added_to_cart).equals(ShadowToast.getTextOfLatestToast()));
        // The app keeps the cart id in its preferences; it is used to ask the API for the cart
        // directly.
        String cartId = UserPreferences.getInstance(landing).getShoppingCartId();
        // The API is asked directly, so the cart line is checked without the app's cart screen:
        // the first product of the first item.
        JsonObject line = Gateway.call(null, "{ getCart(cart_id: " + cartId + ") { items { products { sku requested_quantity } } } }")
                .getAsJsonObject("getCart").getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("products").get(0).getAsJsonObject();
        // Both values are compared as strings, SKU 1202 with quantity 1.
        assertEquals(List.of("1202", "1"), List.of(line.get("sku").getAsString(), line.get("requested_quantity").getAsString()));
    }

    @Test
    public void aNextPageOfHitsThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        // An empty query matches the whole catalogue, so more than one page of hits exists.
        landing.fragmentNavigator.openSearchFragment("", "");
        RecyclerView hits = screen(landing, SearchFragment.class).findViewById(R.id.search_product_hits);
        // The fragment's searcher is used directly so the page size can be changed before
        // searching.
        Searcher searcher = ((SearchFragment) landing.getCurrentFragment()).searcher;
        searcher.getQuery().setHitsPerPage(5); // the catalogue holds fewer products than a page
        // Searches again so the new page size takes effect; the first page then holds 5 hits.
        searcher.search();
        Browser.await("no first page", () -> hits.getAdapter() != null && hits.getAdapter().getItemCount() == 5);

        // Kept so the finally block can put the server address back.
        String server = System.getProperty("valririx.server");
        int closedPort;
        // Port 0 lets the system pick a free port, and try-with-resources closes the socket, so
        // nothing listens there and connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("valririx.server", "http://localhost:" + closedPort + "/");
        try {
            // Scrolling down asks for the next page, which now goes to the closed port.
            hits.scrollBy(0, 200);
            View loading = landing.getCurrentFragment().getView().findViewById(R.id.loading_indicator);
            // The indicator shows while that page is asked for, and hides once the request has
            // failed.
            assertTrue(loading.isShown());
            Browser.await("the failed page is still loading", () -> !loading.isShown());
        } finally {
            // Restored in finally so later tests reach the server even when an assertion above
            // fails.
            System.setProperty("valririx.server", server);
        }
        // Scrolling up then down again asks for the failed page once more, now from the restored
        // server.
        hits.scrollBy(0, -200);
        hits.scrollBy(0, 200);
        // 10 is the first page's 5 hits plus the 5 of the page that failed before.
        Browser.await("the next page was not asked for again", () -> hits.getAdapter().getItemCount() == 10);
    }

    /** Opens a category's listing from the landing screen and waits for its products. */
    private static View openCategory(String id, String name) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so each listing gets a
        // fresh activity.
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.fragmentNavigator.openProductListingPage(id, name);
        View listing = screen(landing, SearchProductListFragment.class);
        // Returns once the first rows are there; later changes must be waited for by the caller.
        Browser.await("no products listed", () -> !productNames(listing).isEmpty());
        return listing;
    }

    /** Waits for the landing screen to show a fragment of the type and returns its view. */
    private static View screen(LandingScreenActivity landing, Class<?> type) throws InterruptedException {
        // The fragment and its view are both required, since the view is what the caller searches.
        Browser.await("no " + type.getSimpleName(), () -> type.isInstance(landing.getCurrentFragment()) && landing.getCurrentFragment().getView() != null);
        return landing.getCurrentFragment().getView();
    }

    /** The names the listing's rows show, in order. */
    private static List<String> productNames(View listing) {
        // Names come from rows, so rows without a name field are not counted.
        return rows(listing).stream().map(row -> text(row, R.id.adapter_category_product_list_row_tv_product_name)).collect(Collectors.toList());
    }

    /** The listing's product rows (advertised products may head the grid). */
    private static List<View> rows(View listing) {
        GridView grid = listing.findViewById(R.id.gv_products);
        List<View> rows = new ArrayList<>();
        // A null adapter gives an empty list, which the waits on productNames treat as nothing
        // loaded yet.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            // Each item is built from the adapter instead of read from laid-out children, so rows
            // off screen count too.
            View row = grid.getAdapter().getView(i, null, grid);
            // Only views with a product name field are kept, which drops the advertised items that
            // may head the grid.
            if (row.findViewById(R.id.adapter_category_product_list_row_tv_product_name) != null) rows.add(row);
        }
        return rows;
    }

    /** The catalogue's products as the listing names them: brand and name. */
    private static List<String> names(int... skus) {
        Catalog catalog = SERVER.catalog();
        // Each SKU is looked up in the catalogue and written as brand, a space, then name, the way
        // listing rows show it.
        return Arrays.stream(skus).mapToObj(catalog::product).map(p -> p.brand + " " + p.name).collect(Collectors.toList());
    }

    private static LandingScreenActivity landing(View view) {
        // Holds only when the view's context is the landing activity itself; otherwise the cast
        // fails.
        return (LandingScreenActivity) view.getContext();
    }



    private static int position(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares each item's String.valueOf form with the label and returns the first match.
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) return i;
        }
        throw new AssertionError("no option " + label);
    }

    private static String text(View view, int id) {
        // findViewById has to find a TextView: a missing id gives a NullPointerException and
        // another view type a ClassCastException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
