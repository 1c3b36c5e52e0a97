/*
 * Shows the contact-us text, either from the "data" argument or, when that is null, by sending a
 * ContactUsRequest whose reply goes to the shared ContactUsFragment.
 */
package com.valririx.androida;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.AppUtils;
import unnamed.CartTotalsService;
import unnamed.ContactUsRequest;
import unnamed.Logger;

public class ContactUsDetailsFragment extends BaseFragment{

    private View rootView;
    private static ContactUsDetailsFragment instance;
    private TextView detailsText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        instance = this;
	}

    @Override
    protected String getScreenName(){
        return "Contact_Us";
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        initViews(inflater, container);
        Logger.d("", " onCreate is called ");
        // Arguments must have been set before display. ContactUsFragment always supplies a bundle,
        // sometimes with a null "data" value.
        String data = getArguments().getString("data");
        if(data == null ){
            ContactUsRequest request = new ContactUsRequest();
            // The reply goes to ContactUsFragment.getInstance(), not to this fragment, so the text
            // is not set here on this path.
            CartTotalsService.send(mainActivity,mainActivity.getValidServiceInstance(), ContactUsFragment.getInstance() ,request);
        }else {
            detailsText.setText(AppUtils.formatText(data));
        }
        Logger.d("", " onCreateView is called ");
        return rootView;
    }



    private void initViews(LayoutInflater inflater, ViewGroup container) {
    	rootView = inflater.inflate(R.layout.fragment_contact_us_details,container, false);
        detailsText = (TextView) rootView.findViewById(R.id.fragment_contact_us_details);
    }
    
    
}
