/*
 * Binds the store fragment's header views from an inflated layout to its fields, and clears them
 * again on unbind. Each lookup is a required one, so a missing id fails at bind time with the
 * quoted field name in the message. The typed lookups also check the view's class. unbind can run
 * only once: target is set to null first, so a second call throws IllegalStateException.
 */
package com.valririx.androida.ui.seller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valririx.androida.R;

public class SellerStoreFragment_ViewBinding implements Unbinder {
  private SellerStoreFragment target;

  public SellerStoreFragment_ViewBinding(SellerStoreFragment target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_seller_store_cover, "field 'ivCover'", ImageView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_seller_store_profile, "field 'ivProfile'", ImageView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.ll_seller_store_title, "field 'titleContainer'", LinearLayout.class);
    target.tvSellingText = Utils.findRequiredViewAsType(source, R.id.tv_seller_store_selling, "field 'tvSellingText'", TextView.class);
    target.tvSellCnt = Utils.findRequiredViewAsType(source, R.id.tv_seller_store_sell_count, "field 'tvSellCnt'", TextView.class);
    // Declared as a plain View, so no class check is needed.
    target.vacationContainer = Utils.findRequiredView(source, R.id.rl_seller_store_vacation, "field 'vacationContainer'");
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.container_header, "field 'headerContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SellerStoreFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the views means the fragment keeps no references to them after unbinding.
    target.ivCover = null;
    target.ivProfile = null;
    target.titleContainer = null;
    target.tvSellingText = null;
    target.tvSellCnt = null;
    target.vacationContainer = null;
    target.headerContainer = null;
  }
}
