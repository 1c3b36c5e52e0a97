/*
 * Uses ButterKnife to bind the order details fragment's view fields to views found by resource id
 * under a root view, and clears them again on unbind. The constructor does every lookup at once.
 * After unbind, the fragment's fields are null and no longer refer to the old view tree.
 */
package com.valririx.androida.ui.order.orderdetails;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.CustomTextView;

public class OrderDetailsFragment_ViewBinding implements Unbinder {
  private OrderDetailsFragment target;

  /**
   * Each required lookup throws if the id is missing from source or the view has the wrong type,
   * and the message names the field. A layout change that drops or retypes one of these views
   * therefore fails here, at bind time.
   */
  public OrderDetailsFragment_ViewBinding(OrderDetailsFragment target, View source) {
    this.target = target;

    target.noofdays = Utils.findRequiredViewAsType(source, R.id.noofdays, "field 'noofdays'", CustomTextView.class);
    target.daystextview = Utils.findRequiredViewAsType(source, R.id.daystextview, "field 'daystextview'", CustomTextView.class);
    target.notification_title = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'notification_title'", CustomTextView.class);
    target.notification_message = Utils.findRequiredViewAsType(source, R.id.notification_message, "field 'notification_message'", CustomTextView.class);
    target.seller_timer_heading = Utils.findRequiredViewAsType(source, R.id.seller_timer_heading, "field 'seller_timer_heading'", CustomTextView.class);
    target.count_down_timer = Utils.findRequiredViewAsType(source, R.id.count_down_timer, "field 'count_down_timer'", CustomTextView.class);
    // The two separators are bound as plain View through findRequiredView, so no type is checked
    // for them.
    target.fragment_order_details_top_seperator = Utils.findRequiredView(source, R.id.fragment_order_details_top_seperator, "field 'fragment_order_details_top_seperator'");
    // Here and on the next line the field name differs from the resource id, so renaming one does
    // not rename the other.
    target.action_btn_layout = Utils.findRequiredViewAsType(source, R.id.action_button_layout, "field 'action_btn_layout'", LinearLayout.class);
    target.notification_layout = Utils.findRequiredViewAsType(source, R.id.notification, "field 'notification_layout'", LinearLayout.class);
    target.fragment_product_detail_v_title_separator = Utils.findRequiredView(source, R.id.fragment_product_detail_v_title_separator, "field 'fragment_product_detail_v_title_separator'");
  }

  @Override
  public void unbind() {
    OrderDetailsFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noofdays = null;
    target.daystextview = null;
    target.notification_title = null;
    target.notification_message = null;
    target.seller_timer_heading = null;
    target.count_down_timer = null;
    target.fragment_order_details_top_seperator = null;
    target.action_btn_layout = null;
    target.notification_layout = null;
    target.fragment_product_detail_v_title_separator = null;
  }
}
