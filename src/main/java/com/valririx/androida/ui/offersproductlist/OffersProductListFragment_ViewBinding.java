/*
 * Looks up the fragment's list and two text views in an inflated layout, and clears those fields
 * again on unbind.
 */
package com.valririx.androida.ui.offersproductlist;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valririx.androida.R;

public class OffersProductListFragment_ViewBinding implements Unbinder {
  private OffersProductListFragment target;

  public OffersProductListFragment_ViewBinding(OffersProductListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong view type, so the layout
    // must contain all three views.
    target.lvProductListing = Utils.findRequiredViewAsType(source, R.id.fragment_offers_product_list_lv_products, "field 'lvProductListing'", ListView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.fragment_offers_product_list_tv_product_title, "field 'tvCategoryName'", TextView.class);
    target.tvNoResponse = Utils.findRequiredViewAsType(source, R.id.fragment_offers_product_list_tv_no_response, "field 'tvNoResponse'", TextView.class);
  }

  @Override
  public void unbind() {
    OffersProductListFragment target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvProductListing = null;
    target.tvCategoryName = null;
    target.tvNoResponse = null;
  }
}
