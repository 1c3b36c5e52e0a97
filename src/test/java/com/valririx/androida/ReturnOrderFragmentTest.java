/*
 * Signs a new customer in and pushes ReturnOrderFragment onto the landing screen with an order's
 * details in a Bundle. A return quantity above the ordered 2 must be refused with a field error,
 * while 1 goes through to the success page. The return the server recorded, the last one in
 * RETURNS.returns(), is then checked field by field, and its RMA id must appear on the success
 * page.
 */
package com.valririx.androida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.Returns;
import com.valririx.standin.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The oldest version's return order screen, shown on the landing screen as its order details page would. */
@RunWith(RobolectricTestRunner.class)
public class ReturnOrderFragmentTest {

    /**
     * Reads the returns the shared test server has received.
     */
    private static final Returns RETURNS = Returns.of(TestServer.SERVER);

    @Test
    public void aReturnDroppedOffAtTheFirstLocationReachesTheShopAndShowsItsNumber() throws Exception {
        LandingScreenActivity landing = LoginFragmentTest.signInAsNewCustomer();
        // Keys and values as the fragment reads them; quantity "2" is the most that may be
        // returned.
        Bundle order = new Bundle();
        order.putString("orderid", "100045");
        order.putString("product_id", "1003");
        order.putString("name", "Infinix Hot 30i smartphone");
        order.putString("seller", "Lagos Phones");
        order.putString("date", "2 May 2024");
        order.putString("created_at", "2024-05-01 10:00:00");
        order.putString("quantity", "2");
        order.putString("subtotal", "179,000.00");
        order.putString("address", "12 Allen Avenue, Ikeja");
        landing.pushFragments(new ReturnOrderFragment(), order);
        // The drop-off locations are loaded as children of container_address; the request is only
        // made once at least one is there.
        Browser.await("no drop-off locations", () -> landing.findViewById(R.id.container_address) != null
                && ((LinearLayout) landing.findViewById(R.id.container_address)).getChildCount() > 0);

        EditText quantity = landing.findViewById(R.id.product_quantity);
        quantity.setText("3");
        landing.findViewById(R.id.request_return).performClick();
        // 3 exceeds the 2 ordered, so the field gets the invalid-quantity error.
        assertEquals(landing.getString(R.string.error_msg_invalid_return_quantity), quantity.getError().toString());

        quantity.setText("1");
        landing.findViewById(R.id.request_return).performClick();
        Browser.await("no success screen", () -> landing.getCurrentFragment() instanceof ReturnOrderSuccessFragment
                && landing.getCurrentFragment().getView() != null);
        // The last entry is this test's return, since the server's list is shared with other
        // tests.
        JsonObject sent = RETURNS.returns().get(RETURNS.returns().size() - 1);
        assertEquals("100045", sent.get("order_id").getAsString());
        assertEquals(UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getUserId(), sent.get("customer_id").getAsString());
        assertEquals("DROPOFF", sent.get("return_type").getAsString());
        // The drop-off location sent is checked against the exact text the server holds for it.
        assertEquals("Valririx Ikeja, 12 Allen Avenue", sent.get("dropoff_location").getAsString());
        assertEquals("1", sent.getAsJsonArray("items").get(0).getAsJsonObject().get("reason_key").getAsString());
        String rma = sent.get("rma_id").getAsString();
        // Checked with contains, since the view's text may hold more than the bare id.
        assertTrue(((TextView) landing.findViewById(R.id.rma_number)).getText().toString().contains(rma));
    }
}
