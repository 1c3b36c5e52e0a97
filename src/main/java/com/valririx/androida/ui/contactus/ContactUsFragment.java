/*
 * Hosts a two-tab TabHost, contact details and issue submission, and shows each tab's content as a
 * child fragment in that tab's container. A static instance lets other fragments use it as a
 * response listener. The selected tab index is kept for setCurrentTab, and the instance is
 * retained across rotation.
 */
package com.valririx.androida.ui.contactus;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.contactusdetails.ContactUsDetailsFragment;
import com.valririx.androida.ui.submitissues.SubmitIssuesFragment;
import com.valririx.comms.util.Applog;

public class ContactUsFragment extends BaseFragment implements
		TabHost.OnTabChangeListener {

    private TabHost tabHost;
    private int selectedTabIndex;
    private FragmentManager childFragmentManager;
    private String contactDetailsData;
    
    /**
     * Set to the most recently created instance in onCreate. getInstance creates a new one only
     * when none exists yet.
     */
    private static ContactUsFragment instance;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        childFragmentManager = getChildFragmentManager();
        instance = this;
    }
    
    public static ContactUsFragment getInstance(){
    	if(instance == null){
    		instance = new ContactUsFragment();
    	}
    	return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);

        tabHost = (TabHost)rootView.findViewById(android.R.id.tabhost);

        setupTabs();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.hideSlidingMenu();
    }

    @Override
    public String getScreenName(){
        return "Contact_Us";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining keeps selectedTabIndex and contactDetailsData through a rotation.
        setRetainInstance(true); // Save the instance when rotating

        tabHost.setOnTabChangedListener(this);
        // The listener is set before setCurrentTab, so a change of tab here reaches onTabChanged.
        // Selecting a tab that is already current fires no change, which is why the details tab is
        // shown explicitly below.
        tabHost.setCurrentTab(selectedTabIndex);
        // Manually start the first tab
		ContactUsDetailsFragment contactUsDetails = new ContactUsDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("data", contactDetailsData);
		contactUsDetails.setArguments(bundle);
		showFragment("contactDetails", R.id.tab_1, contactUsDetails);
    }

    private void setupTabs() {
        // setup() must run before addTab on a TabHost found by id.
        tabHost.setup(); // important!!!!

        tabHost.addTab(buildTab("contactDetails", mActivity.getResources().getString(R.string.label_contact_us), R.id.tab_1));
        tabHost.addTab(buildTab("submitIssues", mActivity.getResources().getString(R.string.popup_issues), R.id.tab_2));

    }

    /**
     * Builds a tab with a custom indicator view. The content is an existing container view in the
     * layout, into which showFragment later places a child fragment.
     */
    private TabHost.TabSpec buildTab(String tag, String label, int id) {
        Applog.d("FragmentTabs", "buildTab(): tag=" + tag);

        View indicator = LayoutInflater.from(mActivity).inflate(R.layout.tabs_icon, null);
        TextView title = (TextView)indicator.findViewById(R.id.tab_icon_title);
        title.setText(label);
        title.setPadding(10, 15, 10, 15);

        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(indicator);
        tabSpec.setContent(id);
        return tabSpec;
    }


    /**
     * Both tabs build a fresh child fragment. The details tab gets contactDetailsData, and a null
     * value makes that fragment request the text itself.
     */
    @Override
    public void onTabChanged(String tag) {
        Applog.d("FragmentTabs", "onTabChanged(): tabId=" + tag);

		if ("contactDetails".equals(tag)) {
			ContactUsDetailsFragment contactUsDetails = new ContactUsDetailsFragment();
			Bundle bundle = new Bundle();
			bundle.putString("data", contactDetailsData);
			contactUsDetails.setArguments(bundle);
			showFragment(tag, R.id.tab_1, contactUsDetails);
			selectedTabIndex = 0;
		}
        if ("submitIssues".equals(tag)) {
            showFragment(tag, R.id.tab_2, new SubmitIssuesFragment());
            selectedTabIndex = 1;
        }
    }

    /**
     * Handles the basic tab switching
     */
    private void showFragment(String tag, int contentId, Fragment fragment) {

        // The fragment is replaced only when the child manager holds no fragment with this tag.
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            childFragmentManager.beginTransaction().replace(contentId, fragment).commitAllowingStateLoss();
        }
    }

}
