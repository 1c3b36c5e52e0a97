package com.valririx.androida.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.App;
import com.valririx.androida.dependencyinjection.user.UserComponent;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.AlertUtils;
import com.valririx.androida.utils.UserPreferences;

import javax.inject.Inject;

/**
 * Base of the app's fragments: the landing screen hosting them, the user's graph and the common
 * progress, toast and alert views, which it leaves to its activity.
 */
public abstract class BaseFragment extends Fragment implements BaseContract.View {

    @Inject
    public AnalyticsManager analyticsManager;

    @Inject
    public UserPreferences userPreferences;

    /**
     * The landing screen that hosts the fragment (null in the other activities)
     */
    public LandingScreenActivity mActivity;

    @Override
    public void onAttach(Context context) {
        // set first: the fragment's onAttach(Activity), which super calls, already uses it
        if (context instanceof LandingScreenActivity) {
            mActivity = (LandingScreenActivity) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, so the injected fields are still null in onAttach.
        App.getDependencyComponent().inject(this);
    }

    /**
     * The graph of the logged in user
     */
    public UserComponent getUserComponent() {
        // Read from App at each call rather than stored, so after a login or logout it returns
        // whatever graph App holds at that moment.
        return App.getUserComponent();
    }

    /**
     * Offered the back press first; true when the fragment handled it itself
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Null views are ignored, so these helpers may be called before the view exists or after it is
     * gone.
     */
    protected void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Null when the fragment is detached or hosted by an activity that does not derive from
     * BaseActivity. The progress methods below then do nothing.
     */
    private BaseActivity getBaseActivity() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    @Override
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    @Override
    public void showAlert(String message) {
        AlertUtils.showAlert(getActivity(), message, null);
    }

    @Override
    public void showToast(String message) {
        if (getActivity() != null) {
            AlertUtils.toast(getActivity(), message);
        }
    }

    @Override
    public void showLongToast(String message) {
        if (getActivity() != null) {
            AlertUtils.toastLong(getActivity(), message);
        }
    }

    @Override
    public void showProgressLoader() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showProgressLoader();
        }
    }

    @Override
    public void showNonCanceleableProgressLoader() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showNonCanceleableProgressLoader();
        }
    }

    @Override
    public void hideProgressLoader() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.hideProgressLoader();
        }
    }
}
