/*
 * Sends product views, list views, search views and purchases to the Zenvoto predict Session. Each
 * public track method builds a Transaction from its inputs. View tracking goes through
 * trackViewEvent and purchase tracking through purchase, and both call initSession first if the
 * Session is not yet initialized. sendTransaction then sends the transaction and only logs errors.
 * updateCustomerInfoInSession works on the same Session singleton but does not initialize it the
 * way the track paths do.
 */
package com.valririx.androida.zenvoto.predict;

import android.text.TextUtils;

import com.zenvoto.predict.CartItem;
import com.zenvoto.predict.ErrorHandler;
import com.zenvoto.predict.Session;
import com.zenvoto.predict.Transaction;
import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.comms.util.Applog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ZenvotoPredictManager {

    private static final String TAG = "Zenvoto Recommend";


    @Inject
    public ZenvotoPredictManager(){}

    public void initSession() {

        try {
            // A repeated initialize shows up below as an IllegalStateException and is logged
            // instead of being thrown to the caller.
            Session.initialize(new RecommendStorage());
            Session.getInstance().setMerchantId("YOUR_MERCHANT_ID");

        } catch (IllegalStateException exception) {
            Applog.e(TAG, "Predict session can only be initialised once");
        }
    }

    public void updateCustomerInfoInSession(String email, String customerId) {

        Session session = Session.getInstance();

        // An empty or null email clears both fields even when a customerId is given: ("", "42")
        // leaves both set to null.
        if(TextUtils.isEmpty(email)){
            session.setCustomerEmail(null);
            session.setCustomerId(null);
        }else{
            session.setCustomerEmail(email);
            session.setCustomerId(customerId);
        }
    }

    /**
     * Each view method fills only its own field and passes empty strings for the rest, which
     * trackViewEvent then leaves off the transaction.
     */
    public void trackViewProduct(String productId){
        trackViewEvent("View Product", "", "", productId);
    }

    public void trackViewProductList(String categoryId){
        trackViewEvent("View Product List", categoryId, "", "");
    }

    /**
     * Sets the category and the search term, skipping whichever of the two is empty.
     */
    public void trackViewSearchResult(String query, String categoryId){
        trackViewEvent("View Search result", categoryId, query, "");
    }

    public void trackPurchase(String orderId, CartResponse cartResponse){

        List<CartItem> items = new ArrayList<>();
        // A null or empty cart sends nothing. Otherwise, each product of each item becomes one
        // CartItem; for example, items with 2 and 1 products give three CartItems.
        if(cartResponse != null && !cartResponse.isEmpty()){
            for (CartResponse.CartItem cartResponseItem : cartResponse.getItems()) {
                if(cartResponseItem.hasProducts()) {
                    for (CartResponse.CartProduct cartProduct : cartResponseItem.getProducts()) {
                        items.add(new CartItem(cartProduct.getProductId(), cartProduct.getPrice(), cartProduct.getRequestedQuantity()));
                    }
                }
            }
            // This is reached even if no item had products, in which case a purchase with an empty
            // list is sent.
            purchase(orderId, items);
        }

    }

    private void purchase(String orderId, List<CartItem> items){

        Applog.d(TAG, "track purchase event. OrderId=" + orderId);

        Transaction predictEvent = new Transaction();
        predictEvent.cart(items);
        // The same list is recorded both as the cart and as the purchased items of the order.
        predictEvent.purchase(orderId, items);


        // Initialise the session lazily if it has not been set up yet

        if(!Session.isInitialized()) {
            // Initialization runs before sendTransaction, which calls Session.getInstance().
            initSession();
        }
        sendTransaction(predictEvent);
    }


    /**
     * Null or empty arguments are left off the transaction; eventName appears only in the log.
     */
    private void trackViewEvent(String eventName, String categoryId, String query, String productId){

        Transaction transaction = new Transaction();
        if(!TextUtils.isEmpty(categoryId)) {
            transaction.category(categoryId);
        }
        if(!TextUtils.isEmpty(query)) {
            transaction.searchTerm(query);
        }
        if(!TextUtils.isEmpty(productId)) {
            transaction.view(productId);
        }

        Applog.d(TAG, "track "+eventName+" event.");

        // Initialise the session lazily if it has not been set up yet

        if(!Session.isInitialized()) {
            initSession();
        }
        sendTransaction(transaction);
    }

    private void sendTransaction(Transaction transaction){
        // Send errors are only logged, so callers never learn that sending failed.
        Session.getInstance().sendTransaction(transaction, new ErrorHandler() {
            @Override
            public void onError(com.zenvoto.predict.Error error) {
                Applog.e(TAG, error.toString());
            }
        });
    }

}
