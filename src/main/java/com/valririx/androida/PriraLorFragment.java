/*
 * Hosts a flow of KPayBase pages inside one fragment and swaps them in place as the user moves
 * through wallet screens. The first page is chosen by a type string: the "class" argument, the
 * saved "screen" state, or "" if both are empty. An unknown type clears the back stack to home and
 * yields no view; onResume then pops this fragment because no page is current. Pages move on by
 * calling showPage or showPageByClass, which replace the root view's only child and update
 * currentPage. Back, resume and pause are forwarded to currentPage, and pause records its screen
 * name as the next page type.
 */
package com.valririx.androida;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valririx.androida.kpay.PriraLorSession;
import com.valririx.androida.kpay.activity.KPayAccountSettings;
import com.valririx.androida.kpay.activity.KPayBase;
import com.valririx.androida.kpay.activity.KPayCompletePurchase;
import com.valririx.androida.kpay.activity.KPayInOut;
import com.valririx.androida.kpay.activity.KPayRegistrationStepOneTwo;
import com.valririx.androida.kpay.activity.KPayRegistrationStepThree;
import com.valririx.androida.kpay.activity.KPayResetAccount;
import com.valririx.androida.kpay.activity.KPayUSSDPayment;
import com.valririx.androida.kpay.activity.KPayUnderValririxProtection;
import com.valririx.androida.kpay.activity.KPayWelcome;
import com.valririx.androida.ui.base.BaseFragment;

import unnamed.OtpInfo;

public class PriraLorFragment extends BaseFragment {

    private KPayBase currentPage;
    private String pageType = "";
    private KPayBase.ExitListener listener = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            pageType = getArguments().getString("class");
        }

        if (savedInstanceState != null) {
            // Saved state overrides the "class" argument when the fragment is recreated.
            pageType = savedInstanceState.getString("screen");
        }

        // A missing key yields null; switching on a null String throws, so it is replaced with "".
        if (TextUtils.isEmpty(pageType)) {
            pageType = "";
        }

        // Shares the activity's service with the session singleton that the pages use.
        PriraLorSession.getInstance().setWebRequestService(mActivity.getValidServiceInstance());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        KPayBase newPage = null;


        switch (pageType) {
            case "wallet":
                newPage = new KPayInOut(getArguments());
                break;
            case "registration":
                // With no session yet, registration starts at the welcome page; otherwise it
                // starts at steps one and two.
                if (PriraLorSession.getInstance().getCurrentSession() == null) {
                    newPage = new KPayWelcome(getArguments());
                } else {
                    newPage = new KPayRegistrationStepOneTwo(getArguments());
                }
                break;
            case "otp":
                // Requires session state with OtpInfo already set; the page is built from its
                // phone number and reference.
                OtpInfo otpInfo = PriraLorSession.getInstance().getState().getOtpInfo();
                newPage = new KPayRegistrationStepThree(otpInfo.getPhoneNumber(), otpInfo.getReference(), true);
                break;
            case "payment":
                newPage = new KPayCompletePurchase();
                break;
            case "ussd":
                newPage = new KPayUSSDPayment();
                break;
            case "reset":
                // The "account_id" argument is passed as KPayResetAccount's second argument.
                String error = getArguments() == null ? "" : getArguments().getString("account_id");
                String transactionId = getArguments() == null ? "" : getArguments().getString("transaction_id");

                newPage = new KPayResetAccount(null, error, transactionId);
                break;
            case "account_settings":
                error = getArguments() == null ? "" : getArguments().getString("error_msg");
                newPage = new KPayAccountSettings(null, error);
                break;
            case "underprotection":
            	newPage = new KPayUnderValririxProtection();
            	break;
            default:
                break;
        }

        if (newPage != null) {
            View v = inflater.inflate(newPage.getLayoutId(), container, false);
            newPage.attach(this, (ViewGroup) v);
            newPage.trackView();
            currentPage = newPage;
            return v;
        }

        // Returning no view leaves currentPage null, so onResume will pop this fragment.
        mActivity.clearBackStackToHome();
        return null;
    }

    public synchronized void showPage(KPayBase page) {
        showPageWithArgs(page, null);
    }

    /**
     * getView() is the root built in onCreateView and must exist and be a ViewGroup. Here the
     * payload is set after attach, while showPageByClassWithArgs sets it before attach, so a page
     * that reads its payload during attach only sees it on the by-class path.
     */
    public synchronized void showPageWithArgs(KPayBase page, Object args) {
        ViewGroup container = (ViewGroup) getView();
        container.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(page.getLayoutId(), container, false);
        container.addView(v);
        page.attach(this, (ViewGroup) v);
        if(args != null){
            page.setPayload(args);
        }
        page.trackView();
        currentPage = page;
    }

    /**
     * The current fragment can be popped first. A null requestCode starts the activity without
     * expecting a result, and any result goes to the host activity, not to this fragment.
     */
    public synchronized void launchActivity(Bundle args, Class<?> activity, Integer requestCode, boolean popFragment) {
    	if(popFragment){
    		mActivity.popCurrentFragment(PriraLorFragment.class.getName());
    	}
    	Intent intent = new Intent(mActivity, activity);
        if (args != null) {
            intent.putExtras(args);
        }
    	if(requestCode != null){
    		mActivity.startActivityForResult(intent, requestCode);
    	} else {
    		mActivity.startActivity(intent);
    	}
    }

    public synchronized void showPageByClass(Class<? extends KPayBase> pageClass) {
        showPageByClassWithArgs(pageClass, null);
    }
    public synchronized void showPageByClassWithArgs(Class<? extends KPayBase> pageClass, Object args) {
        ViewGroup container = (ViewGroup) getView();
        container.removeAllViews();

        try {
            // Needs an accessible no-argument constructor. If that fails, the stack trace is
            // printed, the container stays empty and currentPage keeps the old page.
            KPayBase newInstance = pageClass.newInstance();
            if (args != null) {
                newInstance.setPayload(args);
            }
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(newInstance.getLayoutId(), container, false);
            container.addView(v);
            newInstance.attach(this, (ViewGroup) v);
            newInstance.trackView();
            currentPage = newInstance;
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void refreshPage() {
        if (currentPage != null) {
            currentPage.exitFlow();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (currentPage != null) {
            currentPage.goBack();
        }
        // Back is always consumed here, even when no page is current.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.hideSlidingMenu();
        if (currentPage != null) {
            currentPage.onStart();
        } else {
            // No current page, for example after clearCurrentPage or an unknown type, removes this
            // fragment when it resumes.
            mActivity.popCurrentFragment(PriraLorFragment.class.getName());
        }
    }

    @Override
    public String getScreenName() {
        return "Valririx_Pay";
    }

    @Override
    public void onPause() {
        if (currentPage != null) {
            currentPage.onPrepare();
            // The page's screen name becomes pageType, so it should match one of the switch cases
            // in onCreateView.
            pageType = currentPage.getScreenName();
        }
        super.onPause();
    }

    public void showDefaultPageIfNeeded() {
        // Shows the wallet page unless the current page is "registration", or it is "otp" while
        // the session has no state or needs no OTP. For example, an "otp" page with OTP still
        // required is replaced, and a null page always is.
        if ((currentPage == null || !currentPage.getScreenName().equals("registration")) &&
                (currentPage == null || !currentPage.getScreenName().equals("otp") || PriraLorSession.getInstance().getState() != null
                        && PriraLorSession.getInstance().getState().isOtpRequired())) {
            showPage(new KPayInOut());
        }
    }

    public void clearCurrentPage() {
        currentPage = null;
    }

    public KPayBase.ExitListener getListener() {
        return listener;
    }

    public void setListener(KPayBase.ExitListener listener) {
        this.listener = listener;
    }
}
