/*
 * ButterKnife binding that sets the fragment's homeScreenList from the inflated layout and clears
 * it again on unbind. The binding can be cleared only once: a second unbind throws
 * IllegalStateException.
 */
package com.valririx.androida.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.CenterLockVerticalScrollview;

public class HomeScreenFragment_ViewBinding implements Unbinder {
  private HomeScreenFragment target;

  public HomeScreenFragment_ViewBinding(HomeScreenFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view cannot be found.
    target.homeScreenList = Utils.findRequiredViewAsType(source, R.id.fragment_home_screen_lv_offerslist, "field 'homeScreenList'", CenterLockVerticalScrollview.class);
  }

  @Override
  public void unbind() {
    HomeScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeScreenList = null;
  }
}
