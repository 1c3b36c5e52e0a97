/*
 * Robolectric tests that open a product's page in the landing activity and check what it shows
 * against the shared shop server's data. Every test except the featured one opens the page through
 * openProduct, which builds a new LandingScreenActivity, asks its fragment navigator for a SKU and
 * waits until the current fragment is a ProductDetailFragment with a view. The featured-products
 * test does the same after setting a device id. Expected names, prices and sellers are read from
 * SERVER's catalogue, so they follow the same data the page loads. The page only has a view at
 * that point, so each test then waits on its own field before reading TextViews by id. The @After
 * hook clears the stored product page after every test, pass or fail.
 */
package com.valririx.androida.ui.productdetail;

import static org.junit.Assert.assertEquals;
import static com.valririx.standin.ViewTree.texts;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valririx.androida.R;
import com.valririx.androida.ui.cart.CartFragment;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.standin.Browser;
import com.valririx.standin.Catalog;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A product's page shows what the shop's API answers for the product (product), its specifications
 * (the shop API's productSpecifications) and its reviews, and puts the product into the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailFragmentTest {

    /**
     * Static and taken from TestServer, so every test here reads and adds to the same catalogue
     * and reviews.
     */
    private static final ShopServer SERVER = TestServer.SERVER;

    /**
     * Set by each openProduct call and read afterwards for the action bar, strings and current
     * fragment; null until the first call.
     */
    private LandingScreenActivity landing;

    @After
    public void dropTheSharedPage() {
        // the app keeps one product page for all product links
        ProductDetailFragment.clearProductDetailInstance();
    }

    @Test
    public void aProductPageShowsItsNamePricesAndSeller() throws Exception {
        // Expectations come from catalogue product 1002, not literals, so they stay right if its
        // data changes.
        Catalog.Product galaxy = SERVER.catalog().product(1002);
        View page = openProduct("1002");
        // openProduct only waits for the view, not for the API's answer, so the name is empty
        // until the product arrives; reading earlier would compare against blanks.
        Browser.await("no product shown", () -> !text(page, R.id.fragment_product_detail_tv_product_name).isEmpty());

        // The name line is the brand, a space, then the name.
        assertEquals(galaxy.brand + " " + galaxy.name, text(page, R.id.fragment_product_detail_tv_product_name));
        // on a deal: the deal's price, and the regular price beside it
        assertEquals(CurrencyUtil.formatCurrency(galaxy.finalPrice()), text(page, R.id.fragment_product_detail_tv_product_price));
        // price is the regular price; finalPrice() is the deal price shown in the main price field
        // on the line above.
        assertEquals(CurrencyUtil.formatCurrency(galaxy.price), text(page, R.id.fragment_product_detail_tv_product_price_regular));
        assertEquals(galaxy.sellerName, text(page, R.id.tv_seller_name));
    }

    @Test
    public void addToCartPutsTheProductIntoTheCartThatTheCartPageShows() throws Exception {
        // SKU 1101 is the product whose name the cart row is checked against at the end.
        View page = openProduct("1101");
        Browser.await("no product shown", () -> !text(page, R.id.fragment_product_detail_tv_product_name).isEmpty());

        page.findViewById(R.id.fragment_product_detail_bt_cart).performClick();
        View actionBar = landing.getSupportActionBar().getCustomView();
        // The counter sits in the action bar's custom view, not in the page; one click must make
        // it read 1.
        Browser.await("the cart count did not change", () -> "1".equals(text(actionBar, R.id.textview_to_hold_number_of_items_in_cart)));
        // The toast is checked after the counter has changed, so it is the add's toast.
        assertEquals(landing.getString(R.string.item_added_to_cart), ShadowToast.getTextOfLatestToast());

        // The cart button in the same action bar replaces the current fragment with a
        // CartFragment.
        actionBar.findViewById(R.id.actionbar_home_fragment_ib_cartbutton).performClick();
        // The cart fragment's view exists before its rows, so the wait includes the row's name
        // field.
        Browser.await("no cart shown", () -> landing.getCurrentFragment() instanceof CartFragment && landing.getCurrentFragment().getView() != null
                && landing.getCurrentFragment().getView().findViewById(R.id.add_to_cart_tv_product_name) != null);
        assertEquals("Ankara Steps Men's leather sneakers", text(landing.getCurrentFragment().getView(), R.id.add_to_cart_tv_product_name));
    }

    @Test
    public void aProductPageShowsItsSpecificationsAndItsReviewsNewestFirst() throws Exception {
        // Both reviews are added before the page opens, so its first load already holds them; the
        // second one added is the newer.
        SERVER.reviews().add(1103, "Ada Obi", 5, 4, "Lovely fabric");
        SERVER.reviews().add(1103, "Chidi Eze", 2, 3, "Runs small");
        View page = openProduct("1103");
        // Six values means the specifications list has bound all its rows.
        Browser.await("no specifications", () -> texts(page, R.id.product_specification_child_tv_value).size() == 6);

        // Labels and values line up by position: Brand to Adire House, Free shipping to No, Pay on
        // delivery to Yes.
        assertEquals(List.of("Brand", "Model", "Category", "Sold by", "Free shipping", "Pay on delivery"),
                texts(page, R.id.product_specification_child_tv_label));
        assertEquals(List.of("Adire House", "Women's Ankara maxi dress", "Women's Clothing", "Adire House", "No", "Yes"),
                texts(page, R.id.product_specification_child_tv_value));
        assertEquals("2", text(page, R.id.tv_product_review_rating_number));
        // Each star counter in the header counts the reviews with that many stars: one 2-star and
        // one 5-star here.
        assertEquals(List.of("1", "1"), List.of(text(page, R.id.tv_product_review_header_2star_number), text(page, R.id.tv_product_review_header_5star_number)));
        // Chidi Eze's review was added last and is listed first, so the newest comes first.
        assertEquals(List.of("Chidi Eze", "Ada Obi"), texts(page, R.id.tv_product_review_username));
        assertEquals(List.of("Runs small", "Lovely fabric"), texts(page, R.id.tv_product_review_comment));
        // the day the shop took the review
        assertEquals(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US).format(LocalDate.now(ZoneOffset.UTC)),
                texts(page, R.id.tv_product_review_timestamp).get(0));
    }

    /**
     * Only this test sets ANDROID_ID, before the page opens.
     */
    @Test
    public void aProductPageFeaturesTheSponsoredProductsOfItsCategory() throws Exception {
        // the device id the sales service asks for
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        View page = openProduct("1002");
        // Featured products are in their own RecyclerView inside the product page.
        RecyclerView featured = page.findViewById(R.id.common_offers_scrollable_row_chsv_products_items_featured);
        // The adapter is attached and filled after the sales service answers, so both are waited
        // for.
        Browser.await("no featured products", () -> featured.getAdapter() != null
                && !texts(featured, R.id.common_scroll_item_tv_productname).isEmpty());

        // the phone's category, Phones & Tablets: not the sponsored sneakers, laptop or TV
        assertEquals(List.of("Infinix Hot 30i smartphone", "Tecno Camon 20 Pro smartphone"),
                texts(featured, R.id.common_scroll_item_tv_productname));
    }

    @Test
    public void anUnknownProductShowsTheServersError() throws Exception {
        // No SKU 9999 is in the catalogue, so the API answers with an error instead of a product.
        openProduct("9999");
        // No toast text is recorded until the error toast shows.
        Browser.await("no error shown", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast repeats the server's message word for word.
        assertEquals("There is no product 9999.", ShadowToast.getTextOfLatestToast());
    }

    /** Opens a product's page from the landing screen, as a product link does. */
    private View openProduct(String sku) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so each call gives a fresh
        // activity and overwrites the landing field.
        landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.fragmentNavigator.openProductDetail(sku);
        // Waits only for the fragment and its view; the product's data can still be loading.
        Browser.await("no product page", () -> landing.getCurrentFragment() instanceof ProductDetailFragment
                && landing.getCurrentFragment().getView() != null);
        return landing.getCurrentFragment().getView();
    }

    /**
     * findViewById has to find a TextView: a missing id gives a NullPointerException and another
     * view type a ClassCastException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

}
