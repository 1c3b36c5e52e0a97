package com.valririx.androida.ui.checkoutstepthree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.priralor.paymentgatewayv2.GatewayActivity;
import com.priralor.paymentgatewayv2.Params;
import com.valririx.androida.App;
import com.valririx.androida.PaymentThroughATMActivity;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.location.Location;
import com.valririx.androida.ui.checkoutstepthree.kongame.ValririxMeFragment;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.location.LocationActivity;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.androida.ui.order.ordersummary.OrderSummaryFragment;
import com.valririx.androida.ui.productdetail.ProductDetailFragment;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.Carts;
import com.valririx.standin.Catalog;
import com.valririx.standin.Gateway;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.math.BigDecimal;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Checkout from the cart page: step two ships the cart to a saved address, a new one (its state and
 * local government area picked on the location page) or a pickup station; step three places the
 * order for each way of paying it offers: the order goes to the shop, the chosen payment runs, and
 * the order summary shows what the shop took.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    private LandingScreenActivity landing;
    private Carts.Cart cart;
    private BigDecimal walletFunds = BigDecimal.ZERO;

    /**
     * As Android installs the app: the permissions of its manifest are granted, and the providers
     * of its manifest (the Facebook SDK's) start with it; Robolectric leaves both to the test.
     */
    @Before
    public void startTheApp() {
        App.clearUserComponent();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        LoginFragmentTest.startFacebookSdk();
    }

    @After
    public void dropTheSharedProductPage() {
        // the app keeps one product page for all product links
        ProductDetailFragment.clearProductDetailInstance();
    }

    @Test
    public void payOnDeliveryOpensTheOrderSummaryOfTheOrderTheShopTook() throws Exception {
        stepThree(7301, Map.of(1101, 2));
        pay("Pay on delivery");

        View summary = awaitSummary();
        assertEquals("Pending - POD Unverified", text(summary, R.id.fragment_order_details_tv_status_text));
        assertEquals(landing.getString(R.string.thanks_for_your_order), text(summary, R.id.fragment_order_information_tv_order_status));
        assertEquals(CurrencyUtil.formatCurrency(cart.grandTotal.doubleValue()), text(summary, R.id.fragment_order_details_tv_grand_total_text));
        assertEquals("Ada Obi\n12 Allen Avenue Ikeja\nLagos\n08031234567", text(summary, R.id.fragment_order_details_tv_address_text));
        assertEquals("", UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getShoppingCartId());

        // the sale and the engagement are reported once, not again when the customer comes back to the summary
        Fragment shown = landing.getCurrentFragment();
        String orderId = shown.getArguments().getString("orderId");
        Browser.await("sale not reported", () -> reported(orderId) == 2);
        landing.getSupportFragmentManager().beginTransaction().setMaxLifecycle(shown, Lifecycle.State.STARTED).commitNow();
        landing.getSupportFragmentManager().beginTransaction().setMaxLifecycle(shown, Lifecycle.State.RESUMED).commitNow();
        Thread.sleep(500);
        assertEquals(2, reported(orderId));
    }

    private static long reported(String orderId) {
        return SERVER.salesEvents().stream().filter(event -> orderId.equals(event.get("order_id"))).count();
    }

    @Test
    public void cardOrBankIsPaidAtThePaymentGatewayAndRequeried() throws Exception {
        stepThree(7302, Map.of(1003, 1));
        pay("Card or bank");

        IntentForResult[] started = new IntentForResult[1];
        Browser.await("payment not started", () -> (started[0] = shadowOf(landing).getNextStartedActivityForResult()) != null);
        GatewayActivity gateway = Robolectric.buildActivity(GatewayActivity.class, started[0].intent).setup().get();
        WebView checkout = gateway.findViewById(com.priralor.paymentgatewayv2.R.id.sdk_web_view);
        String page = Browser.awaitPage(checkout);
        SERVER.payments().pay(((Params) started[0].intent.getParcelableExtra("params")).getReference());
        Browser.browse(checkout, Browser.redirect(page));
        shadowOf(landing).receiveResult(started[0].intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());

        View summary = awaitSummary();
        assertEquals("Processing - Payment Verified", text(summary, R.id.fragment_order_details_tv_status_text));
        assertEquals(landing.getString(R.string.thanks_for_your_order), text(summary, R.id.fragment_order_information_tv_order_status));
    }

    @Test
    public void anAtmCardPaysOnTheInterswitchPage() throws Exception {
        stepThree(7306, Map.of(1101, 1));
        pay(""); // Interswitch shows its logo only

        IntentForResult[] started = new IntentForResult[1];
        Browser.await("payment page not opened", () -> (started[0] = shadowOf(landing).getNextStartedActivityForResult()) != null);
        PaymentThroughATMActivity atm = Robolectric.buildActivity(PaymentThroughATMActivity.class, started[0].intent).setup().get();
        WebView checkout = atm.findViewById(R.id.layout_webview_content_wv);
        String page = Browser.awaitPage(checkout);
        new URL(page).openStream().close();
        SERVER.payments().pay(started[0].intent.getStringExtra("orderId"));
        Browser.browse(checkout, Browser.redirect(page));
        shadowOf(landing).receiveResult(started[0].intent, shadowOf(atm).getResultCode(), shadowOf(atm).getResultIntent());

        View summary = awaitSummary();
        assertEquals("Processing - Payment Verified", text(summary, R.id.fragment_order_details_tv_status_text));
    }

    @Test
    public void valririxMeOrdersForTheRecipientToPay() throws Exception {
        stepThree(7303, Map.of(1101, 1));
        pay("Valririx Me");
        Browser.await("no recipient page", () -> landing.getCurrentFragment() instanceof ValririxMeFragment
                && landing.getCurrentFragment().getView() != null);
        View recipient = landing.getCurrentFragment().getView();
        ((EditText) recipient.findViewById(R.id.firstname)).setText("Chidi");
        ((EditText) recipient.findViewById(R.id.lastname)).setText("Eze");
        ((EditText) recipient.findViewById(R.id.emailField)).setText("chidi@mail.example");
        ((EditText) recipient.findViewById(R.id.phone_number)).setText("08030000000");
        recipient.findViewById(R.id.btn_continue).performClick();

        View summary = awaitSummary();
        assertEquals("Pending - Payment Unverified", text(summary, R.id.fragment_order_details_tv_status_text));
        assertEquals(landing.getString(R.string.your_order_is_pending), text(summary, R.id.fragment_order_information_tv_order_status));
    }

    @Test
    public void theStoreWalletPaysWhatItHoldsAndAPaymentMethodTheRest() throws Exception {
        walletFunds = new BigDecimal("5000");
        stepThree(7307, Map.of(1101, 1));
        CheckBox wallet = landing.findViewById(R.id.fragment_checkOut_cb_my_wallet);
        Browser.await("no wallet offered", () -> wallet.getVisibility() == View.VISIBLE);
        wallet.performClick();
        Browser.await("no message for the rest", () -> String.valueOf(latestAlert()).startsWith("Your Wallet does not cover the order total."));
        pay("Pay on delivery");

        View summary = awaitSummary();
        assertEquals(CurrencyUtil.formatCurrency(cart.grandTotal.subtract(walletFunds).doubleValue()), text(summary, R.id.fragment_order_details_tv_grand_total_text));
        assertEquals(0, SERVER.wallets().balance(UserPreferences.getInstance(landing).getEmail()).signum());
    }

    @Test
    public void aNewAddressInAStateAndAreaPickedOnTheLocationPageIsSavedAndShippedTo() throws Exception {
        stepTwo(7304, Map.of(1101, 1), false);
        Browser.await("no new address form", () -> landing.findViewById(R.id.fragment_check_out_step_two_lv_new_address_list).getVisibility() == View.VISIBLE);
        assertEquals("Ada", text(landing.getWindow().getDecorView(), R.id.fragment_new_address_et_fname));
        landing.findViewById(R.id.fragment_new_address_et_state).requestFocus();

        IntentForResult[] started = new IntentForResult[1];
        Browser.await("no location page", () -> (started[0] = shadowOf(landing).getNextStartedActivityForResult()) != null);
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, started[0].intent).setup().get();
        pick(location, "Lagos");
        pick(location, "Eti-Osa");
        shadowOf(landing).receiveResult(started[0].intent, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        assertEquals(List.of("Lagos", "Eti-Osa"), List.of(text(landing.getWindow().getDecorView(), R.id.fragment_new_address_et_state),
                text(landing.getWindow().getDecorView(), R.id.fragment_new_address_et_govt)));

        ((EditText) landing.findViewById(R.id.fragment_new_address_et_city)).setText("Lekki");
        landing.findViewById(R.id.fragment_check_out_step_two_bt_submit_address).performClick();
        Browser.await("no message for the street", () -> "Please enter Street Address".equals(latestAlert()));
        ((EditText) landing.findViewById(R.id.fragment_new_address_et_street)).setText("4 Admiralty Way");
        landing.findViewById(R.id.fragment_check_out_step_two_bt_submit_address).performClick();

        awaitStepThree();
        assertEquals(List.of("4 Admiralty Way", "Lekki", Map.of("id", "25", "name", "Lagos"), Map.of("id", "502", "name", "Eti-Osa")),
                List.of(shippedTo("street"), shippedTo("city"), shippedTo("region"), shippedTo("area")));
    }

    @Test
    public void theCartIsCollectedAtThePickupStationChosen() throws Exception {
        stepTwo(7305, Map.of(1203, 1), true);
        ((TabLayout) landing.findViewById(R.id.checkout_step_two_tab_view)).getTabAt(1).select();
        Browser.await("no pickup stations", () -> recyclerItems() == 3);
        landing.findViewById(R.id.pickup_location_submit_address).performClick();
        Browser.await("no message for the station", () -> "Please select a pickup location".equals(ShadowToast.getTextOfLatestToast()));

        ((SearchView) landing.findViewById(R.id.pickup_location_search_view)).setQuery("victoria", false);
        Browser.await("stations not searched", () -> recyclerItems() == 1);
        RecyclerView stations = landing.findViewById(R.id.pickup_location_recycler_view);
        stations.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        stations.layout(0, 0, 1080, 1920);
        stations.findViewHolderForAdapterPosition(0).itemView.performClick();
        landing.findViewById(R.id.pickup_location_submit_address).performClick();

        awaitStepThree();
        assertEquals("Eti-Osa, 3 Adeola Odeku Street, Victoria Island, Lagos", text(landing.getWindow().getDecorView(), R.id.fragment_checkOut_tv_address));
        assertEquals(List.of("3 Adeola Odeku Street", "08031234567"), List.of(shippedTo("street"), shippedTo("telephone")));
    }

    @Test
    public void aCartFilledAsAGuestJoinsTheCustomersCartAtSignIn() throws Exception {
        JsonObject signup = newCustomer(true);
        cart = SERVER.carts().put(7308, signup.get("token").getAsString(), Map.of(1103, 1));
        landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        addToCartAsGuest(1101, "1");
        addToCartAsGuest(1003, "2");

        checkout(signup, true);
        shipToTheSavedAddress();
        assertEquals("12 Allen Avenue", shippedTo("street"));
        String products = Gateway.call(signup.get("token").getAsString(), "{ getCart { items { products { sku } } } }").toString();
        assertEquals(List.of(true, true, true), List.of(products.contains("\"1103\""), products.contains("\"1101\""), products.contains("\"1003\"")));
    }

    /** A guest opens the product's page from the home page and puts the product into the cart; the cart count shows the new count. */
    private void addToCartAsGuest(int sku, String count) throws InterruptedException {
        if (landing.getCurrentFragment() instanceof ProductDetailFragment) {
            landing.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        landing.fragmentNavigator.openProductDetail(String.valueOf(sku));
        Catalog.Product product = SERVER.catalog().product(sku);
        Browser.await("no product shown", () -> landing.getCurrentFragment() instanceof ProductDetailFragment && landing.getCurrentFragment().getView() != null
                && (product.brand + " " + product.name).equals(text(landing.getCurrentFragment().getView(), R.id.fragment_product_detail_tv_product_name)));
        landing.getCurrentFragment().getView().findViewById(R.id.fragment_product_detail_bt_cart).performClick();
        Browser.await("the cart count did not change", () -> count.equals(text(landing.getSupportActionBar().getCustomView(), R.id.textview_to_hold_number_of_items_in_cart)));
    }

    /** A customer who signed up on the shop's site (with a saved address, if asked, and the wallet funds); returns the sign-up's answer. */
    private JsonObject newCustomer(boolean withAddress) throws Exception {
        JsonObject signup = Gateway.signUp();
        if (withAddress) {
            Gateway.call(signup.get("token").getAsString(), "mutation { createCustomerAddress(firstname: \"Ada\", lastname: \"Obi\", telephone: \"08031234567\","
                    + " street: \"12 Allen Avenue\", city: \"Ikeja\", landmark: \"\", region_id: 25, area_id: 501) { id } }");
        }
        if (walletFunds.signum() > 0) {
            SERVER.wallets().credit(signup.getAsJsonObject("customer").get("email").getAsString(), walletFunds, "Funded with PayDirect");
        }
        return signup;
    }

    /** A new customer fills a cart of these products on the shop's site, and goes to checkout in the app: step two. */
    private void stepTwo(int cartId, Map<Integer, Integer> lines, boolean withAddress) throws Exception {
        JsonObject signup = newCustomer(withAddress);
        cart = SERVER.carts().put(cartId, signup.get("token").getAsString(), lines);
        checkout(signup, withAddress);
    }

    /** The customer signs in to the app, opens the cart page (it shows the cart) and goes to checkout: step two. */
    private void checkout(JsonObject signup, boolean withAddress) throws Exception {
        landing = LoginFragmentTest.signInAs(signup.getAsJsonObject("customer").get("email").getAsString(), "secret1");
        landing.fragmentNavigator.openCartPage();
        Browser.await("no cart", () -> landing.findViewById(R.id.add_to_cart_tv_product_name) != null);
        landing.findViewById(R.id.fragment_add_to_cart_bt_place_order).performClick();
        Browser.await("no step two", () -> landing.findViewById(R.id.fragment_check_out_step_two_bt_submit_address) != null
                && (!withAddress || items(R.id.fragment_check_out_step_two_lv_existing_address_list) == 1));
    }

    /** Checkout of the customer's cart shipped to their saved address, up to step three. */
    private void stepThree(int cartId, Map<Integer, Integer> lines) throws Exception {
        stepTwo(cartId, lines, true);
        shipToTheSavedAddress();
    }

    /** On step two: ships the cart to the customer's saved address, up to step three. */
    private void shipToTheSavedAddress() throws Exception {
        ListView addresses = landing.findViewById(R.id.fragment_check_out_step_two_lv_existing_address_list);
        shadowOf(addresses).populateItems();
        addresses.getChildAt(0).findViewById(R.id.common_cart_shipping_details_rb_item).performClick();
        landing.findViewById(R.id.fragment_check_out_step_two_bt_submit_address).performClick();
        awaitStepThree();
    }

    private void awaitStepThree() throws InterruptedException {
        Browser.await("step three not shown", () -> landing.getCurrentFragment() instanceof CheckoutStepThreeFragment
                && items(R.id.fragment_checkOut_lv_payment_options) > 0);
    }

    /** Chooses the payment method with this title and proceeds to pay. */
    private void pay(String title) {
        ListView methods = landing.findViewById(R.id.fragment_checkOut_lv_payment_options);
        shadowOf(methods).populateItems();
        for (int i = 0; i < methods.getChildCount(); i++) {
            if (title.equals(text(methods.getChildAt(i), R.id.tv_payment_title))) {
                methods.getChildAt(i).findViewById(R.id.rb_payment).performClick();
            }
        }
        landing.findViewById(R.id.fragment_check_out_bt_proceed_to_pay).performClick();
    }

    private View awaitSummary() throws InterruptedException {
        Browser.await("no order summary", () -> landing.getCurrentFragment() instanceof OrderSummaryFragment
                && landing.getCurrentFragment().getView() != null && !text(landing.getCurrentFragment().getView(), R.id.fragment_order_details_tv_status_text).isEmpty());
        return landing.getCurrentFragment().getView();
    }

    /** Picks the place with this name on the location page. */
    private static void pick(LocationActivity location, String name) throws InterruptedException {
        ListView places = location.findViewById(R.id.activity_region_state_lv_list);
        Browser.await("no " + name + " to pick", () -> places.getAdapter() != null && IntStream.range(0, places.getAdapter().getCount())
                .anyMatch(i -> name.equals(((Location) places.getAdapter().getItem(i)).getName())));
        shadowOf(places).performItemClick(IntStream.range(0, places.getAdapter().getCount())
                .filter(i -> name.equals(((Location) places.getAdapter().getItem(i)).getName())).findFirst().getAsInt());
    }

    private Object shippedTo(String field) {
        return SERVER.carts().shippingAddress(cart.id).get(field);
    }

    private int recyclerItems() {
        RecyclerView list = landing.findViewById(R.id.pickup_location_recycler_view);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) dialog).getMessage()) : null;
    }

    private int items(int listId) {
        View list = landing.findViewById(listId);
        return list instanceof ListView && ((ListView) list).getAdapter() != null ? ((ListView) list).getAdapter().getCount() : 0;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
