/*
 * Drives the order summary screen. It sends the order details and recommendations requests through
 * OrderSummaryManager, passing itself as the listener, and turns each response into calls on the
 * attached view. A recommendations response shows or hides the people also viewed row. An order
 * details response is copied into an OrderDetailsAfterPayment, formatted into date, address,
 * amount and item rows, and shown, and then it is reported to Facebook and GTM analytics. The view
 * is set by attachView and cleared by onDestroy, so responses that arrive after that change
 * nothing on screen.
 */
package com.valririx.androida.ui.order.ordersummary;

import android.content.Context;
import android.text.TextUtils;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.OrderDetailsAfterPayment;
import com.valririx.androida.data.remote.response.data.PlacedItems;
import com.valririx.androida.data.remote.response.order.PostOrderDetailsResponse;
import com.valririx.androida.data.remote.response.recommendations.RecommendationsResponse;
import com.valririx.androida.gtm.GTMService;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.TimeUtils;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class OrderSummaryPresenterImpl implements OrderSummaryContract.Presenter {

  /**
   * This is null before attachView and after onDestroy, and each path that touches the UI checks
   * it first.
   */
  private OrderSummaryContract.View view;
  Context context;
  OrderSummaryManager orderSummaryManager;
  AnalyticsManager analyticsManager;

  @Inject
  public OrderSummaryPresenterImpl(Context context,OrderSummaryManager orderSummaryManager,
                                   AnalyticsManager analyticsManager) {
    this.context = context;
    this.orderSummaryManager = orderSummaryManager;
    this.analyticsManager = analyticsManager;
  }
  @Override
  public void attachView(OrderSummaryContract.View view) {
    this.view = view;
  }

  @Override
  public void onDestroy() {
    view = null;
  }

  @Override
  public void sendRecommandRequest(List params) {
    // The presenter itself is the listener, so the result comes back through onResponse.
    orderSummaryManager.getRecommendations(this,params);

  }

  @Override
  public void sendOrderDetailRequest(String orderId) {
    orderSummaryManager.fetchOrderSummary(this,orderId);
  }

  private void handlePeopleAlsoViewedAndRecommended(RecommendationsResponse response) {
    if(view!=null) {
      if (!response.isEmpty()) {
           view.showPeopleAlsoViewedUI(response);
      }
      else{
            view.hidePeopleAlsoViewedUI();
      }

      // This runs for empty and non-empty responses alike, so this response can only ever show the
      // people also viewed row.
      view.hideRecommendedContainer();
    }
  }

  @Override
  public void onResponse(WebServiceResponse response, WebserviceRequest webserviceRequest) {
    // Responses of any other type are ignored.
    if ( response instanceof RecommendationsResponse) {
      if(view!=null)
        view.hidePeopleAlsoViewedProgress();
      // This is called even when no view is attached, and the helper then does nothing.
      handlePeopleAlsoViewedAndRecommended((RecommendationsResponse) response);
    }else
    if(response instanceof  PostOrderDetailsResponse) {
      PostOrderDetailsResponse orderDetails = (PostOrderDetailsResponse) response;
      OrderDetailsAfterPayment orderDetailsAfterPayment = null;
      // On an error response, or when no view is attached, the details stay null, and
      // updateUIWithResponse then shows the cancel order UI. The view's order id is passed in as
      // the last fallback for the payment reference.
      if (!orderDetails.isError()){
        if(view!=null)
        orderDetailsAfterPayment = getResponseData(orderDetails, view.getOrderId());
      }
      if (view != null) {
        updateUIWithResponse(orderDetailsAfterPayment);
      }
    }

  }

  private void updateUIWithResponse(OrderDetailsAfterPayment orderDetailsAfterPayment) {
    // A null value, which comes from an error response, switches the screen to the cancel order UI
    // and skips both analytics calls.
    if (orderDetailsAfterPayment == null) {
    view.showCancelOrderUI();
    return;
  }

    String getCreatedAt = "";
    if (!TextUtils.isEmpty(orderDetailsAfterPayment.created_at)) {
      // Keeps only the text before the first space in created_at, so the value must contain a
      // space. The part after the space is dropped.
      getCreatedAt = orderDetailsAfterPayment.created_at.substring(0, StringUtils.indexOf(orderDetailsAfterPayment.created_at, " "));
      try {
        // If parsing fails, the stack trace is printed and the unformatted date part is shown
        // instead.
        getCreatedAt = TimeUtils.getPrettyDateFromString(getCreatedAt);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    String address;
    // Builds four lines: first and last name, then street and area, then region, then telephone.
    // billing_address must not be null.
    address = orderDetailsAfterPayment.billing_address.firstname + " " + orderDetailsAfterPayment.billing_address.lastname + "\n"
            + orderDetailsAfterPayment.billing_address.street + " "
            + orderDetailsAfterPayment.billing_address.area_name + "\n"
            + orderDetailsAfterPayment.billing_address.region + "\n"
            + orderDetailsAfterPayment.billing_address.telephone;

    DecimalFormat dFormat = new DecimalFormat();
    dFormat.setDecimalSeparatorAlwaysShown(false);
    String balance = "";
    // This is a string match, so only "0.0000" counts as zero and then shows the customer balance
    // amount. A value of "0.00" would still show the grand total. Whichever value is chosen must
    // parse as a float.
    if (orderDetailsAfterPayment.base_grand_total.equalsIgnoreCase("0.0000")) {
      balance = CurrencyUtil.formatCurrency(Float.parseFloat(orderDetailsAfterPayment.customer_balance_amount));
    } else {

       balance = CurrencyUtil.formatCurrency(Float.parseFloat(orderDetailsAfterPayment.base_grand_total));
    }

    String paymentMethods = "";
    // A null or empty reference leaves the payment method text empty.
    if (orderDetailsAfterPayment.payment_reference != null && !orderDetailsAfterPayment.payment_reference.equalsIgnoreCase("")) {
      paymentMethods = orderDetailsAfterPayment.payment_reference;
    }

    String status = orderDetailsAfterPayment.order_final_status;

    // Header row shown above the ordered items
    PlacedItems placedItemsHeaders = new PlacedItems();
    placedItemsHeaders.name = context.getResources().getString(R.string.item);
    placedItemsHeaders.qty_ordered = context.getResources().getString(R.string.qty_);
    placedItemsHeaders.price = context.getResources().getString(R.string.fragment_order_details_amount);
    // The items are copied so that inserting the header at index 0 does not change
    // orderDetailsAfterPayment.items. GTM reads that list later and expects no header.
    List<PlacedItems> placedItemList = new ArrayList<PlacedItems>(orderDetailsAfterPayment.items);
    placedItemList.add(0, placedItemsHeaders);
    view.showOrderDetailsUI(getCreatedAt, address, balance, paymentMethods, status, placedItemList,orderDetailsAfterPayment.order_final_status );

    sendFacebookTrackEvents(orderDetailsAfterPayment, placedItemList);

    trackOrderDetails(orderDetailsAfterPayment);
  }

  private void sendFacebookTrackEvents(OrderDetailsAfterPayment response, List<PlacedItems> list) {
    String orderStatus = response.order_final_status;

    // contains is case sensitive, so "Unverified" does not match "Verified" and the POD status
    // needs its own check. Any other status sends no event.
    if (orderStatus.contains("Verified") || orderStatus.equals("Pending - POD Unverified")) {
      String contentData = "";

      String contentId = "";

      int numItems = 0;
      try {

        // Index 0 is the header row, so products start at 1
        for (int i = 1; i < list.size(); i++) {
          // The first product starts the strings and later products are appended to them. For
          // example, ids "A" and "B" with quantities "2.0000" and "1.0000" give contentId "A%7CB"
          // and numItems 3, because each quantity is parsed as a double and truncated. The names
          // are joined with commas.
          if (i == 1) {
            contentId = list.get(i).productid;
            contentData = list.get(i).name;
            numItems = Double.valueOf(list.get(i).qty_ordered).intValue();
          } else if (i > 1) {
            contentId += "%7C" + list.get(i).productid;
            contentData += "," + list.get(i).name;
            numItems += Double.valueOf(list.get(i).qty_ordered).intValue();
          }
        }
      }catch (Exception e){
        e.printStackTrace();
      }
      // The event value is base_grand_total parsed as a double, even when the amount shown on
      // screen came from the customer balance.
      analyticsManager.logEventsForFacebookPurchased(contentData, contentId, numItems, Double.parseDouble(response.base_grand_total),"fb_mobile_purchase");

    }
  }

  private void trackOrderDetails(OrderDetailsAfterPayment response) {
    GTMService gtmService = GTMService.getInstance(context);
    // Skipped when no GTM instance is available. The event receives the items list without the
    // header row and reports it as checkout step 4.
    if (gtmService != null)
      gtmService.onCheckoutEvent("Checkout_Step4_Order_Summary", response.items, "Checkout_Step4_Order_Summary", "1", 4,response.payment_reference,true);
  }

  /**
   * Copies the response fields into a new object and fills payment_reference by fallback. It uses
   * the response's own reference first, then the payment's transaction id if that reference is
   * null, then the given argument if the result is still null or empty. For example, a null
   * reference together with a payment whose transaction id is "" ends with the argument. Returns
   * null only for a null response.
   */
  private static OrderDetailsAfterPayment getResponseData(PostOrderDetailsResponse postOrderDetails,String payment_reference) {
    if (postOrderDetails != null) {
      OrderDetailsAfterPayment postOrderResponse = new OrderDetailsAfterPayment();
      postOrderResponse.area = postOrderDetails.area;
      postOrderResponse.base_grand_total = postOrderDetails.base_grand_total;
      postOrderResponse.billing_address = postOrderDetails.billing_address;
      postOrderResponse.created_at = postOrderDetails.created_at;
      postOrderResponse.customer_balance_amount = postOrderDetails.customer_balance_amount;
      postOrderResponse.items = postOrderDetails.items;
      postOrderResponse.mirakl_shop_id = postOrderDetails.mirakl_shop_id;
      postOrderResponse.order_final_status = postOrderDetails.order_final_status;
      postOrderResponse.payment_reference = postOrderDetails.payment_reference;
      if (postOrderResponse.payment_reference == null)
        if (postOrderDetails.payment != null)
          postOrderResponse.payment_reference = postOrderDetails.payment.getTransactionId();
      if (TextUtils.isEmpty(postOrderResponse.payment_reference))
        postOrderResponse.payment_reference =  payment_reference;
      postOrderResponse.status = postOrderDetails.getStatus();
      postOrderResponse.telephone = postOrderDetails.telephone;
      return postOrderResponse;
    }
    return null;
  }
}
