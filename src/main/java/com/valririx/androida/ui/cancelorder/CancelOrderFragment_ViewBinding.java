/*
 * Wires the view with id cancel_order to CancelOrderFragment.handleCancelOrderClickAction and
 * removes that link in unbind.
 */
package com.valririx.androida.ui.cancelorder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valririx.androida.R;

public class CancelOrderFragment_ViewBinding implements Unbinder {
  private CancelOrderFragment target;

  private View cancelOrderView;

  public CancelOrderFragment_ViewBinding(final CancelOrderFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no such view; the string names the target method in that error.
    view = Utils.findRequiredView(source, R.id.cancel_order, "method 'handleCancelOrderClickAction'");
    cancelOrderView = view;
    // The debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleCancelOrderClickAction();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
  }
}
