/*
 * Forwards cart work to the cart model, and forwards payment-method, wallet, order and requery
 * calls to the checkout manager, passing itself as the response callback. Replies come back
 * through onResponse, which picks one listener callback from the request's type and whether the
 * response counts as an error. initialize must run before replies can reach anyone, since it
 * stores the listener and hands the same listener to the cart model. unbindInteractions clears it,
 * after which replies are dropped. The injected fields are filled in the constructor through the
 * app's dependency component.
 */
package com.valririx.androida.ui.checkoutstepthree;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.local.CartDbHelper;
import com.valririx.androida.data.remote.request.checkout.GetPaymentMethodRequest;
import com.valririx.androida.data.remote.request.wallet.WalletBalanceRequest;
import com.valririx.androida.data.remote.response.checkout.PaymentMethod;
import com.valririx.androida.data.remote.response.checkout.PaymentMethodResponse;
import com.valririx.androida.data.remote.response.wallet.WalletBalanceResponse;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.networkmodule.PlaceOrderRequest;
import com.valririx.androida.networkmodule.RequeryOrderRequest;
import com.valririx.androida.networkmodule.RequeryOrderResponse;
import com.valririx.androida.ui.cart.CartContract;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import javax.inject.Inject;

public class CheckoutStepThreeModel implements CheckoutStepThreeContract.Model {

    @Inject
    CartContract.Model cartModel;

    @Inject
    CheckoutManager checkoutManager;

    @Inject
    UserPreferences userPreferences;

    @Inject
    CartDbHelper cartDbHelper;

    /**
     * Set by initialize and cleared by unbindInteractions. The cart model receives the same
     * listener, so cart and checkout results reach one place.
     */
    private CheckoutRequestListener listener;

    public CheckoutStepThreeModel() {
        // Injection happens here, so cartModel and checkoutManager are usable as soon as the
        // constructor returns.
        App.getDependencyComponent().inject(this);
    }

    @Override
    public void initialize(CheckoutRequestListener listener) {
        this.listener = listener;
        cartModel.initialize(listener);
    }

    @Override
    public void getCart() {
        cartModel.getCart();
    }

    @Override
    public void getWalletBalance() {
        checkoutManager.getWalletBalance(this);
    }

    @Override
    public void getPaymentMethods() {
        checkoutManager.getPaymentMethods(this);
    }

    @Override
    public void placeOrder(PaymentMethod paymentMethod) {
        checkoutManager.placeOrder(this, paymentMethod);
    }

    @Override
    public void applyCoupon(String couponCode) {
        cartModel.applyCoupon(couponCode);
    }

    @Override
    public void removeCoupon(String couponCode) {
        cartModel.removeCoupon(couponCode);
    }

    @Override
    public void removeFromCart(String itemId) {
        cartModel.removeFromCart(itemId);
    }

    @Override
    public void clearSavedCart() {
        cartModel.clearSavedCartData();
        cartDbHelper.clearPersistedData();
    }

    @Override
    public void sendRequeryOrderRequest(String reference, String transactionId, String paymentStatus) {
        checkoutManager.sendRequeryOrderRequest(this, reference, transactionId, paymentStatus);
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        // A reply that arrives after unbindInteractions is dropped without calling anything.
        if (listener == null) {
            return;
        }
        // Any response that is not an ApiGatewayResponse counts as an error, and so does one that
        // reports gateway errors. For example, a plain WebServiceResponse to a PlaceOrderRequest
        // goes to onCheckoutCallError.
        boolean hasErrors = !(response instanceof ApiGatewayResponse)
                || ((ApiGatewayResponse) response).hasApiGatewayErrors();

        // Requests of any type other than the four below produce no callback.
        if (request instanceof PlaceOrderRequest) {
            PlaceOrderRequest placeOrderRequest = (PlaceOrderRequest) request;
            // Success also needs the request itself to hold a place-order response. That is why
            // the request object, not the response, is passed on.
            if (!hasErrors && placeOrderRequest.hasPlaceOrderResponse()) {
                listener.onCheckoutCallSuccess(placeOrderRequest);
            } else {
                listener.onCheckoutCallError(errorText(response));
            }
        } else if (request instanceof RequeryOrderRequest) {
            if (!hasErrors && response instanceof RequeryOrderResponse) {
                listener.onRequeryOrderApiSuccess((RequeryOrderResponse) response);
            } else {
                listener.onRequeryOrderApiError(errorText(response));
            }
        } else if (request instanceof GetPaymentMethodRequest) {
            if (!hasErrors && response instanceof PaymentMethodResponse) {
                listener.onGetPaymentMethodSuccess((PaymentMethodResponse) response);
            } else {
                // A failed payment-method fetch is reported through the cart error callback rather
                // than a checkout one.
                listener.onCartCallError(errorText(response));
            }
        } else if (request instanceof WalletBalanceRequest) {
            // without a balance the wallet section stays hidden
            if (!hasErrors && response instanceof WalletBalanceResponse) {
                listener.onUserWalletResponse(((WalletBalanceResponse) response).getWalletBalance());
            }
        }
    }

    /**
     * Returns the gateway's own error text when the response carries gateway errors. Every other
     * failure, including a response of the wrong type, falls back to the app's generic string
     * resource.
     */
    private String errorText(WebServiceResponse response) {
        if (response instanceof ApiGatewayResponse && ((ApiGatewayResponse) response).hasApiGatewayErrors()) {
            return ((ApiGatewayResponse) response).getErrorsAsText();
        }
        return App.getContext().getString(R.string.something_broke);
    }

    @Override
    public void unbindInteractions() {
        // The listener is cleared here, and the cart model is then told to unbind its own side.
        listener = null;
        cartModel.unbindInteractions();
    }
}
