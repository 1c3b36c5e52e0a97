/*
 * Hosts the main screen: it injects dependencies, binds views, builds a presenter around the
 * fragment navigator, pushes the home fragment and fills the categories drawer. Launch intents
 * from onCreate and later intents from onNewIntent both go through the presenter's external-intent
 * and deep-link checks. Two broadcast receivers act on the activity's views and fields. One
 * toggles a no-internet label between onStart and onStop. The other is registered in initialise
 * and removed in onDestroy; it hides the unverified-phone banner and runs a stored
 * pending-navigation callback once verification reports RESULT_OK. When the remote config fetch
 * succeeds, the activity stores an OTP flag and may show a non-cancelable update dialog.
 */
package com.valririx.androida.ui.landingscreen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.navigation.NavigationView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.App;
import com.valririx.androida.CategoriesNavDrawerFragment;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.recommendations.Placements;
import com.valririx.androida.data.remote.response.recommendations.RecommendedProducts;
import com.valririx.androida.rtbhouse.RtbHouseRequest;
import com.valririx.androida.ui.ValririxActionBarActivity;
import com.valririx.androida.ui.customviews.ValririxActionBarDrawerToggle;
import com.valririx.androida.ui.home.HomeScreenFragment;
import com.valririx.androida.ui.interfaces.PendingNavigationCallback;
import com.valririx.androida.ui.login.LoginCompleteListener;
import com.valririx.androida.ui.login.LoginContract;
import com.valririx.androida.ui.login.LoginFragment;
import com.valririx.androida.ui.offersproductlist.OffersProductListFragment;
import com.valririx.androida.ui.order.ordersummary.OrderSummaryFragment;
import com.valririx.androida.ui.otp.VerifyOTPActivity;
import com.valririx.androida.ui.productdetail.ProductManager;
import com.valririx.androida.ui.search.SearchProductListFragment;
import com.valririx.comms.util.Applog;
import com.valririx.androida.utils.ForcedUpgradeUtil;
import com.valririx.androida.utils.Utility;
import com.valririx.androida.utils.VerificationUiUtil;

import in.netcore.smartechfcm.NetcoreSDK;

import java.util.List;
import java.util.NoSuchElementException;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Landing Activity screen
 *
 */
public class LandingScreenActivity extends ValririxActionBarActivity
        implements LandingScreenContract.LandingScreenView, LoginCompleteListener, NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "LandingScreenActivity";

    /**
     * Created together with the activity; initialise pushes this same instance, and loadHomeData
     * forwards to it.
     */
    private HomeScreenFragment homeScreenFragment = new HomeScreenFragment();
    /**
     * Replaced in initialise by the launch intent's extras, which may be null; handlePushCrash
     * reads its Placements, Event and other keys.
     */
    private Bundle bundle = new Bundle();
    private Unbinder unbinder;
    /**
     * Set after the first initialise run and cleared in onDestroy; it gates the session setup and
     * the cart refresh.
     */
    private boolean initialised;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.activity_landing_drawer_layout)
    DrawerLayout activityLandingDrawerLayout;

    /**
     * Both showUnverifiedNotification and hideUnverifiedNotification do nothing while this is
     * null.
     */
    View layoutUnverifiedNotification;

    @BindView(R.id.algoliaSearchBox)
    AutoCompleteTextView algoliaSearchBox;

    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;

    @BindView(R.id.nv_navigation_view)
    NavigationView navigationView;

    @BindView(R.id.activity_landing_screen_menu_frame)
    FrameLayout menuFrame;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    PackageManager packageManager;

    @Inject
    LoginContract.Presenter loginPresenter;

    @Inject
    ProductManager productManager;

    @Inject
    ForcedUpgradeUtil forcedUpgradeUtil;

    /**
     * The same action string is used for the receiver's IntentFilter and is checked again inside
     * onReceive.
     */
    public static final String ACTION_PENDING_NAVIGATION = "com.valririx.androida.PENDING_NAVIGATION";

    private LandingScreenContract.LandingScreenPresenter landingScreenPresenter;
    /**
     * Fragments set this through setLandscapeMenuAllowedForFragment. On a landscape configuration
     * change it picks which orientation prepareSlidingMenu receives, and isLandscapeAllowed
     * reports it.
     */
    private boolean isLandscapeMenuAllowedForFragment = true;
    /**
     * True when the menu frame is absent or not shown. It is saved and restored under
     * "enable_toggle", with true as the default.
     */
    private boolean enableHomeButtonToggle = true;
    /**
     * Armed in initialise and cleared by the banner's negative button, so after a dismissal the
     * banner stays hidden until startSessionUnverifiedNotification runs again.
     */
    private boolean sessionUnverifiedNotification = false;
    /**
     * Static, so it is shared by every instance and readable without a reference. It is true from
     * onStart until onStop or onDestroy.
     */
    public static boolean isActive = false;
    /**
     * Holds a single slot: a later navigateToVerifyPhoneActivity call overwrites an earlier
     * callback that has not yet run.
     */
    private PendingNavigationCallback globalPendingNavigationCallback;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any injected field is used. setContentView must precede
        // ButterKnife.bind, because bind looks up views in the inflated layout.
        App.getDependencyComponent().inject(this);
        setContentView(R.layout.activity_landing_screen);
        unbinder = ButterKnife.bind(this);

        // The presenter is built before initialise, which calls into it for intent and deep-link
        // handling.
        landingScreenPresenter = new LandingScreenPresenterImpl(this, fragmentNavigator);
        initialiseNavigationDrawer();
        initialise(savedInstanceState);

        displayFirebaseRegId();

    }

    private void initialiseNavigationDrawer() {

        setSupportActionBar(toolbar);

        ValririxActionBarDrawerToggle mDrawerToggle = new ValririxActionBarDrawerToggle(this, activityLandingDrawerLayout,
                toolbar, R.string.app_name, R.string.app_name);

        // Registers the toggle as the drawer listener so the toolbar icon follows the drawer's
        // open and closed state.
        activityLandingDrawerLayout.setDrawerListener(mDrawerToggle);

        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
        }

        menuFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                menuFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    /**
     * Reads the stored regId from the "ah_firebase" preferences, which may be null. Topic
     * subscription and the push-token call run only while the registration status is empty. After
     * that this method only logs.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        if (TextUtils.isEmpty(userPreferences.getRegStatus())) {
            FirebaseMessaging.getInstance().subscribeToTopic("valririx_global");
            FirebaseMessaging.getInstance().subscribeToTopic("valririx_android");
            NetcoreSDK.setPushToken(LandingScreenActivity.this, regId);
            // Recording a non-empty status keeps the registration block from running again while
            // these preferences persist.
            userPreferences.setRegStatus("registered");
        }
        Log.e(TAG, "Firebase reg id: " + regId);
    }

    /**
     * Runs initialise tasks take priority on this rather than doing in onCreate
     *
     * @param savedInstanceState
     */
    private void initialise(Bundle savedInstanceState) {
        // getExtras returns null when the intent carries no extras, and that null is stored in
        // bundle.
        bundle = getIntent().getExtras();
        if (savedInstanceState != null) {
            // Reads the saved toggle flag, defaulting to true; the enableDisableToggleButton call
            // below then recomputes it from the menu frame.
            enableHomeButtonToggle = savedInstanceState.getBoolean("enable_toggle", true);
        }
        prepareViews();
        enableDisableToggleButton();

        // The contains check keeps a second copy of the home fragment off the stack.
        if(!fragmentStacks.contains(homeScreenFragment)) {
            pushFragments(homeScreenFragment, true);
        }
        // Arming the session flag lets later showUnverifiedNotification calls display the banner.
        startSessionUnverifiedNotification();

        // hints the user to reverify their phone number

        IntentFilter filter = new IntentFilter(ACTION_PENDING_NAVIGATION);
        // This registration is paired with the unregister call in onDestroy; moving one means
        // moving the other.
        registerReceiver(receiverPendingNavigation, filter);

        prepareSlidingMenu(Utility.getOrientationType(this));

        if (!initialised) {
            Utility.initialiseLandingScreen(this);
            analyticsManager.initSession();
            updateCartCount();
        }

        initialised = true;

        // The launch intent passes through the external-intent check and then the deep-link check,
        // the same order used in onNewIntent.
        landingScreenPresenter.checkForExternalIntent(getIntent());
        landingScreenPresenter.launchFromDeeplink(getIntent());

        // The fetch is asynchronous, so checkForUpdate runs later, when the task completes.
        setupFirebaseRemoteConfig();
        sendRtbHomePageRequest();
    }

    /**
     * Builds an RtbHouseRequest for a fixed home-page tag URL and executes it on each initialise;
     * the URL's ${...} tokens are passed exactly as written.
     */
    private void sendRtbHomePageRequest() {
        RtbHouseRequest request = new RtbHouseRequest()
                .url("https://creativecdn.com/tags?type=none&ckt=${ADVERTISING_ID_TYPE}&ck=${ADVERTISING_ID}&id=pr_RTBHOUSE_TAG_ID_home");
        request.execute();
    }

    /**
     * Processes an intent delivered to the already running activity, e.g. a deep link
     *
     * @param intent The new intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        landingScreenPresenter.checkForExternalIntent(intent);
        landingScreenPresenter.launchFromDeeplink(intent);
        // Cancels the app's notification once the new intent has been routed.
        Utility.cancelNotification(getApplicationContext());
    }

    @Override
    public void closeDrawer() {
        // An IllegalArgumentException from closeDrawers is logged rather than allowed to crash the
        // activity.
        try {
            activityLandingDrawerLayout.closeDrawers();
        } catch (IllegalArgumentException ex) {
            Applog.e(TAG, ex.getMessage(), ex);
        }
    }

    private void visibleOrGoneNoInternetView(boolean isVisible) {
        if (isVisible) {
            tvNoInternet.setVisibility(View.VISIBLE);
        } else {
            tvNoInternet.setVisibility(View.GONE);
        }
    }

    public void startSessionUnverifiedNotification() {
        sessionUnverifiedNotification = true;
    }

    public void endSessionUnverifiedNotification() {
        sessionUnverifiedNotification = false;
        hideUnverifiedNotification();
    }

    @Override
    public void setupUnverifiedNotification() {
        // Views are looked up in the activity layout on every call. Because setOnClickListener
        // replaces the previous listener, repeated setup does not stack handlers.
        Button button = (Button) findViewById(R.id.btn_verify_notif_positive);
        button.setTransformationMethod(null);
        button.setTypeface(Utility.getTypeface(this, R.string.roboto_regular));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button hides the banner and opens verification but leaves the
                // session flag set, so the banner can appear again later.
                hideUnverifiedNotification();
                fragmentNavigator.navigateToPhoneNumberVerificationActivity(-1);
            }
        });

        Button btnNegative = (Button) findViewById(R.id.btn_verify_notif_negative);
        btnNegative.setTransformationMethod(null);
        btnNegative.setTypeface(Utility.getTypeface(this, R.string.roboto_regular));
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endSessionUnverifiedNotification();
            }
        });

        TextView tvMessage = (TextView) findViewById(R.id.lbl_msg_unverified_notif);
        // The message is built from the presenter's name and email for the current user.
        tvMessage.setText("");
        tvMessage.setText(VerificationUiUtil.buildNotificationMessage(this,
                landingScreenPresenter.getNameForUnverifiedNotification(),
                landingScreenPresenter.getEmailForUnverifiedNotification()));

    }

    public void checkShowHideUnverifiedNotification() {
        landingScreenPresenter.checkShowHideUnverifiedNotification();
    }

    @Override
    public void showUnverifiedNotification() {
        // All three conditions must hold: the view exists, the session flag is armed, and the
        // current fragment is not LoginFragment.
        if (layoutUnverifiedNotification != null && sessionUnverifiedNotification && !isCurrentFragment(LoginFragment.class)) {
            layoutUnverifiedNotification.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideUnverifiedNotification() {
        if (layoutUnverifiedNotification == null) return;
        layoutUnverifiedNotification.setVisibility(View.GONE);
    }

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the label whenever Utility.isOnline reports false for the delivering context.
            visibleOrGoneNoInternetView(!Utility.isOnline(context));
        }
    };

    @Override
    public void onLoginSuccess(int loginSource) {
        // loginSource is not read; every successful login pushes whatever pendingRedirectFragment
        // and pendingRedirectBundle currently hold.
        pushFragments(pendingRedirectFragment, pendingRedirectBundle);
    }

    /**
     * this broad cast receiver does not do anything specific, just fires up a global action
     * at the point of login of verification completion
     */
    private BroadcastReceiver receiverPendingNavigation = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores null intents and any action other than ACTION_PENDING_NAVIGATION.
            if (intent == null || !TextUtils.equals(ACTION_PENDING_NAVIGATION, intent.getAction())) return;
            String from = intent.getStringExtra("from");
            // When the sender named itself as VerifyOTPActivity, the banner is hidden and the
            // server is asked again, whatever the result code.
            if (TextUtils.equals(VerifyOTPActivity.class.getName(), from)) {
                hideUnverifiedNotification();
                // issue a check for verification status
                checkApiForVerifiedPhoneNumber();
            }
            // A missing "result" extra defaults to 0, which is RESULT_CANCELED, so the callback
            // does not run; only RESULT_OK (-1) reaches handlePendingNavigationCallback.
            int result = intent.getIntExtra("result", 0);
            if (result != Activity.RESULT_OK) return;
            handlePendingNavigationCallback();
        }
    };

    /**
     * The callback runs at most once: it is cleared after running, so a second RESULT_OK broadcast
     * finds null and returns.
     */
    private void handlePendingNavigationCallback() {
        if (globalPendingNavigationCallback == null) return;
        globalPendingNavigationCallback.callbackAction();
        globalPendingNavigationCallback = null;
    }

    public void navigateToVerifyPhoneActivity(PendingNavigationCallback callback) {
        this.globalPendingNavigationCallback = callback;
        fragmentNavigator.navigateToPhoneNumberVerificationActivity(-1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With an empty fragment stack, only RESULT_OK results are handled.
        if (fragmentStacks.size() == 0 && resultCode != Activity.RESULT_OK)
            return;

        // Request code 3787 with RESULT_OK resumes the same pending redirect that onLoginSuccess
        // uses.
        if (requestCode == 3787 && resultCode == Activity.RESULT_OK) {
            pushFragments(pendingRedirectFragment, pendingRedirectBundle);
        } else if (requestCode == 111) {
            // On success, the orderId and mode extras from data are passed to a new
            // OrderSummaryFragment. On failure, the "errorMessage" extra is shown as a long toast
            // when data and the message are both present.
            if (resultCode == Activity.RESULT_OK) {
                OrderSummaryFragment orderSummaryFragment = new OrderSummaryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("orderId", data.getStringExtra("orderId"));
                bundle.putString("mode", data.getStringExtra("mode"));
                orderSummaryFragment.setArguments(bundle);
                pushFragments(orderSummaryFragment, false);
            } else {
                //order checkout fail
                String temp = data == null ? null : data.getStringExtra("errorMessage");
                if (!TextUtils.isEmpty(temp)) showLongToast(temp);
            }
        } else if (requestCode == 6) {
            // Request code 6 goes to getCurrentFragment, while any other code goes to the top of
            // fragmentStacks.
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        } else {
            try {
                // lastElement throws NoSuchElementException on an empty stack; that is caught, so
                // the result is dropped silently.
                fragmentStacks.lastElement().onActivityResult(requestCode, resultCode, data);
            } catch (NoSuchElementException e) {
            }
        }
    }

    /**
     * Shows the verification toast, then stores the callback and opens phone verification through
     * navigateToVerifyPhoneActivity.
     */
    public void initiateVerification(PendingNavigationCallback callback) {
        showLongToast(getString(R.string.you_are_required_to_verify_this_phone_number_to_complete_this_action));
        navigateToVerifyPhoneActivity(callback);
    }

    public boolean isHomeScreen() {
        return (getCurrentFragment() instanceof HomeScreenFragment);
    }

    public void setupHomeSearchBar(View targetView) {

        // Returns immediately unless the current fragment is HomeScreenFragment.
        if (!isHomeScreen()) return;

        String[] str = {"Africa", "Europe", "Banana", "Book", "Football"};
        // Rebinds algoliaSearchBox to the box inside targetView, replacing the view bound from the
        // activity layout, and gives it a fixed suggestion list.
        algoliaSearchBox = ButterKnife.findById(targetView, R.id.algoliaSearchBox);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, str);
        algoliaSearchBox.setAdapter(adapter);

        algoliaSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String searchText = algoliaSearchBox.getText().toString().trim();
                // Accepts either a key-down event with action id 0 (KEYCODE_UNKNOWN) or
                // IME_ACTION_SEARCH with non-blank text. The key-down branch does not test the
                // text.
                if ((actionId == KeyEvent.KEYCODE_UNKNOWN
                        && event.getAction() == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(searchText))) {

                    // The trimmed query is recorded in search history before the results fragment
                    // opens.
                    userPreferences.updateSearchHistory(searchText, LandingScreenActivity.this);

                    SearchProductListFragment searchProductListFragment = new SearchProductListFragment();
                    Bundle bundle = new Bundle();
                    // Origin and category id are left empty; the query itself travels as
                    // SEARCH_CATEGORY_NAME, with fromSearch set to true.
                    bundle.putString("SEARCH_ORIGIN", "");
                    bundle.putString("SEARCH_CATEGORY_ID", "");
                    bundle.putString("SEARCH_CATEGORY_NAME", searchText);
                    bundle.putBoolean("fromSearch", true);
                    searchProductListFragment.setArguments(bundle);

                    pushFragments(searchProductListFragment, true);

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void prepareSlidingMenu(int orientation) {
        // Each call replaces the drawer's content with a new CategoriesNavDrawerFragment.
        // commitAllowingStateLoss lets this run even after state has been saved, at the cost of
        // the change possibly being lost on restore.
        fragmentManager.beginTransaction().
                replace(R.id.activity_landing_screen_menu_frame, new CategoriesNavDrawerFragment())
                .commitAllowingStateLoss();
        enableDisableToggleButton();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        menuFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                menuFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        super.onConfigurationChanged(newConfig);
        // In landscape the per-fragment flag picks the menu layout. An orientation that is neither
        // landscape nor portrait skips prepareSlidingMenu, but the toggle is still recomputed.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isLandscapeMenuAllowedForFragment) {
                prepareSlidingMenu(Configuration.ORIENTATION_LANDSCAPE);
            } else {
                prepareSlidingMenu(Configuration.ORIENTATION_PORTRAIT);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            prepareSlidingMenu(Configuration.ORIENTATION_PORTRAIT);
        }
        enableDisableToggleButton();
    }

    public void enableDisableToggleButton() {
        try {
            // Evaluates to true when menuFrame is null or not shown. Any Throwable is printed and
            // the previous value kept.
            enableHomeButtonToggle = menuFrame == null || !menuFrame.isShown();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void hideSlidingMenu() {
        landingScreenPresenter.checkIfCategoryMenuIsBeingShown();
    }

    public void updateCartCount() {
        // Only logged-in users trigger a cart fetch through the presenter.
        if (userPreferences.isLoggedIn()) {
            landingScreenPresenter.getCart();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
        IntentFilter connectFilter = new IntentFilter();
        connectFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver lives from onStart to onStop, so the label only updates while the screen is
        // visible. CONNECTIVITY_ACTION is a sticky broadcast, so the current state arrives as soon
        // as the receiver registers.
        registerReceiver(networkReceiver, connectFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
        unregisterReceiver(networkReceiver);
        // Session preferences are cleared on every stop, including a plain switch to another app.
        userPreferences.clearSessionPreferences();
    }

    @Override
    protected void onResume() {
        super.onResume();
        landingScreenPresenter.setupOnResume();
    }

    /**
     * Fetches the remote config and checks for a forced update once it is activated
     */
    private void setupFirebaseRemoteConfig() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings
                .Builder()
                .setDeveloperModeEnabled(false)
                .build();
        FirebaseRemoteConfig.getInstance().setConfigSettings(configSettings);
        // The XML defaults let the getters return values before any fetch has completed.
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.firebase_remote_config_defaults);

        // A cache expiration of 0 treats any cached values as stale, so each call asks for fresh
        // values.
        FirebaseRemoteConfig.getInstance().fetch(0L).addOnCompleteListener(
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // activateFetched must run before checkForUpdate, or the getters would
                            // still return the older values.
                            FirebaseRemoteConfig.getInstance().activateFetched();
                            Applog.d("", "Fetched value: " +
                                    FirebaseRemoteConfig.getInstance().getString("remote_config_welcome_message"));

                            checkForUpdate();
                        } else {
                            Applog.d(TAG, "Failed to fetch remote config data");
                        }
                    }
                });
    }

    // This code gets the latest version on firebase and compares it to version code 112
    // if its higher and it is a forced upgrade, users are redirected to the app in the playstore
    // where they can update
    private void checkForUpdate() {
        long latestVersion = FirebaseRemoteConfig.getInstance().getLong("valririx_android_version_code");
        boolean isForced = FirebaseRemoteConfig.getInstance().getBoolean("valririx_android_force_upgrade");
        boolean allowOtpVerification = FirebaseRemoteConfig.getInstance().getBoolean("valririx_android_allow_otp_verification");
        // The flag is stored as the string "true" or "false", under a key read from a string
        // resource.
        userPreferences.save(getResources().getString(R.string.allow_otp_verification), allowOtpVerification+"");

        // For example, a forced flag with latest version 113 shows the dialog, while 112 or an
        // unforced 200 does nothing.
        if (isForced && (latestVersion > 112)) {
            showAppUpdateDialog();
        }
    }

    void showAppUpdateDialog() {

        // The dialog cannot be cancelled and offers only OK. That button opens the store app by
        // market URI and falls back to the store web page when no activity handles that URI.
        new AlertDialog.Builder(this)
                .setTitle("App Update")
                .setMessage("A new version of this app is available. Click 'OK' to update it")
                .setPositiveButton("OK", (dialog, which) -> {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the views are unbound and the flags are reset.
        super.onDestroy();
        landingScreenPresenter.onDestroy();
        unbinder.unbind();
        isActive = false;
        initialised = false;

        // Unregistering a receiver that is not registered throws; the exception is logged instead.
        try {
            unregisterReceiver(receiverPendingNavigation);
        } catch (Exception ex) {
            Applog.e(TAG, ex.getMessage(), ex);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("enable_toggle", enableHomeButtonToggle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Overwrites the value read in initialise with the one saved under "enable_toggle".
        enableHomeButtonToggle = savedInstanceState.getBoolean("enable_toggle", true);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false leaves the tapped item unselected and performs no navigation.
        return false;
    }

    /**
     * Makes call to server to check if the current user has verified their phone number
     * <p>
     * This keeps the app consistent with a users verified state.
     * </p>
     */
    void checkApiForVerifiedPhoneNumber() {
        // Asks the presenter to check the server, then may show a notice when the app is not in
        // the live environment.
        landingScreenPresenter.checkApiForVerifiedPhoneNumber();
        //notifies the user when the app is not running in live production mode
        Utility.checkIndicateNotLiveEnvironment(this);
    }

    @Override
    public void updateLogoutViewState() {
        landingScreenPresenter.updateLogoutViewState();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so every back press goes through
        // popCurrentFragment.
        popCurrentFragment("", true);
    }

    public View getActionBarLayout() {
        return actionBarLayout;
    }

    public TextView getSwipeViewText() {
        return this.swipeViewText;
    }

    public void setLandscapeMenuAllowedForFragment(boolean isLandscapeMenuAllowedForFragment) {
        this.isLandscapeMenuAllowedForFragment = isLandscapeMenuAllowedForFragment;
    }

    @Override
    public void handleUpgradeForced() {
        forcedUpgradeUtil.checkForUgradePrompt(this);
    }

    @Override
    public void loadHomeData(String strategyMessage) {
        homeScreenFragment.loadHomeData(strategyMessage);
    }

    @Override
    public void handlePushCrash() {
        // The Event value is compared case-insensitively. "ItemClick" opens the recommended item
        // at Position with its list and strategy message. "TopOffersClick" pushes the offers list
        // and then, only when Placements is present, selects the top offer. Any other event does
        // nothing.
        Placements placements = (Placements) bundle.getSerializable("Placements");

        if (StringUtils.equalsIgnoreCase(bundle.getString("Event"), "ItemClick")) {
            fragmentNavigator.openRecommendedItemClick(
                    bundle.getInt("Position"),
                    (List<RecommendedProducts>) bundle.getSerializable("RecommendedProducts"), bundle.getString("strategymessage"));

        } else if (StringUtils.equalsIgnoreCase(bundle.getString("Event"), "TopOffersClick")) {
            pushFragments(new OffersProductListFragment(), true);
            if (placements == null) return;

            fragmentNavigator.onTopOfferSelected(placements.strategyMessage, null, placements.recommendedProducts, true);
        }
    }

    @Override
    public boolean isMenuVisible() {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
        return menuFrame.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isLandscapeAllowed() {
        return isLandscapeMenuAllowedForFragment;
    }

    @Override
    public boolean isLandscapeOrientation() {
        // Reads the orientation at call time from Utility.getOrientationType rather than from a
        // stored value.
        return Utility.getOrientationType(this) == Configuration.ORIENTATION_LANDSCAPE;
    }

}
