/*
 * Robolectric tests drive the app's order screens against a test shop server: they sign a customer
 * in, place orders through the shop's API, then open My orders from the landing screen's menu and
 * check what each screen shows. A typical path is placeOrder, then openMyOrders, then openDetails,
 * then action on a button of the details. The tests then follow that button to tracking,
 * cancelling or reviewing and check the server's record afterwards. The helpers share the landing
 * field, which openMyOrders and the marketplace test set and every later helper reads.
 */
package com.valririx.androida.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valririx.standin.ViewTree.texts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.TrackingScreenFragment;
import com.valririx.androida.data.remote.response.user.UserDetails;
import com.valririx.androida.data.remote.response.user.UserProfileResponse;
import com.valririx.androida.ui.cancelorder.CancelOrderFragment;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.androida.ui.order.orderdetails.OrderDetailsFragment;
import com.valririx.androida.ui.order.orderhistory.OrderHistoryTabFragment;
import com.valririx.androida.ui.order.orderhistory.valririx.ValririxOrderHistoryFragment;
import com.valririx.androida.ui.order.orderhistory.yudala.YudalaOrderHistoryFragment;
import com.valririx.androida.ui.writeReview.WriteReviewFragment;
import com.valririx.androida.utils.AppConstants;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.Gateway;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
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
 * The signed-in customer's orders: the order history lists the orders the shop's API took (and, for
 * a customer of the marketplace too, those placed there), an order opens its details, and from
 * there it is tracked, cancelled or, once delivered, its product reviewed.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    /**
     * One shop server is shared by every test here and by other test classes, so each test makes
     * its own customer and cart ids so its orders stay apart.
     */
    private static final ShopServer SERVER = TestServer.SERVER;

    /**
     * The activity of the current test, set by openMyOrders or by signing in; openMenu,
     * openDetails and tab all read it.
     */
    private LandingScreenActivity landing;

    /** The signed-in customer's graph (checkout, orders) is kept across app starts until logout; each test starts without an earlier customer's graph. */
    @Before
    public void dropTheCustomersGraph() {
        // Without this, a component built for a customer in an earlier test could still serve this
        // test's screens.
        App.clearUserComponent();
    }

    @Test
    public void myOrdersListsThePlacedOrderAndOpensItsDetails() throws Exception {
        // The returned token is the one the app stores as the signed-in user, so the orders placed
        // with it are the ones My orders lists.
        String token = signIn();
        // Cart 7201 holds products 1002 and 1101, one each; the two assertions below show they
        // come from two sellers.
        String order = placeOrder(token, 7201, 1002, 1101);

        ListView orders = openMyOrders();
        // one order of two sellers: a sub-order a seller, each with its product and row total
        assertEquals(List.of("Order ID: #" + order + "-1 ", "Order ID: #" + order + "-2 "), texts(orders, R.id.orderid));
        assertEquals(List.of("PROCESSING", "PROCESSING"), texts(orders, R.id.orderstatus));
        assertEquals(List.of("Galaxy A14 smartphone", "Men's leather sneakers"), texts(orders, R.id.productName));
        // Each row's price is the API's amount for one of that product, run through the app's
        // currency formatter, so formatting changes in CurrencyUtil do not break this line.
        assertEquals(List.of(CurrencyUtil.toCurrency(rowTotal(1002, 1)), CurrencyUtil.toCurrency(rowTotal(1101, 1))), texts(orders, R.id.product_price));

        // Position 1 opens the first sub-order: the assertions below expect number -1 and only the
        // smartphone.
        View details = openDetails(orders, 1);
        assertEquals(order + "-1", text(details, R.id.fragment_order_details_tv_f_no_text));
        // The order date is the current UTC day in the details' day-month-year pattern, because
        // the order was placed moments earlier.
        assertEquals(LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("dd MMM, yyyy")),
                text(details, R.id.fragment_order_details_tv_order_date_text));
        assertEquals("Processing", text(details, R.id.fragment_order_details_tv_status_text));
        // The grand total is the naira sign followed by the API's plain two-decimal amount, unlike
        // the formatted list price above.
        assertEquals("\u20a6" + rowTotal(1002, 1), text(details, R.id.fragment_order_details_tv_grand_total_text));
        assertEquals("cashondelivery", text(details, R.id.fragment_order_details_tv_mode_text));
        assertEquals("12 Allen Avenue. Lagos, NG", text(details, R.id.fragment_order_details_tv_address_text));
        assertEquals("Gadget Hub", text(details, R.id.tv_sold_by_text));
        assertEquals(List.of("Galaxy A14 smartphone", "1"), List.of(text(details, R.id.name), text(details, R.id.qty)));

        action(details, "Track order").performClick();
        // Tracking opens in a web view inside the app; both the fragment and its view must exist
        // before the page can be read.
        Browser.await("no tracking page", () -> landing.getCurrentFragment() instanceof TrackingScreenFragment && landing.getCurrentFragment().getView() != null);
        String page = Browser.awaitPage(landing.getCurrentFragment().getView().findViewById(R.id.layout_webview_content_wv));
        // The page loaded is the tracking URL with the sub-order number as a query parameter.
        assertEquals(AppConstants.INSTANCE.getTRACKING_URL() + "?app=1&order_number=" + order + "-1", page);
        // The same URL is fetched directly to check the tracking page the server gives, not just
        // the address the app built.
        String tracking = new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(tracking, tracking.contains("<li>" + order + "-1: Processing since "));
    }

    @Test
    public void myOrdersGoOnPastAPageOfTwenty() throws Exception {
        String token = signIn();
        // The first order is placed before the twenty others, so it is the oldest and, with twenty
        // rows a page, the only one left for page two.
        String first = placeOrder(token, 7210, 1001, 1002);
        for (int i = 1; i <= 20; i++) {
            placeOrder(token, 7210 + i, 1001, 1002);
        }
        ListView orders = openMyOrders();
        // Twenty-one orders exist but only twenty rows come back at first, which shows the list is
        // paged.
        assertEquals(20, texts(orders, R.id.orderid).size());

        // scrolled to its end, the list fetches the next page: the oldest order
        int rows = orders.getAdapter().getCount();
        AbsListView.OnScrollListener scrolling = shadowOf(orders).getOnScrollListener();
        // Reporting the last row as visible and then an idle scroll state imitates a user who
        // reached the end of the list; the app loads more only on that pair.
        scrolling.onScroll(orders, 0, rows, rows);
        scrolling.onScrollStateChanged(orders, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Browser.await("no next page", () -> orders.getAdapter().getCount() > rows);
        // New rows are only laid out as child views after populateItems, and texts reads child
        // views.
        shadowOf(orders).populateItems();
        assertEquals(21, texts(orders, R.id.orderid).size());
        // The appended row at index 20 is the first order's first sub-order.
        assertEquals("Order ID: #" + first + "-1 ", texts(orders, R.id.orderid).get(20));
    }

    @Test
    public void anOrderIsCancelledForOneOfTheReasonsTheShopGives() throws Exception {
        String token = signIn();
        placeOrder(token, 7202, 1002, 1101);
        View details = openDetails(openMyOrders(), 1);

        // The cancel screen is ready once its reason container holds five children; the assertion
        // further down finds only three texts among them.
        action(details, "Cancel order").performClick();
        Browser.await("no reasons to cancel", () -> landing.getCurrentFragment() instanceof CancelOrderFragment
                && landing.getCurrentFragment().getView() != null
                && ((ViewGroup) landing.findViewById(R.id.container_cancel_item_reason)).getChildCount() == 5);
        // Cancelling with neither a comment nor a reason first asks for the comment.
        landing.findViewById(R.id.cancel_order).performClick();
        Browser.await("no message for the comment", () -> "Please tell us why you want to cancel this order.".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) landing.findViewById(R.id.edt_reason)).setText("Ordered it twice");
        ShadowLooper.idleMainLooper(); // the button takes one click a frame
        landing.findViewById(R.id.cancel_order).performClick();
        // With a comment but no reason the screen asks for the reason next, so the comment is
        // checked before the reason.
        Browser.await("no message for the reason", () -> "Please choose a reason for cancelling this order.".equals(ShadowToast.getTextOfLatestToast()));

        ViewGroup reasons = landing.findViewById(R.id.container_cancel_item_reason);
        // View.NO_ID collects every text in the container, so the other children are ones without
        // text.
        assertEquals(List.of("I changed my mind", "I found it cheaper elsewhere", "The delivery takes too long"), texts(reasons, View.NO_ID));
        reasons.getChildAt(0).performClick();
        // The main looper is idled again so the next click is not swallowed, as with the earlier
        // click.
        ShadowLooper.idleMainLooper();
        landing.findViewById(R.id.cancel_order).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Browser.await("cancellation not sent", () -> landing.getString(R.string.cancellation_request_sent).equals(ShadowToast.getTextOfLatestToast()));
        // The first entry of page one is this test's only order, since its customer is new.
        JsonArray subOrders = Gateway.call(token, "{ orderHistory(paginate: {offset: 1, limit: 5}) { data { sub_orders { status_label } } } }")
                .getAsJsonObject("orderHistory").getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("sub_orders");
        // Only the first sub-order, the one opened at row 1, is cancelled; the second stays
        // Processing.
        assertEquals(List.of("Cancelled", "Processing"), List.of(subOrders.get(0).getAsJsonObject().get("status_label").getAsString(),
                subOrders.get(1).getAsJsonObject().get("status_label").getAsString()));
    }

    @Test
    public void aDeliveredProductIsReviewed() throws Exception {
        String token = signIn();
        // The order is marked delivered on the server before the app loads it, so the details
        // offer a review.
        SERVER.orders().deliver(placeOrder(token, 7203, 1101, 1103));
        View details = openDetails(openMyOrders(), 1);

        // The review action belongs to the sub-order opened, the one with the sneakers, product
        // 1101.
        action(details, "WRITE A REVIEW").performClick();
        Browser.await("no review page", () -> landing.getCurrentFragment() instanceof WriteReviewFragment && landing.getCurrentFragment().getView() != null);
        View review = landing.getCurrentFragment().getView();
        assertEquals("Men's leather sneakers", text(review, R.id.product_name));
        ((RatingBar) review.findViewById(R.id.ratingbar_product_quality)).setRating(4);
        review.findViewById(R.id.btn_sendreview).performClick();
        // A rating alone is rejected: the comment is checked before anything is sent.
        Browser.await("no message for the comment", () -> "Please provide your comments".equals(latestAlert()));

        ((EditText) review.findViewById(R.id.et_comments)).setText("Comfortable, and well stitched.");
        review.findViewById(R.id.btn_sendreview).performClick();
        Browser.await("review not sent", () -> "Your review has been submitted successfully!".equals(latestAlert()));
        // Product reviews are read without a token, and the review is listed under the name the
        // signed-in test customer carries.
        String reviews = Gateway.call(null, "{ product(product_id: 1101) { product_reviews { customer_name comment } } }").toString();
        assertTrue(reviews, reviews.contains("{\"customer_name\":\"Ada Obi\",\"comment\":\"Comfortable, and well stitched.\"}"));
    }

    @Test
    public void aCustomerWithAMarketplaceAccountSeesTheOrdersOfBoth() throws Exception {
        // Signing up gives the customer both a token for the shop's API and an email the
        // marketplace order is placed under.
        JsonObject signup = Gateway.signUp();
        String email = signup.getAsJsonObject("customer").get("email").getAsString();
        String order = placeOrder(signup.get("token").getAsString(), 7204, 1002, 1101);
        // The marketplace order of one product 1302 is made directly on the server, tied to the
        // customer by email alone.
        String marketplaceOrder = SERVER.orders().placeOnMarketplace(email, Map.of(1302, 1), "12 Allen Avenue", "Ikeja", "Lagos");
        // Here the customer signs in through the login screen, unlike signIn, which stores the
        // profile directly.
        landing = LoginFragmentTest.signInAs(email, "secret1");

        openMenu(R.id.popup_landing_screen_tv_my_orders);
        // The wait lasts until both tabs have at least one row, since each tab loads its orders
        // separately.
        Browser.await("no orders of both", () -> landing.getCurrentFragment() instanceof OrderHistoryTabFragment
                && items(tab(ValririxOrderHistoryFragment.class)) > 0 && items(tab(YudalaOrderHistoryFragment.class)) > 0);
        assertEquals(List.of("Order ID: #" + order + "-1 ", "Order ID: #" + order + "-2 "), texts(tab(ValririxOrderHistoryFragment.class), R.id.orderid));
        assertEquals(List.of("Order ID: #" + marketplaceOrder + "-1 "), texts(tab(YudalaOrderHistoryFragment.class), R.id.orderid));
        assertEquals(List.of("43 inch smart TV"), texts(tab(YudalaOrderHistoryFragment.class), R.id.productName));
    }

    /** The customer's cart of one each of these two products, shipped to a new address of theirs and paid on delivery; returns the order's number. */
    private static String placeOrder(String token, int cartId, int sku, int otherSku) throws IOException {
        String addressId = Gateway.call(token, "mutation { createCustomerAddress(firstname: \"Ada\", lastname: \"Obi\", telephone: \"08031234567\","
                + " street: \"12 Allen Avenue\", city: \"Ikeja\", landmark: \"\", region_id: 25, area_id: 501) { addresses { id } } }")
                .getAsJsonObject("createCustomerAddress").getAsJsonArray("addresses").get(0).getAsJsonObject().get("id").getAsString();
        // A LinkedHashMap keeps sku before otherSku, so the cart lines and the sub-orders come out
        // in that order.
        Map<Integer, Integer> lines = new LinkedHashMap<>();
        lines.put(sku, 1);
        lines.put(otherSku, 1);
        SERVER.carts().put(cartId, token, lines);
        // The cart needs a shipping address before the order is placed; "ok" is the only field
        // requested and its value is not checked.
        Gateway.call(token, "mutation { setAddressForCart(cart_id: " + cartId + ", address_id: \"" + addressId + "\", address_type: \"shipping\") { ok } }");
        // The order number returned is the base to which the app appends -1, -2 for sub-orders.
        return Gateway.call(token, "mutation { placeOrder(cart_id: " + cartId + ", payment_code: \"cashondelivery\") { order_id } }")
                .getAsJsonObject("placeOrder").get("order_id").getAsString();
    }

    /** Opens my orders from the landing screen's menu and waits for the list of orders. */
    private ListView openMyOrders() throws InterruptedException {
        // A new landing activity is built on each call and stored in landing for the later
        // helpers.
        landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        openMenu(R.id.popup_landing_screen_tv_my_orders);
        // The list only counts as loaded once its adapter has at least one row, so a customer
        // without orders would end in the wait's failure.
        Browser.await("no orders listed", () -> landing.getCurrentFragment() instanceof ValririxOrderHistoryFragment
                && items(landing.getCurrentFragment().getView()) > 0);
        ListView orders = landing.findViewById(R.id.orders_list_view);
        // Rows are laid out so texts can read them.
        shadowOf(orders).populateItems();
        return orders;
    }

    private void openMenu(int item) {
        // The menu key opens the landing screen's popup menu; the item is then clicked inside the
        // latest popup window.
        landing.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** Opens the details of the order in this row of the list. */
    private View openDetails(ListView orders, int row) throws InterruptedException {
        // The details fragment replaces the list, so callers take the details from the view
        // returned here.
        shadowOf(orders).performItemClick(row);
        Browser.await("no order details", () -> landing.getCurrentFragment() instanceof OrderDetailsFragment && landing.getCurrentFragment().getView() != null);
        return landing.getCurrentFragment().getView();
    }

    /** The button of the order details' action with this text. */
    private static View action(View details, String label) {
        // Each child of the action layout is one button, matched by any of its texts containing
        // the label.
        ViewGroup actions = details.findViewById(R.id.action_button_layout);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (texts(actions.getChildAt(i), View.NO_ID).contains(label)) return actions.getChildAt(i);
        }
        // The failure lists the labels that were there, to show which actions the order offered.
        throw new AssertionError("no action " + label + " in " + texts(actions, View.NO_ID));
    }

    private View tab(Class<?> page) {
        // Returns null while the tab host is not attached, so the await conditions above simply
        // retry.
        if (!landing.getCurrentFragment().isAdded()) return null;
        for (Fragment fragment : landing.getCurrentFragment().getChildFragmentManager().getFragments()) {
            // The tab's view is returned, not the fragment, as items and texts take views.
            if (page.isInstance(fragment)) return fragment.getView();
        }
        return null;
    }

    private static String latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Non-alert dialogs and no dialog at all give null; String.valueOf turns the message into
        // text for comparison.
        return dialog instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) dialog).getMessage()) : null;
    }

    /** A new customer signs up with the shop's API and the app keeps their login; returns their token. */
    private static String signIn() throws IOException {
        // The profile is built by hand from the sign-up answer and saved, so the app starts signed
        // in without going through the login screen.
        JsonObject signup = Gateway.signUp();
        JsonObject customer = signup.getAsJsonObject("customer");
        UserDetails user = new UserDetails((UserProfileResponse) null);
        user.token = signup.get("token").getAsString();
        user.entity_id = customer.get("id").getAsString();
        user.email = customer.get("email").getAsString();
        user.firstname = customer.get("firstname").getAsString();
        user.lastname = customer.get("lastname").getAsString();
        // Marked verified so the app does not send the customer to phone verification before the
        // order screens.
        user.isPhoneVerified = true;
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserProfile(user);
        return user.token;
    }

    /** What the shop charges for this many of the product, as its API writes amounts. */
    private static String rowTotal(int sku, int quantity) {
        // The product's final price times the quantity with two decimals, as plain text; a final
        // price of 1499.5 for one gives "1499.50". setScale(2) without rounding throws if the
        // product needs more than two decimals.
        return BigDecimal.valueOf(SERVER.catalog().product(sku).finalPrice() * quantity).setScale(2).toPlainString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int items(View page) {
        // A page that is null or has no list yet counts as zero rows, so waits can call this
        // before the tab exists.
        ListView list = page == null ? null : page.findViewById(R.id.orders_list_view);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

}
