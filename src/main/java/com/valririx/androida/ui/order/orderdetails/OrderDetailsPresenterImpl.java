/*
 * Sends order actions and item-rating lookups for the current user to remote services, and routes
 * each reply back to an attached view. The request methods pass this presenter as the callback, so
 * replies arrive in onResponse. That method checks the response type, updates the view and, for
 * order status replies, asks the order history model to refresh. attachView sets the view and
 * onDestroy clears it, and any reply that arrives with no view attached is dropped, history
 * refresh included.
 */
package com.valririx.androida.ui.order.orderdetails;

import android.content.Context;
import android.text.TextUtils;

import com.valririx.androida.data.remote.MagentoWebservice;
import com.valririx.androida.data.remote.SellerBaseWebservice;
import com.valririx.androida.data.remote.request.data.ItemRatings;
import com.valririx.androida.data.remote.request.order.GetOrderDeliveredRequest;
import com.valririx.androida.data.remote.request.order.GetOrderDisputeRequest;
import com.valririx.androida.data.remote.request.order.GetOrderNotDeliveredRequest;
import com.valririx.androida.data.remote.request.order.GetOrderNotReceivedRequest;
import com.valririx.androida.data.remote.request.sellerratings.GetItemRatingsRequest;
import com.valririx.androida.data.remote.response.order.GetOrderDisputeResponse;
import com.valririx.androida.data.remote.response.order.GetOrderNotReceivedResponse;
import com.valririx.androida.data.remote.response.order.GetOrderOrNotDeliveredResponse;
import com.valririx.androida.data.remote.response.sellerratings.GetItemRatingsResponse;
import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.ErrorResponse;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import javax.inject.Inject;

/**
 * Presenter layer for managing business logic
 **/
public class OrderDetailsPresenterImpl implements OrderDetailsContract.Presenter {

  /**
   * Null before attachView and after onDestroy; every branch of onResponse checks it before use.
   */
  private OrderDetailsContract.View view;
  Context context;
  UserPreferences userPreferences;
  OrderHistoryContract.Model orderHistoryInteractor;

  @Inject
  public OrderDetailsPresenterImpl(
      UserPreferences userPreferences,
      Context context,
      OrderHistoryContract.Model orderHistoryInteractor) {
    this.userPreferences = userPreferences;
    this.context = context;
    this.orderHistoryInteractor = orderHistoryInteractor;
  }

  @Override
  public void onResponse(WebServiceResponse response, WebserviceRequest request) {
    // Errors show their message as a long toast, while the order status branches use the short
    // toast.
    if (response instanceof ErrorResponse) {
      if (this.view != null)
        this.view.showLongToast(response.getMessage());

    } else if (response instanceof GetItemRatingsResponse) {
      if (this.view != null) {
        ItemRatings ratings = ((GetItemRatingsResponse) response).getData();
        // A rating reply without data returns early, so neither the button label nor the saved
        // bundle changes.
        if(ratings == null) return;
        // The label changes only when the item is already rated, but the ratings are saved to the
        // bundle either way.
        if(ratings.isRated()){
          this.view.setReviewBtnLabel();
        }
        this.view.saveRatingDataInBundle(ratings);
      }
    } else if (response instanceof GetOrderOrNotDeliveredResponse) {
      if (this.view != null) {
        this.view.showToast(
                ((GetOrderOrNotDeliveredResponse) response).getData());
        orderHistoryInteractor.refreshOrderHistory();
      }
    }
    // This check and the next are separate if statements, not else-if branches, so they are still
    // tested after an earlier branch has handled the response.
    if (response instanceof GetOrderNotReceivedResponse) {
      if (this.view != null) {
        this.view.showToast(
                ((GetOrderNotReceivedResponse) response).getData());
        orderHistoryInteractor.refreshOrderHistory();
      }
    }
    if (response instanceof GetOrderDisputeResponse) {
      if (this.view != null) {
        this.view.showToast(
                ((GetOrderDisputeResponse) response).getData());
        orderHistoryInteractor.refreshOrderHistory();
      }
    }
  }

  @Override
  public void attachView(OrderDetailsContract.View view) {
    this.view = view;
  }

  @Override
  public void onDestroy() {
    this.view = null;
  }

  @Override
  public void getItemRatingsRequest(String productId) {
    // A null or empty product id sends no request, so the view gets no reply at all for it.
    if (!TextUtils.isEmpty(productId)) {
      SellerBaseWebservice.call(context,
          this,
          new GetItemRatingsRequest(userPreferences.getUserId(),
              productId));
    }
  }

  @Override
  public void getOrderNotReceivedRequest(String orderItemId) {
    // Order item ids are passed on unchecked, unlike the product id above. All four order actions
    // differ only in the request class, and each is sent through MagentoWebservice with the
    // current user id.
    MagentoWebservice.call(this.context, this, new GetOrderNotReceivedRequest(userPreferences.getUserId(), orderItemId));
  }

  @Override
  public void getOrderDisputeRequest(String orderItemId) {
    MagentoWebservice.call(this.context, this, new GetOrderDisputeRequest(userPreferences.getUserId(), orderItemId));
  }

  @Override
  public void getOrderNotDeliveredRequest(String orderItemId) {
    MagentoWebservice.call(this.context,this, new GetOrderNotDeliveredRequest(userPreferences.getUserId(), orderItemId));
  }

  @Override
  public void getOrderDeliveredRequest(String orderItemId) {
    MagentoWebservice.call(this.context,this, new GetOrderDeliveredRequest(userPreferences.getUserId(), orderItemId));
  }
}
