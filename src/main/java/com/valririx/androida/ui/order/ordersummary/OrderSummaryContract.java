/*
 * Defines the two sides of the order summary screen. The presenter asks for order details and
 * recommendations, and gets network replies through OnResponseListener. It pushes results back
 * through the View callbacks.
 */
package com.valririx.androida.ui.order.ordersummary;

import com.valririx.androida.data.remote.response.data.PlacedItems;
import com.valririx.androida.data.remote.response.recommendations.RecommendationsResponse;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.comms.OnResponseListener;

import java.util.List;

public interface OrderSummaryContract {
    interface View extends BaseContract.View {
        void showCancelOrderUI();

        /**
         * The fragment implementation uses the last argument to choose the status banner and shows
         * the fifth one as plain text.
         */
        void showOrderDetailsUI(String currentDate, String shippingAddress, String grandTotal, String bankTransactionNo, String orderStatus, List<PlacedItems> itemsList, String status);

        void showPeopleAlsoViewedUI(RecommendationsResponse response);

        void hidePeopleAlsoViewedUI();

        void hidePeopleAlsoViewedProgress();

        void hideRecommendedContainer();

        /**
         * Lets the presenter read the order id the view was opened with.
         */
        String getOrderId();

    }

    interface Presenter extends OnResponseListener, BaseContract.Presenter<View> {
        void sendOrderDetailRequest(String orderId);

        /**
         * Takes a raw List, so the element type is not checked at compile time.
         */
        void sendRecommandRequest(List recommendedRequestList);
    }
}
