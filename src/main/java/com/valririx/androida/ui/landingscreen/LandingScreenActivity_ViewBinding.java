/*
 * Looks up the landing screen's views by id inside a root view and stores them in the activity's
 * fields, and clears those fields again on unbind. The one-argument constructor uses the window's
 * decor view as the root, so it must run after the activity's content view is set. unbind may be
 * called only once.
 */
package com.valririx.androida.ui.landingscreen;

import com.google.android.material.navigation.NavigationView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valririx.androida.R;

public class LandingScreenActivity_ViewBinding implements Unbinder {
  private LandingScreenActivity target;

  public LandingScreenActivity_ViewBinding(LandingScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LandingScreenActivity_ViewBinding(LandingScreenActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing from the layout.
    // The typed lookups also check that the view has the expected class.
    target.layoutUnverifiedNotification = Utils.findRequiredView(source, R.id.layout_notification_unverified, "field 'layoutUnverifiedNotification'");
    target.activityLandingDrawerLayout = Utils.findRequiredViewAsType(source, R.id.activity_landing_screen_drawer_layout, "field 'activityLandingDrawerLayout'", DrawerLayout.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.txt_no_internet_view, "field 'tvNoInternet'", TextView.class);
    target.menuFrame = Utils.findRequiredViewAsType(source, R.id.activity_landing_screen_menu_frame, "field 'menuFrame'", FrameLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    LandingScreenActivity target = this.target;
    // Clearing target before the fields are nulled makes a second unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutUnverifiedNotification = null;
    target.activityLandingDrawerLayout = null;
    target.tvNoInternet = null;
    target.menuFrame = null;
    target.navigationView = null;
    target.toolbar = null;
  }
}
