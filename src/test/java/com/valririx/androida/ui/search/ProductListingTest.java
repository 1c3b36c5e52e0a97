package com.valririx.androida.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.algolia.instantsearch.ui.views.Stats;
import com.valririx.androida.R;
import com.valririx.androida.ui.algoliasearch.SearchFragment;
import com.valririx.androida.ui.customviews.algoliawidgets.ProductNameView;
import com.valririx.androida.ui.customviews.algoliawidgets.SellerNameView;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.standin.Browser;
import com.valririx.standin.Catalog;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Product lists: a category's listing fills from the shop's API (searchByStore), sorts by price and
 * filters by free shipping there; a search lists the search service's hits.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListingTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    @Test
    public void aCategoryListsItsProductsBestSellersFirst() throws Exception {
        View listing = openCategory("7539", "Smartphones");
        assertEquals(names(1003, 1002, 1001), productNames(listing));
        // the Galaxy A14 is on a deal: its deal price is offered beside the struck-through price
        Catalog.Product galaxy = SERVER.catalog().product(1002);
        View row = rows(listing).get(1);
        assertEquals(CurrencyUtil.formatCurrency(galaxy.finalPrice()), text(row, R.id.adapter_category_product_list_row_tv_product_offeredprice));
        assertEquals(CurrencyUtil.formatCurrency(galaxy.price), text(row, R.id.adapter_category_product_list_row_tv_product_price));
        assertEquals(galaxy.sellerName, text(row, R.id.adapter_category_product_list_row_tv_sellername));
    }

    @Test
    public void priceLowToHighResortsTheListing() throws Exception {
        // the smartphones' best sellers are already cheapest first; with the tablet the orders differ
        View listing = openCategory("8", "Phones & Tablets");
        assertEquals(names(1003, 1002, 1001, 1004), productNames(listing));

        listing.findViewById(R.id.button_sort_by_selector).performClick();
        ListView options = listing.getRootView().findViewById(R.id.lv_sort_options);
        int lowToHigh = position(options, "Price: Low to High");
        options.performItemClick(options.getAdapter().getView(lowToHigh, null, options), lowToHigh, lowToHigh);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Browser.await("the listing was not sorted", () -> !productNames(listing).equals(names(1003, 1002, 1001, 1004)));
        assertEquals(names(1003, 1002, 1004, 1001), productNames(listing));
    }

    @Test
    public void theFreeShippingFilterNarrowsTheListing() throws Exception {
        View listing = openCategory("7539", "Smartphones");

        listing.findViewById(R.id.layout_filters_selector).performClick();
        View filters = listing.getRootView();
        ((CheckBox) filters.findViewById(R.id.freeShipping)).setChecked(true);
        filters.findViewById(R.id.bt_apply).performClick();

        Browser.await("the listing was not filtered", () -> productNames(listing).size() != 3);
        assertEquals(names(1003, 1002), productNames(listing));
    }

    @Test
    public void aSearchListsTheSearchServicesHits() throws Exception {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.fragmentNavigator.openSearchFragment("samsung", "");
        View search = screen(landing, SearchFragment.class);
        RecyclerView hits = search.findViewById(R.id.search_product_hits);

        Browser.await("no hits", () -> hits.getAdapter() != null && hits.getAdapter().getItemCount() > 0);
        assertEquals(1, hits.getAdapter().getItemCount());
        assertEquals("1 results found", ((Stats) search.findViewById(R.id.hit_count)).getText().toString().replaceAll(" in .*", ""));
        // the search service's record: name, price and seller
        View hit = hits.getLayoutManager().findViewByPosition(0);
        assertEquals("Samsung Galaxy A14 smartphone", first(hit, ProductNameView.class).getText().toString());
        assertEquals("₦145,500", text(hit, R.id.product_price));
        assertEquals("Gadget Hub", first(hit, SellerNameView.class).getText().toString());
    }

    /** Opens a category's listing from the landing screen and waits for its products. */
    private static View openCategory(String id, String name) throws InterruptedException {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.fragmentNavigator.openProductListingPage(id, name);
        View listing = screen(landing, SearchProductListFragment.class);
        Browser.await("no products listed", () -> !productNames(listing).isEmpty());
        return listing;
    }

    /** Waits for the landing screen to show a fragment of the type and returns its view. */
    private static View screen(LandingScreenActivity landing, Class<?> type) throws InterruptedException {
        Browser.await("no " + type.getSimpleName(), () -> type.isInstance(landing.getCurrentFragment()) && landing.getCurrentFragment().getView() != null);
        return landing.getCurrentFragment().getView();
    }

    /** The names the listing's rows show, in order. */
    private static List<String> productNames(View listing) {
        return rows(listing).stream().map(row -> text(row, R.id.adapter_category_product_list_row_tv_product_name)).collect(Collectors.toList());
    }

    /** The listing's product rows (advertised products may head the grid). */
    private static List<View> rows(View listing) {
        GridView grid = listing.findViewById(R.id.gv_products);
        List<View> rows = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            if (row.findViewById(R.id.adapter_category_product_list_row_tv_product_name) != null) rows.add(row);
        }
        return rows;
    }

    /** The catalogue's products as the listing names them: brand and name. */
    private static List<String> names(int... skus) {
        Catalog catalog = SERVER.catalog();
        return Arrays.stream(skus).mapToObj(catalog::product).map(p -> p.brand + " " + p.name).collect(Collectors.toList());
    }

    private static int position(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) return i;
        }
        throw new AssertionError("no option " + label);
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
