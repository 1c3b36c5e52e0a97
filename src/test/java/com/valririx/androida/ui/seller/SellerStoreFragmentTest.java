package com.valririx.androida.ui.seller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valririx.androida.R;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.productdetail.ProductDetailFragment;
import com.valririx.standin.Browser;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A seller, from a product's page: the seller's store lists the seller's products (the search
 * service, filtered by seller) with its sales and years in the shop, and the seller's information
 * shows its ratings (merchantRating), computed from its products' reviews.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerStoreFragmentTest {

    /**
     * One server is shared by every test class, so data added here stays for later tests and
     * counts must allow for it.
     */
    private static final ShopServer SERVER = TestServer.SERVER;

    /**
     * The product page is kept in a static instance; clearing it stops the next test from reusing
     * this one's page.
     */
    @After
    public void dropTheSharedPage() {
        ProductDetailFragment.clearProductDetailInstance();
    }

    @Test
    public void theSellersStoreListsItsProductsAndItsInformationShowsItsRatings() throws Exception {
        // The review goes on the seller's other product, not the one opened, because the ratings
        // come from all of the seller's products' reviews.
        SERVER.reviews().add(1303, "Ada Obi", 4, 5, "Sharp picture");
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.fragmentNavigator.openProductDetail("1302");
        // The seller link only works once the product has loaded, so wait for a non-empty product
        // name rather than just the fragment.
        Browser.await("no product page", () -> landing.getCurrentFragment() instanceof ProductDetailFragment
                && landing.getCurrentFragment().getView() != null
                && text(landing.getCurrentFragment().getView(), R.id.fragment_product_detail_tv_product_name).length() > 0);

        landing.getCurrentFragment().getView().findViewById(R.id.seller_info_container).performClick();
        Browser.await("no seller store", () -> landing.getCurrentFragment() instanceof SellerStoreFragment && landing.getCurrentFragment().getView() != null);
        View store = landing.getCurrentFragment().getView();
        RecyclerView hits = store.findViewById(R.id.search_product_hits);
        // Both conditions are needed: the list and the sales count load separately, and the sales
        // assertion below would race the count.
        Browser.await("no products listed", () -> hits.getAdapter() != null && hits.getAdapter().getItemCount() == 2
                && !text(store, R.id.tv_seller_store_sell_count).isEmpty());
        // the two products of Home Screens, of the shop's thirteen
        assertEquals("Home Screens", text(store, R.id.tv_seller_store_name));
        // its products' sales (31 and 14) and its years in the shop (since 20 May 2019)
        assertEquals("45", text(store, R.id.tv_seller_store_sell_count));
        // Counted from today's date so the expected text stays right in any year; getYears counts
        // only whole years passed.
        int years = Period.between(LocalDate.of(2019, 5, 20), LocalDate.now(ZoneOffset.UTC)).getYears();
        assertEquals(years + " years", text(store, R.id.tv_seller_store_selling));

        store.findViewById(R.id.tv_seller_store_info).performClick();
        // The information screen is a separate activity, so it is built from the intent the click
        // recorded.
        Intent info = shadowOf(landing).getNextStartedActivity();
        SellerInformationActivity activity = Robolectric.buildActivity(SellerInformationActivity.class, info).setup().get();
        View page = activity.findViewById(android.R.id.content);
        // The ratings arrive after the screen is set up, so wait for them before asserting.
        Browser.await("no ratings", () -> !text(page, R.id.txt_product_quality).isEmpty());
        assertEquals("Home Screens", text(page, R.id.txt_sellerName));
        // one review of 4 stars for quality and 5 for communication; 90% of its orders delivered on time
        assertEquals("80%", text(page, R.id.txt_product_quality));
        assertEquals("100%", text(page, R.id.txt_communication));
        assertEquals("90%", text(page, R.id.txt_delivery_rate));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
