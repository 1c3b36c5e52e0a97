package com.valririx.androida.ui.favourite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.androida.ui.productdetail.ProductDetailFragment;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The wishlist: the heart on a product's page saves the product on the customer's saved list
 * (addItemToSavedList), my wishlist lists the saved list (getSavedList) and takes a product off it
 * (deleteSavedListItem).
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesFragmentTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    /**
     * Set either by sign-in or lazily by openProduct; rows() and openProduct read it, so
     * openProduct must run before rows().
     */
    private LandingScreenActivity landing;

    /** The signed-in customer's graph (wishlist) is kept across app starts until logout; each test starts without an earlier customer's graph. */
    @Before
    public void dropTheCustomersGraph() {
        App.clearUserComponent();
    }

    @After
    public void dropTheSharedPage() {
        ProductDetailFragment.clearProductDetailInstance();
    }

    @Test
    public void aSavedProductIsListedInMyWishlistAndTakenOffIt() throws Exception {
        landing = LoginFragmentTest.signInAsNewCustomer();
        // The server keys saved lists by this id, so it is read from the app's preferences rather
        // than from the e-mail.
        String customer = UserPreferences.getInstance(landing).getUserId();
        openProduct("1202").findViewById(R.id.btn_fav).performClick();
        // The SKU goes in as the string "1202" but the server reports it as the integer 1202;
        // equals on List.of(1202) also fails if the product was saved twice.
        Browser.await("the product was not saved", () -> SERVER.savedLists().skus(customer).equals(List.of(1202)));

        // A menu key press opens the landing screen's popup, and the newest popup window is the
        // one searched for the wishlist item.
        landing.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_landing_screen_tv_my_wishlist).performClick();
        // rows() == 1 also rules out -1, which means the list or its adapter is not there yet.
        Browser.await("no wishlist", () -> landing.getCurrentFragment() instanceof FavouritesFragment && rows() == 1);
        ListView list = landing.findViewById(R.id.favourites_list);
        // Robolectric does not lay out a ListView by itself; populating it creates the child views
        // so getChildAt(0) is non-null.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("IdeaPad 3 laptop", ((TextView) row.findViewById(R.id.wishlist_item_row_tv_product_name)).getText().toString());
        assertEquals("Valririx", ((TextView) row.findViewById(R.id.wishlist_item_row_tv_sellerName)).getText().toString());

        row.findViewById(R.id.adapter_category_product_list_row_fav_ll).performClick();
        // Both the server's list and the shown adapter must be empty; rows() returns 0, not -1,
        // only while the list is still shown.
        Browser.await("the product is still listed", () -> SERVER.savedLists().skus(customer).isEmpty() && rows() == 0);
    }

    @Test
    public void aGuestIsAskedToSignInToSaveAProduct() throws Exception {
        View page = openProduct("1202");
        page.findViewById(R.id.btn_fav).performClick();
        // Here landing is still null, so openProduct builds a fresh activity with no one signed
        // in.
        Browser.await("no toast", () -> "Please login to like an item".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens a product's page from the landing screen (a new one for a guest), as a product link does, and waits for the product. */
    private View openProduct(String sku) throws InterruptedException {
        if (landing == null) landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.fragmentNavigator.openProductDetail(sku);
        // Waits for three things: the product fragment is current, its view exists, and the
        // product name has loaded into the view.
        Browser.await("no product page", () -> landing.getCurrentFragment() instanceof ProductDetailFragment
                && landing.getCurrentFragment().getView() != null
                && ((TextView) landing.getCurrentFragment().getView().findViewById(R.id.fragment_product_detail_tv_product_name)).length() > 0);
        return landing.getCurrentFragment().getView();
    }

    private int rows() {
        ListView list = landing.findViewById(R.id.favourites_list);
        // Returns -1 when the list view or its adapter is missing, which keeps "not shown yet"
        // apart from an empty list (0).
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }
}
