/*
 * Binds CartFragment's layout views to its fields and wires the place-order button, keeping the
 * target and button so unbind can undo both. Each lookup uses ButterKnife's required-view helpers,
 * which throw if a view is absent or has the wrong type. unbind clears the three fields and the
 * listener, and a second call throws.
 */
package com.valririx.androida.ui.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valririx.androida.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  /**
   * Keeps the place-order button so unbind can remove its listener.
   */
  private View view2131362117;

  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    target.emptyListTextView = Utils.findRequiredViewAsType(source, R.id.fragment_add_to_cart_ll_empty, "field 'emptyListTextView'", LinearLayout.class);
    target.placeOrderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_add_to_cart_view_rl_placeorder, "field 'placeOrderRelativeLayout'", RelativeLayout.class);
    target.cartItemsContainer = Utils.findRequiredViewAsType(source, R.id.cart_item_container, "field 'cartItemsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_add_to_cart_bt_place_order, "method 'placeOrderBtnClick'");
    view2131362117 = view;
    // The debouncing listener lets one tap through and drops rapid repeats, so placeOrderBtnClick
    // does not fire twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.placeOrderBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding these views after unbinding.
    target.emptyListTextView = null;
    target.placeOrderRelativeLayout = null;
    target.cartItemsContainer = null;

    view2131362117.setOnClickListener(null);
    view2131362117 = null;
  }
}
