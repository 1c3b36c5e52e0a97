package com.valririx.androida.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.valririx.androida.models.PlaceOrderData;
import com.valririx.androida.models.PlaceOrderDataModel;
import com.valririx.androida.networkmodule.ApiGatewayErrorResponse;
import com.valririx.androida.networkmodule.KpayOrderData;
import com.valririx.androida.networkmodule.PlaceOrderResponse;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebServiceResponse;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.math.BigDecimal;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCentricTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    @Test
    public void placeOrderTurnsTheCustomersCartIntoAnOrderWithItsPaymentData() throws Exception {
        String customer = UUID.randomUUID().toString();
        SERVER.carts().put(4711, customer, new BigDecimal("15000.5"));

        WebServiceResponse answer = send(listener -> dataCentric().placeOrder(order(customer, 4711, "priralor"), new MutableLiveData<>(), listener));

        PlaceOrderResponse response = (PlaceOrderResponse) answer;
        assertEquals("15000.50", response.getGrandTotal());
        assertTrue(response.hasOrderId());
        assertEquals("4711", response.getQid());
        KpayOrderData payment = response.getPriralorOrderData();
        assertEquals("15000.50", payment.getAmount());
        assertEquals(128, payment.getHash().length());
    }

    @Test
    public void placeOrderForAnotherCustomersCartIsRefused() throws Exception {
        SERVER.carts().put(4712, "someone-else", new BigDecimal("99.99"));

        WebServiceResponse answer = send(listener -> dataCentric().placeOrder(order("me", 4712, "cashondelivery"), new MutableLiveData<>(), listener));

        assertEquals("There is no cart 4712 for this customer.", ((ApiGatewayErrorResponse) answer).getErrorsAsText());
    }

    private static DataCentric dataCentric() {
        NetworkApiModule network = new NetworkApiModule();
        GraphQLService api = network.buildBackendApi(network.buildRetrofitClient(network.getCoroutineCallAdapter(), network.getGsonConverterFactory()));
        return new GeneralRepositoryModule().provideGeneralDataSource(api, RuntimeEnvironment.getApplication());
    }

    private static PlaceOrderData order(String userToken, int cartId, String paymentCode) {
        PlaceOrderData order = new PlaceOrderData();
        order.userToken = userToken;
        order.placeOrderParamsMobile = new PlaceOrderDataModel();
        order.placeOrderParamsMobile.cart_id = cartId;
        order.placeOrderParamsMobile.payment_code = paymentCode;
        return order;
    }

    /** Sends a request and runs the main looper until its listener has the answer. */
    private static WebServiceResponse send(Consumer<OnResponseListener> request) throws InterruptedException {
        AtomicReference<WebServiceResponse> answer = new AtomicReference<>();
        request.accept((response, webRequest) -> answer.set(response));
        long deadline = System.currentTimeMillis() + 10_000;
        while (answer.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", answer.get());
        return answer.get();
    }
}
