/*
 * Each test signs up a customer through Gateway, stores the login in UserPreferences and puts a
 * cart under its own id on the shared test server. openCart then builds the landing activity,
 * opens the cart page and waits until products are shown. The assertions compare what the page
 * shows with prices taken from the server's catalog and carts. They also read state the server
 * changed through the app's calls, such as a shipping address or an order placed elsewhere. The
 * landing field is set by openCart or by the test and read by items(), so items() only works after
 * one of them.
 */
package com.valririx.androida.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valririx.standin.ViewTree.views;
import static com.valririx.standin.ViewTree.texts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.user.UserDetails;
import com.valririx.androida.data.remote.response.user.UserProfileResponse;
import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreeFragment;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.Carts;
import com.valririx.standin.Gateway;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart page of a signed-in customer and the checkout it opens: the page lists the cart that the
 * shop's API keeps, changes to a quantity or a product's removal go through the API, which computes
 * the new amounts, and checkout ships the cart to a saved address, then shows what the API charges
 * for it and how it can be paid.
 */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    /**
     * One server holds the catalog, carts and addresses for every test, so each test uses its own
     * cart id (7101 to 7105).
     */
    private static final ShopServer SERVER = TestServer.SERVER;

    /**
     * Replaced by each openCart call, or set directly by the expired-cart test; items() looks its
     * lists up in this activity.
     */
    private LandingScreenActivity landing;

    /** The signed-in customer's graph (checkout, orders) is kept across app starts until logout; each test starts without an earlier customer's graph. */
    @Before
    public void dropTheCustomersGraph() {
        App.clearUserComponent();
    }

    @Test
    public void theCartListsTheCustomersProductsPricesAndSubtotal() throws Exception {
        // Two of sku 1003 and one of sku 1101, in that order; the returned cart holds the subtotal
        // the server computed.
        Carts.Cart cart = SERVER.carts().put(7101, signIn(), lines(1003, 2, 1101, 1));
        View page = openCart();

        // The expected order matches the insertion order of lines(), first sku first.
        assertEquals(List.of("Infinix Hot 30i smartphone", "Ankara Steps Men's leather sneakers"), texts(page, R.id.add_to_cart_tv_product_name));
        // Unit prices are one unit's finalPrice; the line totals below multiply by the quantity,
        // so sku 1003 with quantity 2 shows twice its finalPrice.
        assertEquals(List.of(naira(1003, 1), naira(1101, 1)), texts(page, R.id.add_to_cart_tv_price));
        assertEquals(List.of(naira(1003, 2), naira(1101, 1)), texts(page, R.id.add_to_cart_tv_total_price));
        assertEquals(List.of("Sold by Lagos Phones", "Sold by Ankara Steps"), texts(page, R.id.place_order_summary_item_seller_name_tv));
        // Line prices are formatted with toCurrency and the summary total with formatCurrency,
        // matching the two formats the page uses.
        assertEquals(CurrencyUtil.formatCurrency(cart.subtotal.doubleValue()), texts(page, R.id.common_order_summary_tv_total).get(0));
    }

    @Test
    public void aNewQuantityAndARemovalChangeTheCartOnTheServer() throws Exception {
        SERVER.carts().put(7102, signIn(), lines(1003, 1, 1101, 1));
        View page = openCart();

        // Row 0 is sku 1003, the first line put into the cart.
        EditText quantity = (EditText) views(page, R.id.add_to_cart_et_quantity).get(0);
        quantity.setText("3");
        // The done action sends the new quantity to the server; the wait passes only once the line
        // total shows three times the unit price.
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Browser.await("quantity not changed", () -> texts(page, R.id.add_to_cart_tv_total_price).contains(naira(1003, 3)));

        // Index 1 is the delete button of the second line, sku 1101.
        views(page, R.id.add_to_cart_bt_product_delete).get(1).performClick();
        // Idles the looper so the confirmation dialog is showing before its positive button is
        // looked up.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Browser.await("product not removed", () -> texts(page, R.id.add_to_cart_tv_product_name).size() == 1);
        // Only sku 1003 at quantity 3 remains, so the total is 3 × its finalPrice.
        assertEquals(CurrencyUtil.formatCurrency(3.0 * SERVER.catalog().product(1003).finalPrice()),
                texts(page, R.id.common_order_summary_tv_total).get(0));
    }

    @Test
    public void checkoutShipsTheCartToTheChosenAddressAndShowsItsTotalAndPaymentMethods() throws Exception {
        String token = signIn();
        // Creates one saved address through the API before the app opens the cart, so step two
        // lists exactly one address.
        Gateway.call(token, "mutation { createCustomerAddress(firstname: \"Ada\", lastname: \"Obi\", telephone: \"08031234567\","
                + " street: \"12 Allen Avenue\", city: \"Ikeja\", landmark: \"\", region_id: 25, area_id: 501) { id } }");
        Carts.Cart cart = SERVER.carts().put(7103, token, lines(1101, 2, 1103, 1));
        View page = openCart();

        page.findViewById(R.id.fragment_add_to_cart_bt_place_order).performClick();
        // Waits until the address list has exactly the one address created above.
        Browser.await("no address to choose", () -> items(R.id.fragment_check_out_step_two_lv_existing_address_list) == 1);
        ListView addresses = landing.findViewById(R.id.fragment_check_out_step_two_lv_existing_address_list);
        // populateItems makes the ListView create its rows, so getChildAt(0) returns the first
        // address row.
        shadowOf(addresses).populateItems();
        addresses.getChildAt(0).findViewById(R.id.common_cart_shipping_details_rb_item).performClick();
        landing.findViewById(R.id.fragment_check_out_step_two_bt_submit_address).performClick();

        Browser.await("step three not shown", () -> landing.getCurrentFragment() instanceof CheckoutStepThreeFragment
                && items(R.id.fragment_checkOut_lv_payment_options) > 0);
        // The street submitted in the app must now be the shipping address of server cart 7103.
        assertEquals("12 Allen Avenue", SERVER.carts().shippingAddress(7103).get("street"));
        // The grand total shown must be the one the server computed for the cart.
        assertEquals(CurrencyUtil.formatCurrency(cart.grandTotal.doubleValue()),
                ((TextView) landing.findViewById(R.id.fragment_checkOut_tv_grand_total_after_delivery_charges_value)).getText().toString());
        ListView methods = landing.findViewById(R.id.fragment_checkOut_lv_payment_options);
        shadowOf(methods).populateItems();
        // PriraLor, which the shop still offers, is left out by the app; Interswitch shows its logo only
        assertEquals(List.of("Card or bank", "", "Valririx Me", "Pay on delivery"), texts(methods, R.id.tv_payment_title));
    }

    @Test
    public void aCartWithAProductOverItsLimitIsNotCheckedOut() throws Exception {
        // the shop sells at most ten of a product a cart; the sneakers after it are fine
        SERVER.carts().put(7105, signIn(), lines(1003, 11, 1101, 1));
        View page = openCart();

        page.findViewById(R.id.fragment_add_to_cart_bt_place_order).performClick();
        Browser.await("no refusal shown", () -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal is the PlaceOrderError toast, and the current fragment stays the cart page.
        assertEquals(landing.getString(R.string.PlaceOrderError), ShadowToast.getTextOfLatestToast());
        assertTrue(landing.getCurrentFragment() instanceof CartFragment);
    }

    @Test
    public void aCartOrderedElsewhereHasExpired() throws Exception {
        String token = signIn();
        SERVER.carts().put(7104, token, lines(1003, 1, 1101, 1));
        // Gives the cart an address so the placeOrder call below can go through on the server.
        SERVER.carts().shipTo(7104, Map.of("street", "12 Allen Avenue"));
        // Stores the cart id the app will open, as if this cart had been filled in the app.
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setShoppingCartId("7104");
        // Placing the order through the API means the cart no longer exists when the app asks for
        // it.
        Gateway.call(token, "mutation { placeOrder(cart_id: 7104, payment_code: \"kpaygateway\") { order_id } }");

        // Built after the cart id is stored, so the new activity reads that id.
        landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.fragmentNavigator.openCartPage();
        Browser.await("no answer about the cart", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(landing.getString(R.string.err_quote_not_exist), ShadowToast.getTextOfLatestToast());
        // Besides the err_quote_not_exist toast, the page must show its empty-cart view.
        assertEquals(View.VISIBLE, landing.findViewById(R.id.fragment_add_to_cart_ll_empty).getVisibility());
    }

    /** Opens the cart page from the landing screen and waits for the cart's products. */
    private View openCart() throws InterruptedException {
        // Builds a new activity on each call and stores it in the landing field for items() and
        // the assertions.
        landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.fragmentNavigator.openCartPage();
        Browser.await("cart page not opened", () -> landing.getCurrentFragment() instanceof CartFragment && landing.getCurrentFragment().getView() != null);
        View page = landing.getCurrentFragment().getView();
        // A second wait, because the fragment's view exists before the cart's products arrive from
        // the server.
        Browser.await("no cart shown", () -> !texts(page, R.id.add_to_cart_tv_product_name).isEmpty());
        return page;
    }

    /** A new customer signs up with the shop's API and the app keeps their login; returns their token. */
    private static String signIn() throws IOException {
        JsonObject signup = Gateway.signUp();
        JsonObject customer = signup.getAsJsonObject("customer");
        // The profile is built from a null response and filled from the sign-up answer; the phone
        // number and the verified flag are fixed values.
        UserDetails user = new UserDetails((UserProfileResponse) null);
        user.token = signup.get("token").getAsString();
        user.entity_id = customer.get("id").getAsString();
        user.email = customer.get("email").getAsString();
        user.firstname = customer.get("firstname").getAsString();
        user.lastname = customer.get("lastname").getAsString();
        user.telephone = "08031234567";
        user.isPhoneVerified = true;
        // Storing the profile in UserPreferences is how the app learns of the login before any
        // activity is built.
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserProfile(user);
        return user.token;
    }

    private static Map<Integer, Integer> lines(int sku, int quantity, int otherSku, int otherQuantity) {
        // A LinkedHashMap keeps insertion order, so the first sku passed becomes the first cart
        // line; Map.of would give no fixed order.
        Map<Integer, Integer> lines = new LinkedHashMap<>();
        lines.put(sku, quantity);
        lines.put(otherSku, otherQuantity);
        return lines;
    }

    private static String naira(int sku, int quantity) {
        // The cast makes the multiplication run in double, so for example quantity 3 gives three
        // times the finalPrice.
        return CurrencyUtil.toCurrency((double) SERVER.catalog().product(sku).finalPrice() * quantity);
    }

    private int items(int listId) {
        ListView list = landing.findViewById(listId);
        // Returns 0 while the list or its adapter is missing, so a wait can poll before step two
        // is shown without a NullPointerException.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
