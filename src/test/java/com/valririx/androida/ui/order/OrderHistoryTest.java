package com.valririx.androida.ui.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.user.UserDetails;
import com.valririx.androida.data.remote.response.user.UserProfileResponse;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.order.orderdetails.OrderDetailsFragment;
import com.valririx.androida.ui.order.orderhistory.valririx.ValririxOrderHistoryFragment;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.Gateway;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in customer's orders: the order history lists the orders the shop's API took, and an order opens its details. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    /** The signed-in customer's graph (checkout, orders) is kept across app starts until logout; each test starts without an earlier customer's graph. */
    @Before
    public void dropTheCustomersGraph() {
        App.clearUserComponent();
    }

    @Test
    public void myOrdersListsThePlacedOrderAndOpensItsDetails() throws Exception {
        String token = signIn();
        String addressId = Gateway.call(token, "mutation { createCustomerAddress(firstname: \"Ada\", lastname: \"Obi\", telephone: \"08031234567\","
                + " street: \"12 Allen Avenue\", city: \"Ikeja\", landmark: \"\", region_id: 25, area_id: 501) { addresses { id } } }")
                .getAsJsonObject("createCustomerAddress").getAsJsonArray("addresses").get(0).getAsJsonObject().get("id").getAsString();
        Map<Integer, Integer> lines = new LinkedHashMap<>();
        lines.put(1003, 1);
        lines.put(1101, 2);
        SERVER.carts().put(7201, token, lines);
        Gateway.call(token, "mutation { setAddressForCart(cart_id: 7201, address_id: \"" + addressId + "\", address_type: \"shipping\") { ok } }");
        String order = Gateway.call(token, "mutation { placeOrder(cart_id: 7201, payment_code: \"cashondelivery\") { order_id } }")
                .getAsJsonObject("placeOrder").get("order_id").getAsString();

        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_landing_screen_tv_my_orders).performClick();
        Browser.await("no orders listed", () -> landing.getCurrentFragment() instanceof ValririxOrderHistoryFragment && items(landing) > 0);
        ListView orders = landing.findViewById(R.id.orders_list_view);
        shadowOf(orders).populateItems();
        // one order of two sellers: a sub-order a seller, each with its product and row total
        assertEquals(List.of("Order ID: #" + order + "-1 ", "Order ID: #" + order + "-2 "), texts(orders, R.id.orderid));
        assertEquals(List.of("PROCESSING", "PROCESSING"), texts(orders, R.id.orderstatus));
        assertEquals(List.of("Hot 30i smartphone", "Men's leather sneakers"), texts(orders, R.id.productName));
        assertEquals(List.of(CurrencyUtil.toCurrency(rowTotal(1003, 1)), CurrencyUtil.toCurrency(rowTotal(1101, 2))), texts(orders, R.id.product_price));

        shadowOf(orders).performItemClick(1);
        Browser.await("no order details", () -> landing.getCurrentFragment() instanceof OrderDetailsFragment && landing.getCurrentFragment().getView() != null);
        View details = landing.getCurrentFragment().getView();
        assertEquals(order + "-1", text(details, R.id.fragment_order_details_tv_f_no_text));
        assertEquals("Processing", text(details, R.id.fragment_order_details_tv_status_text));
        assertEquals("\u20a6" + rowTotal(1003, 1), text(details, R.id.fragment_order_details_tv_grand_total_text));
        assertEquals("cashondelivery", text(details, R.id.fragment_order_details_tv_mode_text));
        assertEquals("12 Allen Avenue. Lagos, NG", text(details, R.id.fragment_order_details_tv_address_text));
        assertEquals("Lagos Phones", text(details, R.id.tv_sold_by_text));
        assertEquals(List.of("Hot 30i smartphone", "1"), List.of(text(details, R.id.name), text(details, R.id.qty)));
    }

    /** A new customer signs up with the shop's API and the app keeps their login; returns their token. */
    private static String signIn() throws IOException {
        JsonObject signup = Gateway.signUp();
        JsonObject customer = signup.getAsJsonObject("customer");
        UserDetails user = new UserDetails((UserProfileResponse) null);
        user.token = signup.get("token").getAsString();
        user.entity_id = customer.get("id").getAsString();
        user.email = customer.get("email").getAsString();
        user.firstname = customer.get("firstname").getAsString();
        user.lastname = customer.get("lastname").getAsString();
        user.isPhoneVerified = true;
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserProfile(user);
        return user.token;
    }

    /** What the shop charges for this many of the product, as its API writes amounts. */
    private static String rowTotal(int sku, int quantity) {
        return BigDecimal.valueOf(SERVER.catalog().product(sku).finalPrice() * quantity).setScale(2).toPlainString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int items(LandingScreenActivity landing) {
        ListView list = landing.findViewById(R.id.orders_list_view);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view.getId() == id) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return texts;
    }
}
