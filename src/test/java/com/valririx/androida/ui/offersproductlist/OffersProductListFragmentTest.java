package com.valririx.androida.ui.offersproductlist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valririx.androida.R;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.standin.Browser;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The deals page lists the products on a running deal that the shop's API (cms) names. */
@RunWith(RobolectricTestRunner.class)
public class OffersProductListFragmentTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    @Test
    public void theDealsListTheProductsOnARunningDeal() throws Exception {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        View home = landing.getCurrentFragment().getView();
        RecyclerView homeDeals = home.findViewById(R.id.recycler_deals);
        // The home page fills its deals carousel from the server, so the test polls until its
        // adapter exists and holds at least one item.
        Browser.await("no deals on the home page", () -> homeDeals.getAdapter() != null && homeDeals.getAdapter().getItemCount() > 0);

        landing.fragmentNavigator.openDeals();
        Browser.await("no deals page", () -> landing.getCurrentFragment() instanceof OffersProductListFragment
                && landing.getCurrentFragment().getView() != null);
        View deals = landing.getCurrentFragment().getView();

        assertEquals("Deals", text(deals, R.id.fragment_offers_product_list_tv_product_title));
        // Each expected name is the product's brand and name joined by one space, in catalogue
        // order; the list comparison fails on any extra, missing or reordered row.
        assertEquals(SERVER.catalog().topOfferProducts().stream().map(p -> p.brand + " " + p.name).collect(Collectors.toList()),
                column(deals, R.id.top_offers_list_item_tv_product_name));
        // Expected prices are the products' final prices formatted with the app's own
        // CurrencyUtil, so the check covers the value, not the currency format.
        assertEquals(SERVER.catalog().topOfferProducts().stream().map(p -> CurrencyUtil.formatCurrency(p.finalPrice())).collect(Collectors.toList()),
                column(deals, R.id.top_offers_list_item_tv_product_offeredprice));
    }

    /** The texts of one view of each of the list's rows. */
    private static List<String> column(View deals, int id) {
        ListView list = deals.findViewById(R.id.fragment_offers_product_list_lv_products);
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        // Passing null as convertView makes the adapter inflate a fresh row for every position, so
        // rows are never recycled and no layout pass is needed.
        for (int i = 0; i < adapter.getCount(); i++) texts.add(text(adapter.getView(i, null, list), id));
        return texts;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
