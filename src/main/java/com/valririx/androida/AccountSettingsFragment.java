/*
 * Hosts a two-tab settings screen, profile and shipping address, where each tab keeps its own
 * stack of child fragments in mFragmentStacks, keyed by tab id. A tab change either starts the tab
 * with its first fragment or re-shows the top of its stack, and pushFragments swaps that fragment
 * into the shared realtabcontent container. A back press goes to the top fragment first, then pops
 * within the tab, and last pops this whole screen from the activity; activity results go to the
 * current tab's top fragment.
 */
package com.valririx.androida;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.valririx.androida.ui.address.ShippingAddressFragment;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.profile.ProfileFragment;

import java.util.HashMap;
import java.util.Stack;

public class AccountSettingsFragment extends BaseFragment {

    public static final String TAB_ID_PROFILE = "tab_profile_identifier";
    public static final String TAB_ID_SHIPPING_ADDRESS = "tab_shipping_address_identifier";

    private static final String TAB_PROFILE = "PROFILE";
    private static final String TAB_SHIPPING_ADDRESS = "SHIPPING ADDRESS";

    private String mCurrentTab;
    private TabHost mTabHost;
    private View mRoot;
    /**
     * Shared instance handed out by getInstance; onCreate overwrites it with whichever instance
     * the framework creates, so getInstance returns that one afterwards.
     */
    private static AccountSettingsFragment mAccountSettingsFragment;
    /**
     * One stack per tab id; the last element is the fragment now shown for that tab, and the first
     * is the tab's starting fragment.
     */
    private HashMap<String, Stack<Fragment>> mFragmentStacks;
    private static final String SCREEN_NAME = "My_Settings";

    public static AccountSettingsFragment getInstance() {
        if (mAccountSettingsFragment == null) {
            mAccountSettingsFragment = new AccountSettingsFragment();
        }
        return mAccountSettingsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountSettingsFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The stacks are built before any tab is added, since the change listener reads them as
        // soon as a tab becomes current.
        mFragmentStacks = new HashMap<>();
        mFragmentStacks.put(TAB_ID_PROFILE, new Stack<Fragment>());
        mFragmentStacks.put(TAB_ID_SHIPPING_ADDRESS, new Stack<Fragment>());

        mRoot = inflater.inflate(R.layout.fragment_account_settings, container, false);
        mTabHost = (TabHost) mRoot.findViewById(android.R.id.tabhost);
        mTabHost.setOnTabChangedListener(listener);
        mTabHost.setup();

        initializeTabs();
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.hideSlidingMenu();
    }

    /*
     * initialize 2 tabs to add to tab host
     */
    void initializeTabs() {
        mTabHost.setCurrentTab(-3);
		TabHost.TabSpec spec;
	
		try {
			/* Tab 1 */
			spec = mTabHost.newTabSpec(TAB_ID_PROFILE);
			// Both tabs return the same realtabcontent view, so what differs per tab is only the
			// fragment that pushFragments places in that one container.
			spec.setContent(new TabHost.TabContentFactory() {
				@Override
				public View createTabContent(String tag) {
					return mRoot.findViewById(R.id.realtabcontent);
				}
				
			});

            View tabHost_v = LayoutInflater.from(mActivity).inflate(
                    R.layout.tabs_icon, null);
            TextView tabTitle = (TextView) tabHost_v
                    .findViewById(R.id.tab_icon_title);
            tabTitle.setText(TAB_PROFILE);
            spec.setIndicator(tabHost_v);
            mTabHost.addTab(spec);

        } catch (IllegalArgumentException e) {
            // A failure adding one tab is printed and skipped, so the shipping address tab is
            // still attempted.
            e.printStackTrace();
        }

        try {
            // Tab 2
            TabHost.TabSpec tab_2nd = mTabHost.newTabSpec(TAB_ID_SHIPPING_ADDRESS);
            tab_2nd.setContent(new TabHost.TabContentFactory() {

                @Override
                public View createTabContent(String tag) {
                    return mRoot.findViewById(R.id.realtabcontent);
                }

            });
            View tabHost_shipping_address = LayoutInflater.from(mActivity).inflate(
                    R.layout.tabs_icon, null);
            TextView tabTitle = (TextView) tabHost_shipping_address
                    .findViewById(R.id.tab_icon_title);
            tabTitle.setText(TAB_SHIPPING_ADDRESS);
            tab_2nd.setIndicator(tabHost_shipping_address);

            mTabHost.addTab(tab_2nd);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    /*
     * On tab changed move fragment to that tab
     */
    private final TabHost.OnTabChangeListener listener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String inTabId) {
            // Recorded first so that back presses and activity results act on this tab's stack.
            mCurrentTab = inTabId;
            if (mFragmentStacks.get(inTabId).size() == 0) {
                // if fragment stack is empty on tab changed load the tab's first fragment
                if (inTabId.equals(TAB_ID_PROFILE)) {
                    pushFragments(inTabId, new ProfileFragment(), true);
                } else if (inTabId.equals(TAB_ID_SHIPPING_ADDRESS)) {
                    ShippingAddressFragment shippingAddressFragment = new ShippingAddressFragment();

                    if (!shippingAddressFragment.isAdded()) {
                        pushFragments(inTabId, shippingAddressFragment, true);
                    }
                }
            } else {
                // Re-shows the existing top fragment without pushing it again, so switching tabs
                // leaves the stack depth unchanged.
                pushFragments(inTabId, mFragmentStacks.get(inTabId).lastElement(), false);
            }
        }
    };


    /*
     * Add fragments on tab changed according to tag and newer flag
     * @inTabId tag of the tab
     */
    public void pushFragments(String inTabId, Fragment inFragment,
                              boolean inIsNewer) {
        // Any arguments given to this screen are copied onto every fragment it shows, including
        // ones re-shown from a stack; only when inIsNewer is true is the fragment also pushed.
        if (null != getArguments())
            inFragment.setArguments(getArguments());
        if (inIsNewer) {
            mFragmentStacks.get(inTabId).push(inFragment);
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.realtabcontent, inFragment);
        // commitAllowingStateLoss lets the swap run even after the host's state has been saved.
        ft.commitAllowingStateLoss();
    }

    /*
     * pop fragments on tab's back pressed
     */
    public void popFragments() {
        // Needs at least two fragments on the current tab: it takes the one beneath the top before
        // popping, so a stack [A, B] shows A and is left as [A].
        Fragment fragment = mFragmentStacks.get(mCurrentTab).elementAt(mFragmentStacks.get(mCurrentTab).size() - 2);
        mFragmentStacks.get(mCurrentTab).pop();

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);

        ft.replace(R.id.realtabcontent, fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onBackPressed() {
    	// The top fragment must be a BaseFragment, and this screen pops only if that fragment's
    	// own onBackPressed returns false. With one fragment left the activity removes this whole
    	// screen; otherwise popFragments steps back within the tab.
    	if (!((BaseFragment) mFragmentStacks.get(mCurrentTab).lastElement()).onBackPressed()) {
	        //if top fragment's onBackPressed performed no action
	        if (mFragmentStacks.get(mCurrentTab).size() == 1) {
	            mActivity.popCurrentFragment();
	        } else {
	            popFragments();
	        }
    	}

        // Always reports the back press as handled, even when the activity did the popping.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early when the current tab has nothing shown, so lastElement is never called on
        // an empty stack.
        if (mFragmentStacks.get(mCurrentTab).size() == 0) {
            return;
        }

        mFragmentStacks.get(mCurrentTab).lastElement().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
