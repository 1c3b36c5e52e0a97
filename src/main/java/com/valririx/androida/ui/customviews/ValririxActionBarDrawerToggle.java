/*
 * A drawer toggle that rebuilds the activity's options menu whenever the navigation drawer opens
 * or closes. On each opening it also checks whether the categories screen is allowed and passes a
 * blocked state to a shared handler.
 */
package com.valririx.androida.ui.customviews;

import android.app.Activity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.valririx.androida.gtm.GtmCategoriesScreenConfig;
import com.valririx.androida.gtm.GtmComplexConfig;

public class ValririxActionBarDrawerToggle extends ActionBarDrawerToggle {

    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private boolean isDrawerOpened;

    public ValririxActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar
            , int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        // Aligns the toolbar indicator with the drawer's current open or closed state right at
        // construction.
        syncState();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        activity.invalidateOptionsMenu();
        isDrawerOpened = true;
        // A new config is built on each opening rather than kept from an earlier one.
        final GtmCategoriesScreenConfig config = new GtmCategoriesScreenConfig(activity);
        if (!config.isAllowed()) {
            // The runnable closes the drawer from the start edge only when the popup has no
            // continue button. Otherwise the drawer stays open.
            GtmComplexConfig.handleBlockedStatus(activity, config, new Runnable() {
                @Override
                public void run() {
                    if (!config.popupHasContinueButton())
                        drawerLayout.closeDrawer(Gravity.START);
                }
            });
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        activity.invalidateOptionsMenu();
        isDrawerOpened = false;
    }

}
