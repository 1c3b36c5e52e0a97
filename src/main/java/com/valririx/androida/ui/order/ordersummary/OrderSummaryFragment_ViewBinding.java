/*
 * Binds the views of an OrderSummaryFragment's layout to its fields and releases them again. The
 * constructor looks up each view by resource id in the given root view and assigns it to the
 * matching field of the target. unbind sets all of those fields back to null. The binding holds a
 * reference to the fragment until unbind is called, and unbind may run only once per binding.
 */
package com.valririx.androida.ui.order.ordersummary;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.ui.customviews.MyExpandableHeightListView;

public class OrderSummaryFragment_ViewBinding implements Unbinder {
  private OrderSummaryFragment target;

  /**
   * source must be the inflated root that contains every id below. findRequiredViewAsType throws
   * when an id is absent or when the view it finds has another type, and it puts the quoted field
   * name in its message.
   */
  public OrderSummaryFragment_ViewBinding(OrderSummaryFragment target, View source) {
    this.target = target;

    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_tv_order_date_text, "field 'tvOrderDate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_tv_address_text, "field 'tvAddress'", TextView.class);
    target.tvGrandTotal = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_tv_grand_total_text, "field 'tvGrandTotal'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_tv_status_text, "field 'tvStatus'", TextView.class);
    target.tvPaymentMode = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_tv_mode_text, "field 'tvPaymentMode'", TextView.class);
    target.tvOrderMainStatus = Utils.findRequiredViewAsType(source, R.id.fragment_order_information_tv_order_status, "field 'tvOrderMainStatus'", TextView.class);
    // These container and slider ids, and the two header ids, come from the two scrollable offers
    // rows. Both rows must therefore be inside source: the first row for people also viewed, the
    // secondary row for recommendations.
    target.rlPeopleAlsoViewedContainer = Utils.findRequiredViewAsType(source, R.id.common_offers_scrollable_row_rl_container, "field 'rlPeopleAlsoViewedContainer'", RelativeLayout.class);
    target.chsvPeopleAlsoViewedSlider = Utils.findRequiredViewAsType(source, R.id.common_offers_scrollable_row_chsv_products_items, "field 'chsvPeopleAlsoViewedSlider'", RecyclerView.class);
    target.rlRecommendedContainer = Utils.findRequiredViewAsType(source, R.id.common_offers_scrollable_secondary_row_rl_container, "field 'rlRecommendedContainer'", RelativeLayout.class);
    target.chsvRecommendedSlider = Utils.findRequiredViewAsType(source, R.id.common_offers_scrollable_secondary_row_chsv_products_items, "field 'chsvRecommendedSlider'", RecyclerView.class);
    target.tvPeopleAlsoViewedTitle = Utils.findRequiredViewAsType(source, R.id.common_offers_scrollable_row_tv_header, "field 'tvPeopleAlsoViewedTitle'", TextView.class);
    // This is bound as a TextView, so the layout view with this id must be a TextView or a
    // subclass of it.
    target.ivopenList = Utils.findRequiredViewAsType(source, R.id.fragment_order_information_tv_open_order_summary, "field 'ivopenList'", TextView.class);
    target.tvRecommendedTitle = Utils.findRequiredViewAsType(source, R.id.common_offers_scrollable_secondary_row_tv_header, "field 'tvRecommendedTitle'", TextView.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.fragment_order_information_iv_placement_progress, "field 'ivProgress'", ImageView.class);
    target.rlDetaillayout = Utils.findRequiredViewAsType(source, R.id.fragment_order_information_rl_details, "field 'rlDetaillayout'", RelativeLayout.class);
    target.order_status_layout = Utils.findRequiredViewAsType(source, R.id.fragment_order_information_ll_status, "field 'order_status_layout'", LinearLayout.class);
    target.success_order_status_layout = Utils.findRequiredViewAsType(source, R.id.success_layout, "field 'success_order_status_layout'", RelativeLayout.class);
    target.transaction_no = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_transaction_no, "field 'transaction_no'", TextView.class);
    // The GIF view is a custom view class, and the layout must declare that type for the cast to
    // succeed.
    target.fragment_order_details_smiley_gv = Utils.findRequiredViewAsType(source, R.id.gif_progress_smiley, "field 'fragment_order_details_smiley_gv'", GifMovieView.class);
    // This lookup takes no type argument, so the field receives a plain View with no type check.
    target.fragment_order_details_tl_details = Utils.findRequiredView(source, R.id.fragment_order_details_tl_details, "field 'fragment_order_details_tl_details'");
    target.lvItemList = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_lv_items, "field 'lvItemList'", MyExpandableHeightListView.class);
  }

  @Override
  public void unbind() {
    OrderSummaryFragment target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding stops holding the fragment as soon
    // as unbinding starts.
    this.target = null;

    // Setting each field to null drops the fragment's references to its views. The views can then
    // be collected once their hierarchy is gone, even while the fragment object lives on.
    target.tvOrderDate = null;
    target.tvAddress = null;
    target.tvGrandTotal = null;
    target.tvStatus = null;
    target.tvPaymentMode = null;
    target.tvOrderMainStatus = null;
    target.rlPeopleAlsoViewedContainer = null;
    target.chsvPeopleAlsoViewedSlider = null;
    target.rlRecommendedContainer = null;
    target.chsvRecommendedSlider = null;
    target.tvPeopleAlsoViewedTitle = null;
    target.ivopenList = null;
    target.tvRecommendedTitle = null;
    target.ivProgress = null;
    target.rlDetaillayout = null;
    target.order_status_layout = null;
    target.success_order_status_layout = null;
    target.transaction_no = null;
    target.fragment_order_details_smiley_gv = null;
    target.fragment_order_details_tl_details = null;
    target.lvItemList = null;
  }
}
