/*
 * Builds the shared custom action bar that subclasses get through prepareViews, where the logo
 * opens home, the cart button opens the cart and the profile icon opens a popup menu. showPopup
 * inflates that menu and points every item at the single popupClick listener, which dismisses the
 * window held in popUp and then routes by the clicked view id. prepareViews assigns profileIcon,
 * which updateProfileImage and the menu-key handler read, so it must run before either of them.
 * Cart badge and profile image methods are public so other code can refresh the bar after state
 * changes.
 */
package com.valririx.androida.ui

import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.valririx.androida.AccountSettingsFragment
import com.valririx.androida.R
import com.valririx.androida.extensions.hide
import com.valririx.androida.extensions.show
import com.valririx.androida.netcore.NetcoreManager
import com.valririx.androida.ui.base.BaseActivity
import com.valririx.androida.ui.customviews.CustomTextView
import com.valririx.androida.ui.favourite.FavouritesFragment
import com.valririx.androida.ui.home.HomeScreenFragment
import com.valririx.androida.ui.login.LoginRequestManager
import com.valririx.androida.ui.order.orderhistory.OrderHistoryTabFragment
import com.valririx.androida.ui.order.orderhistory.valririx.ValririxOrderHistoryFragment
import com.valririx.androida.ui.wallet.MyWalletFragment
import com.valririx.androida.utils.CompatibilityUtil
import com.valririx.androida.utils.ImageDownloader
import com.valririx.androida.utils.Utility
import com.nostra13.universalimageloader.core.DisplayImageOptions

import javax.inject.Inject

abstract class ValririxActionBarActivity : BaseActivity() {

    /**
     * Display options handed to ImageDownloader when the logged-in user's own profile image is
     * loaded.
     */
    @Inject
    lateinit var options: DisplayImageOptions

    @Inject
    lateinit var loginRequestManager: LoginRequestManager

    /**
     * Holds only the most recently shown popup; showPopup replaces it and popupClick dismisses it.
     */
    private var popUp: PopupWindow? = null

    /**
     * Created directly rather than injected, and used only when logging out from the popup menu.
     */
    private var netcoreManager = NetcoreManager()

    /**
     * Inflates and installs the custom action bar view, looks up the views the other methods use,
     * wires the three buttons, then applies the bar settings.
     */
    open fun prepareViews() {
        //just do the basic for the general class
        val inflator = layoutInflater
        val view = inflator.inflate(R.layout.actionbar_home_fragment, null)
        supportActionBar?.customView = view
        actionBarLayout = supportActionBar?.customView?.findViewById<RelativeLayout>(R.id.actionBarLayout)
        // Runs only if an action bar with a custom view exists; otherwise swipeViewText and
        // profileIcon are not assigned here.
        supportActionBar?.customView?.let { customView ->
            swipeViewText = customView.findViewById<CustomTextView>(R.id.swipe_down_to_refresh)
            profileIcon = customView.findViewById(R.id.profile_image_icon)

            customView.findViewById<ImageView>(R.id.actionbar_home_fragment_iv_applogo)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        showHomePage()
                    }
                })
            customView.findViewById<ImageButton>(R.id.actionbar_home_fragment_ib_cartbutton)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        showCartPage()
                    }
                })

            // The clicked view is passed on as the popup anchor, so the menu opens at the profile
            // icon's screen position.
            customView.findViewById<ImageView>(R.id.profile_image_icon)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        showMenuPopup(view)
                    }
                })
        }
        // Must come after profileIcon is assigned, because setupActionBar ends by calling
        // updateProfileImage, which reads it.
        setupActionBar()
    }

    private fun setupActionBar() {
        // Assigning DISPLAY_SHOW_CUSTOM alone clears every other display flag; the calls below set
        // the same state one by one.
        supportActionBar?.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayUseLogoEnabled(false)
            setDisplayShowCustomEnabled(true)
            setHomeButtonEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
            setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        this@ValririxActionBarActivity,
                        R.color.action_bar_background
                    )
                )
            )
        }
        removeToolbarOffSetSpace()

        updateProfileImage()
    }

    /**
     * you have to call Toolbar.setContentInsetsAbsolute(0, 0)
     * and Toolbar.setContentInsetsRelative(0, 0)
     * to fully remove start and end padding from Toolbar
     */
    private fun removeToolbarOffSetSpace() {
        // On the home screen the toolbar keeps its default start and end insets.
        if (isCurrentFragment(HomeScreenFragment::class.java)) {
            return
        }

        // Any exception is printed and swallowed, so the bar is still shown with its default
        // insets.
        try {
            val parent = supportActionBar?.customView?.parent
            if (parent is Toolbar) {
                parent.setContentInsetsAbsolute(0, 0)
            }
            if (parent is Toolbar) {
                parent.setContentInsetsRelative(0, 0)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Each of these three button handlers closes the drawer before acting.
     */
    private fun showMenuPopup(view: View) {
        closeDrawer()
        showPopup(view)
    }

    private fun showCartPage() {
        closeDrawer()
        fragmentNavigator.openCartPage()
    }

    private fun showHomePage() {
        closeDrawer()
        // Returns early so tapping the logo on the home screen does not clear the back stack.
        if (isCurrentFragment(HomeScreenFragment::class.java)) {
            return
        }
        clearBackStackToHome()
    }

    override fun onKeyDown(keycode: Int, e: KeyEvent): Boolean {
        when (keycode) {
            // The hardware menu key opens the same popup anchored at the profile icon and consumes
            // the event; every other key goes to the superclass.
            KeyEvent.KEYCODE_MENU -> {
                showPopup(profileIcon)
                return true
            }
        }
        return super.onKeyDown(keycode, e)
    }

    /**
     * Anchors a fresh menu popup just below the action bar at the anchor view's horizontal screen
     * position and wires all eight items to popupClick.
     */
    fun showPopup(v: View) {
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        val popupView =
            LayoutInflater.from(v.context)
                .inflate(R.layout.popup_landing_screen, null, false)
        val loginText = popupView.findViewById<TextView>(R.id.popup_landing_screen_tv_login)
        // The label is chosen when the popup opens and is not refreshed while it stays open.
        loginText.setText(if (userPreferences.isLoggedIn) R.string.logout else R.string.login)
        popupView.findViewById<TextView>(R.id.popup_landing_screen_tv_login)
            .setOnClickListener(
                popupClick
            )
        popupView.findViewById<TextView>(R.id.popup_landing_screen_tv_priralor)
            .setOnClickListener(
                popupClick
            )
        popupView.findViewById<TextView>(R.id.popup_landing_screen_tv_my_orders)
            .setOnClickListener(
                popupClick
            )
        popupView.findViewById<TextView>(R.id.popup_landing_screen_tv_my_wishlist)
            .setOnClickListener(
                popupClick
            )
        popupView.findViewById<TextView>(R.id.popup_landing_screen_tv_mywallet)
            .setOnClickListener(
                popupClick
            )
        popupView.findViewById<TextView>(R.id.popup_landing_screen_tv_account_setting)
            .setOnClickListener(
                popupClick
            )
        popupView.findViewById<TextView>(R.id.popup_landing_screen_tv_rate).setOnClickListener(
            popupClick
        )
        popupView.findViewById<TextView>(R.id.popup_landing_screen_tv_agent).setOnClickListener(
            popupClick
        )

        // Vertical offset below the anchor, 0 when there is no custom view; for example, an anchor
        // at y=40 and a bar measuring 56 put the popup top at y=96.
        val desiredHeightAndState = supportActionBar?.customView?.measuredHeightAndState ?: 0
        // A new window is built on every call and overwrites the reference in popUp.
        popUp = PopupWindow(
            popupView, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT, false
        )

        if (popUp != null) {
            popUp!!.isTouchable = true
            popUp!!.isFocusable = true
            // Together with the background drawable set below, these flags let a tap outside the
            // popup close it.
            popUp!!.isOutsideTouchable = true

            //*** Important Code for popup menu ***
            popUp!!.setBackgroundDrawable(
                CompatibilityUtil.getDrawable(
                    resources,
                    R.drawable.popup_transparent_background
                )
            )

            // Gravity 0 places the window by absolute screen coordinates measured from the
            // top-left corner.
            popUp!!.showAtLocation(v, 0, location[0], location[1] + desiredHeightAndState)
        }
    }

    /**
     * update the cart icon displayed in action bar
     *
     * @param quantityCount - the actual quantity of item in cart
     */
    fun updateCartIcon(quantityCount: Int) {
        // Leaves the views untouched once the activity is finishing or destroyed.
        if (isFinishing || isActivityDestroyed) {
            return
        }
        val textView =
            supportActionBar?.customView?.findViewById<TextView>(R.id.textview_to_hold_number_of_items_in_cart)
        // A positive count shows the badge and stores the count in its tag; for example, 3 shows
        // "3" with tag 3, while 0 or a negative count hides the badge and clears its text and tag.
        if (quantityCount > 0) {
            textView?.show()
            textView?.text = quantityCount.toString()
            textView?.tag = quantityCount
        } else {
            textView?.hide()
            textView?.text = ""
            textView?.tag = null
        }
    }

    /**
     * Resets the badge the same way as a zero count, but without checking whether the activity is
     * finishing.
     */
    fun clearItemsInCart() {
        val textView =
            supportActionBar?.customView?.findViewById<TextView>(R.id.textview_to_hold_number_of_items_in_cart)
        textView?.hide()
        textView?.text = ""
        textView?.tag = null
    }

    /**
     * Logged in with an image loads that image; logged in without one shows the default icon
     * tinted pink; logged out shows the default icon untinted.
     */
    fun updateProfileImage() {
        if (userPreferences.isLoggedIn) {
            if (userPreferences.hasImage()) {
                val uri = userPreferences.userImage
                ImageDownloader.displayImage(uri, profileIcon, options)
            } else {
                profileIcon.setImageDrawable(CompatibilityUtil.getDrawable(resources, R.drawable.action_bar_profile_icon))
                profileIcon.drawable.setColorFilter(
                    ContextCompat.getColor(this@ValririxActionBarActivity, R.color.color_pink_dark),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        } else {
            profileIcon.setImageDrawable(
                CompatibilityUtil.getDrawable(
                    resources,
                    R.drawable.action_bar_profile_icon
                )
            )
            // Clears any tint so the logged-out icon does not keep the pink colour.
            profileIcon.drawable.clearColorFilter()
        }
    }

    /**
     * Subclasses refresh their own views here after logout has run.
     */
    abstract fun updateLogoutViewState()

    /**
     * Logs out through the manager first, then lets the subclass update its views.
     */
    fun logout() {
        loginRequestManager.logout()
        updateLogoutViewState()
    }

    fun zenvotoLogout() {
    }

    /**
     * Dismisses the current popup before handling the tapped item; ids not listed below do
     * nothing.
     */
    private val popupClick = View.OnClickListener { v ->
        if (popUp != null) {
            popUp!!.dismiss()
        }
        when (v.id) {
            // The login item toggles: when logged in it logs out locally and in NetcoreManager;
            // otherwise it passes 3787 to navigateToLogin.
            R.id.popup_landing_screen_tv_login -> if (userPreferences.isLoggedIn) {
                logout()
                netcoreManager.logOutNetcore(v.context)
            } else {
                navigateToLogin(3787)
            }
            R.id.popup_landing_screen_tv_priralor -> navigate().openPriraLorFragment()
            // The order history screen depends on whether the user has a Yudala account.
            R.id.popup_landing_screen_tv_my_orders -> if (userPreferences.hasYudalaAccount()) {
                openRequestFragment(OrderHistoryTabFragment(), null, false)
            } else {
                openRequestFragment(ValririxOrderHistoryFragment(), null, false)
            }
            R.id.popup_landing_screen_tv_my_wishlist -> openRequestFragment(FavouritesFragment(), null)
            R.id.popup_landing_screen_tv_mywallet -> openRequestFragment(MyWalletFragment(), null, true)
            R.id.popup_landing_screen_tv_account_setting -> openRequestFragment(AccountSettingsFragment(), null, true)
            R.id.popup_landing_screen_tv_rate -> {
                Utility.rateApp(this@ValririxActionBarActivity)
                return@OnClickListener
            }
            R.id.popup_landing_screen_tv_agent -> {
                navigateToAgentLogin()
                return@OnClickListener
            }
            else -> {
            }
        }
    }
}
