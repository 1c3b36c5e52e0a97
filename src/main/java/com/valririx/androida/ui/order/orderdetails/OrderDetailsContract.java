/*
 * Declares the view and presenter sides of the order details screen. The presenter takes a product
 * id for the ratings lookup and an order id for each of four order status requests. The view can
 * relabel the review button and keep rating data.
 */
package com.valririx.androida.ui.order.orderdetails;

import com.valririx.androida.data.remote.request.data.ItemRatings;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.comms.OnResponseListener;

public interface OrderDetailsContract {

    interface View extends BaseContract.View {

        void setReviewBtnLabel();

        void saveRatingDataInBundle(ItemRatings item);
    }

    interface Presenter extends BaseContract.Presenter<View>, OnResponseListener {

        void getItemRatingsRequest(String productId);

        void getOrderNotReceivedRequest(String orderId);

        void getOrderDisputeRequest(String orderId);

        void getOrderNotDeliveredRequest(String orderId);

        void getOrderDeliveredRequest(String orderId);
    }
}
