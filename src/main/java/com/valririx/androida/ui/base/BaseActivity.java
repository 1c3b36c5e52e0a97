package com.valririx.androida.ui.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.networkmodule.CustomProgressDialog;
import com.valririx.androida.service.WebRequestService;
import com.valririx.androida.ui.agent.AgentScreenFragment;
import com.valririx.androida.ui.landingscreen.FragmentNavigatorImpl;
import com.valririx.androida.ui.login.LoginFragment;
import com.valririx.androida.utils.AlertUtils;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.utils.crash.ExceptionHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import javax.inject.Inject;

/**
 * Base of the app's activities: holds the stack of fragments shown in the activity,
 * the navigator and the common progress, toast and alert views.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseContract.View {

    /**
     * Request code of a phone verification asked for before opening a fragment, and of a login that only closes
     */
    public static final int REQUEST_PENDING_REDIRECT = 3787;

    /** Extra of an intent to the activity: it opens the sign-in once it shows */
    public static final String EXTRA_OPEN_LOGIN = "openLogin";

    /**
     * Request code of a login asked for before opening a fragment: once signed in, the fragment opens
     */
    public static final int REQUEST_LOGIN_REDIRECT = 3788;

    @Inject
    public AnalyticsManager analyticsManager;

    @Inject
    public UserPreferences userPreferences;

    @Inject
    public GtmCheckUnverifiedUserConfig gtmCheckUnverifiedUserConfig;

    @Inject
    public HomeCacheHelper homeCacheHelper;

    public BaseContract.FragmentNavigator fragmentNavigator;

    protected FragmentManager fragmentManager;
    /**
     * Back order of the pushed fragments, with the top last. Each push removes the fragment first,
     * so a fragment is never in the stack twice.
     */
    protected final Stack<BaseFragment> fragmentStacks = new Stack<>();
    /** The fragments added to the fragment manager, with their containers; those in the stack stay alive while hidden */
    private final Map<BaseFragment, Integer> addedFragments = new HashMap<>();

    // the fragment (and its arguments) to open once the login or verification asked for is done
    protected BaseFragment pendingRedirectFragment;
    protected Bundle pendingRedirectBundle;

    protected View actionBarLayout;
    protected TextView swipeViewText;
    protected ImageView profileIcon;

    /**
     * Set in onCreate and onDestroy. Pushes, alerts and the progress dialog check it, so nothing
     * is committed or shown once the activity is gone.
     */
    protected boolean isActivityDestroyed;

    private CustomProgressDialog progressDialog;

    // the app's request queue, once bound
    private WebRequestService requestService;
    private ServiceConnection requestServiceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first, because openRequestFragment uses userPreferences and the GTM
        // config and must not see them null.
        App.getDependencyComponent().inject(this);
        // a crash opens the crash screen, which offers to send the report
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        fragmentManager = getSupportFragmentManager();
        fragmentNavigator = new FragmentNavigatorImpl(this);
        isActivityDestroyed = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the newest intent, so onResume also sees an EXTRA_OPEN_LOGIN that arrives while
        // the activity is already running.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().getBooleanExtra(EXTRA_OPEN_LOGIN, false)) {
            // The extra is removed before navigating, so a later resume with the same intent does
            // not open the login again.
            getIntent().removeExtra(EXTRA_OPEN_LOGIN);
            navigateToLogin(REQUEST_PENDING_REDIRECT);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the window still exists. The unbind happens only if
        // getValidServiceInstance ever bound, which is what a non-null connection marks.
        hideProgressLoader();
        if (requestServiceConnection != null) {
            unbindService(requestServiceConnection);
        }
        isActivityDestroyed = true;
        super.onDestroy();
    }

    /**
     * The app's request queue, bound at the first call; null until it is bound, and requests
     * sent meanwhile go straight to their server
     */
    public WebRequestService getValidServiceInstance() {
        // Binds only once per activity. The first call returns null, because the service arrives
        // later through onServiceConnected.
        if (requestServiceConnection == null) {
            requestServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    // A binder of another kind leaves the queue null, so callers go on sending
                    // requests straight to the server.
                    requestService = binder instanceof WebRequestService.LocalBinder ? ((WebRequestService.LocalBinder) binder).getService() : null;
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    requestService = null;
                }
            };
            bindService(new Intent(this, WebRequestService.class), requestServiceConnection, BIND_AUTO_CREATE);
        }
        return requestService;
    }

    public BaseContract.FragmentNavigator navigate() {
        return fragmentNavigator;
    }

    /**
     * Shows the fragment in the main container and puts it on top of the stack
     */
    public void pushFragments(BaseFragment fragment, boolean shouldAnimate) {
        if (fragment == null || isActivityDestroyed) {
            return;
        }
        // Removing the fragment before pushing it means a fragment already lower in the stack
        // moves to the top instead of being listed twice.
        fragmentStacks.remove(fragment);
        fragmentStacks.push(fragment);
        showFragment(fragment, R.id.container_body, shouldAnimate);
    }

    /**
     * Arguments are replaced only when a bundle is given; a null bundle keeps the arguments the
     * fragment already has.
     */
    public void pushFragments(BaseFragment fragment, Bundle bundle) {
        if (fragment == null) {
            return;
        }
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        pushFragments(fragment, true);
    }

    /**
     * Like the animated push, but into any container and without animation.
     */
    public void pushFragments(BaseFragment fragment, int containerId) {
        if (fragment == null || isActivityDestroyed) {
            return;
        }
        fragmentStacks.remove(fragment);
        fragmentStacks.push(fragment);
        showFragment(fragment, containerId, false);
    }

    /**
     * Only fragments in the same container are changed. Those still in the stack are hidden, so
     * their state survives; those no longer in it are removed and forgotten. The target is then
     * shown again, or added with its simple class name as tag.
     */
    private void showFragment(BaseFragment fragment, int containerId, boolean shouldAnimate) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (shouldAnimate) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        for (Iterator<Map.Entry<BaseFragment, Integer>> it = addedFragments.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<BaseFragment, Integer> added = it.next();
            if (added.getKey() == fragment || added.getValue() != containerId) continue;
            if (fragmentStacks.contains(added.getKey())) {
                transaction.hide(added.getKey());
            } else {
                transaction.remove(added.getKey());
                // Removal goes through the iterator, because removing from the map directly inside
                // this loop would throw ConcurrentModificationException.
                it.remove();
            }
        }
        if (addedFragments.containsKey(fragment)) {
            transaction.show(fragment);
        } else {
            addedFragments.put(fragment, containerId);
            transaction.add(containerId, fragment, fragment.getClass().getSimpleName());
        }
        // Commits even after the state is saved. A transaction made then may be lost on restore
        // instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    public void popCurrentFragment() {
        popCurrentFragment("", false);
    }

    /**
     * Pops the fragments down to and including the one of the given class name
     */
    public void popCurrentFragment(String fragmentName) {
        popCurrentFragment(fragmentName, false);
    }

    /**
     * Pops the current fragment (or those down to and including the named one) and shows the one below.
     * A back press is first offered to the current fragment; with only one fragment left it closes the activity.
     */
    public void popCurrentFragment(String fragmentName, boolean isBackPressed) {
        BaseFragment current = getCurrentFragment();
        if (isBackPressed && current != null && current.onBackPressed()) {
            return;
        }
        if (!TextUtils.isEmpty(fragmentName) && isInFragmentStack(fragmentName)) {
            while (fragmentStacks.size() > 1
                    && !TextUtils.equals(fragmentStacks.lastElement().getClass().getName(), fragmentName)) {
                fragmentStacks.pop();
            }
        }
        // The bottom fragment is never popped. With one fragment left, or none, a back press
        // finishes the activity and any other call does nothing.
        if (fragmentStacks.size() <= 1) {
            if (isBackPressed) {
                finish();
            }
            return;
        }
        fragmentStacks.pop();
        showFragment(fragmentStacks.lastElement(), R.id.container_body, true);
    }

    private boolean isInFragmentStack(String fragmentName) {
        for (BaseFragment fragment : fragmentStacks) {
            if (TextUtils.equals(fragment.getClass().getName(), fragmentName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInFragmentStack(BaseFragment fragment) {
        return fragmentStacks.contains(fragment);
    }

    public BaseFragment getCurrentFragment() {
        return fragmentStacks.isEmpty() ? null : fragmentStacks.lastElement();
    }

    public BaseFragment getLastFragmentInStack() {
        return getCurrentFragment();
    }

    public boolean isCurrentFragment(String fragmentSimpleName) {
        BaseFragment current = getCurrentFragment();
        return current != null && TextUtils.equals(current.getClass().getSimpleName(), fragmentSimpleName);
    }

    public boolean isCurrentFragment(Class<? extends BaseFragment> fragmentClass) {
        return isCurrentFragment(fragmentClass.getSimpleName());
    }

    /**
     * Shows the fragment again so that it reads its new arguments
     */
    public void reattach(BaseFragment fragment) {
        // Detaching and attaching again rebuilds the fragment's view, so it reads its current
        // arguments.
        fragmentManager.beginTransaction().detach(fragment).attach(fragment).commitAllowingStateLoss();
    }

    /**
     * Drops every fragment above the first one (home) and shows it
     */
    public void clearBackStackToHome() {
        if (fragmentStacks.isEmpty()) {
            return;
        }
        // The fragments popped here are removed from the manager by showFragment, because they are
        // no longer in the stack.
        while (fragmentStacks.size() > 1) {
            fragmentStacks.pop();
        }
        showFragment(fragmentStacks.lastElement(), R.id.container_body, true);
    }

    /**
     * After a logout no screen of the user may stay open
     */
    public void checkClearFragmentStack() {
        if (fragmentStacks.size() > 1) {
            clearBackStackToHome();
        }
    }

    /**
     * Shows the app's logo in the action bar of the sign-in activities
     */
    protected void prepareActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        actionBar.setCustomView(R.layout.actionbar_signin_activities);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    }

    /**
     * The activity has no drawer unless a subclass has one
     */
    public void closeDrawer() {
    }

    /**
     * Opens a fragment that needs a logged in user (and, when asked and GTM turns the check on, a
     * verified phone number); else asks for the login or verification first and opens it afterwards.
     */
    public void openRequestFragment(BaseFragment fragment, Bundle bundle, boolean needsVerifiedPhone) {
        // Login is checked before the phone, so a logged-out user goes to the login first even
        // when the fragment needs a verified phone.
        if (!userPreferences.isLoggedIn()) {
            pendingRedirectFragment = fragment;
            pendingRedirectBundle = bundle;
            navigateToLogin(REQUEST_LOGIN_REDIRECT);
            return;
        }
        if (needsVerifiedPhone && gtmCheckUnverifiedUserConfig.isAllowed() && !userPreferences.isPhoneVerified()) {
            pendingRedirectFragment = fragment;
            pendingRedirectBundle = bundle;
            fragmentNavigator.navigateToPhoneNumberVerificationActivity(REQUEST_PENDING_REDIRECT);
            return;
        }
        // Cleared so that an older pending redirect cannot reopen once this fragment is shown
        // directly.
        pendingRedirectFragment = null;
        pendingRedirectBundle = null;
        pushFragments(fragment, bundle);
    }

    public void openRequestFragment(BaseFragment fragment, Bundle bundle) {
        openRequestFragment(fragment, bundle, false);
    }

    /**
     * Opens the login; once done the activity is told with the request code
     */
    public void navigateToLogin(int requestCode) {
        pushFragments(newLoginFragment(requestCode), true);
    }

    /**
     * Opens the login for the current fragment, which is told with the request code once done
     */
    public void redirectToLogin(int requestCode) {
        LoginFragment loginFragment = newLoginFragment(requestCode);
        BaseFragment current = getCurrentFragment();
        if (current != null) {
            // With a target set, the login can report to the fragment that asked for it, using the
            // same request code.
            loginFragment.setTargetFragment(current, requestCode);
        }
        pushFragments(loginFragment, true);
    }

    private LoginFragment newLoginFragment(int requestCode) {
        LoginFragment loginFragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        loginFragment.setArguments(args);
        return loginFragment;
    }

    public void navigateToAgentLogin() {
        openRequestFragment(new AgentScreenFragment(), null);
    }

    public boolean isActivityDestroyed() {
        return isActivityDestroyed;
    }

    @Override
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    @Override
    public void showAlert(String message) {
        // Alerts need a live window; the toasts below have no such check.
        if (isFinishing() || isActivityDestroyed) {
            return;
        }
        AlertUtils.showAlert(this, message, null);
    }

    @Override
    public void showToast(String message) {
        AlertUtils.toast(this, message);
    }

    @Override
    public void showLongToast(String message) {
        AlertUtils.toastLong(this, message);
    }

    @Override
    public void showProgressLoader() {
        showProgress(true);
    }

    @Override
    public void showNonCanceleableProgressLoader() {
        showProgress(false);
    }

    private void showProgress(boolean cancelable) {
        if (isFinishing() || isActivityDestroyed) {
            return;
        }
        // Only one dialog is shown at a time: a call while one is showing changes its cancelable
        // flag instead of stacking a second dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setCancelable(cancelable);
            return;
        }
        progressDialog = CustomProgressDialog.show(this, cancelable);
    }

    @Override
    public void hideProgressLoader() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next call creates a fresh dialog.
        progressDialog = null;
    }
}
