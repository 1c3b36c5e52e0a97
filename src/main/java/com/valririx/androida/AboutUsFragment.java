/*
 * Shows an about screen by reusing the contact-us details layout. It makes the extra paragraph and
 * link visible, fills the body from a string resource and turns the link into a way to open
 * ContactUsFragment through the activity. onResume hides the activity's sliding menu each time the
 * screen comes back.
 */
package com.valririx.androida;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.contactus.ContactUsFragment;

public class AboutUsFragment extends BaseFragment {
	private static final String SCREEN_NAME = "About_Us";
	private View mainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static AboutUsFragment newInstance() {
		AboutUsFragment fragment = new AboutUsFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		prepareViews(inflater, container);

		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		mActivity.hideSlidingMenu();
	}

	/**
	 * Inflates with attachToRoot false because onCreateView hands the view back for the framework
	 * to attach, and mainView keeps it so onCreateView can return it.
	 */
	private void prepareViews(LayoutInflater inflater, ViewGroup container) {
		mainView = inflater.inflate(R.layout.fragment_contact_us_details,
				container, false);
		TextView body = (TextView) mainView
				.findViewById(R.id.contact_us_detail);
		TextView contactUslink = (TextView) mainView
				.findViewById(R.id.contact_us_link);

		TextView paragraph = (TextView) mainView.findViewById(R.id.textView1);

		paragraph.setVisibility(View.VISIBLE);
		contactUslink.setVisibility(View.VISIBLE);

		body.setText(mActivity.getResources().getString(R.string.about_us_detail));

		contactUslink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap pushes a new ContactUsFragment instance through the hosting activity.
				mActivity.pushFragments(new ContactUsFragment(), false);
			}
		});

	}
	
	
	@Override
	public String getScreenName() {
		return SCREEN_NAME;
	}
	
	
	
}
