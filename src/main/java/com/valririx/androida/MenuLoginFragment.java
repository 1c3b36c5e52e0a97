/*
 * Adapts the shared login screen to the landing activity's fragment stack. Argument flags choose
 * its behavior: "isFromLogin" hides the action bar buttons while it is shown and skips the
 * checkout step afterwards, and "is_direct_login" selects checkout mode. A login result that
 * arrives while the fragment is paused is kept and replayed in onResume. On success it pops
 * itself, saves the user details and may start LoginStarter. It then refreshes the profile icon
 * and, outside the login entry, moves on to checkout step two. setUserManager must be called
 * before a login succeeds.
 */
package com.valririx.androida;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valririx.androida.fragment.LoginFragment;
import com.valririx.androida.model.UserDetails;
import com.valririx.androida.service.WebRequestService;

import unnamed.PhoneVerificationUtil;
import unnamed.UserManager;
import unnamed.LoginStarter;

public class MenuLoginFragment extends LoginFragment {

	private UserManager userManager;
	private boolean paused = false;
	/**
	 * Holds a login result that arrived while paused; onResume replays it and then clears it.
	 */
	private UserDetails pendingUserDetails = null;
	private boolean isFromLogin;
    private boolean isDirectLogin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			isFromLogin = getArguments().getBoolean("isFromLogin", false);
            isDirectLogin = getArguments().getBoolean("is_direct_login", false);
		}
	}

	/**
	 * Acts only when opened from login. Any missing view throws, and the empty catch then leaves
	 * the remaining buttons unchanged.
	 */
	private void setActionBarItemsVisible(boolean setToVisible) {
		if (isFromLogin && getHostActivity() != null) {
			final ActionBar supportActionBar = getLandingActivity().getSupportActionBar();
			final View customView = supportActionBar != null ? supportActionBar.a() : null;
			if (customView != null) {
				try {

					if (!setToVisible) {
						customView.findViewById(R.id.actionbar_home_fragment_ib_cartbutton).setVisibility(View.GONE);
						customView.findViewById(R.id.actionbar_home_fragment_ib_menubutton).setVisibility(View.INVISIBLE);
						customView.findViewById(R.id.actionbar_home_fragment_ib_profilebutton).setVisibility(View.GONE);
						customView.findViewById(R.id.actionbar_home_fragment_ib_searchbutton).setVisibility(View.GONE);
						customView.findViewById(R.id.textview_to_hold_number_of_items_in_cart).setVisibility(View.GONE);
					} else {
						customView.findViewById(R.id.actionbar_home_fragment_ib_cartbutton).setVisibility(View.VISIBLE);
						customView.findViewById(R.id.actionbar_home_fragment_ib_menubutton).setVisibility(View.VISIBLE);
						customView.findViewById(R.id.actionbar_home_fragment_ib_profilebutton).setVisibility(View.VISIBLE);
						customView.findViewById(R.id.actionbar_home_fragment_ib_searchbutton).setVisibility(View.VISIBLE);
						final TextView cartItemCountTextView = (TextView) customView.findViewById(R.id.textview_to_hold_number_of_items_in_cart);

						// The cart badge comes back only if it holds text, so an empty badge stays
						// hidden.
						if (cartItemCountTextView != null && !TextUtils.isEmpty(cartItemCountTextView.getText())) {
							cartItemCountTextView.setVisibility(View.VISIBLE);
						}
					}

				} catch (NullPointerException e) {
				}
			}
		}
	}

	private LandingScreenActivity getLandingActivity() {
        return landingActivity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Restores the action bar buttons that onResume hid.
		setActionBarItemsVisible(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        landingActivity.hideUnverifiedNotification();
        createView(inflater, container);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		paused = false;
        // Landscape menu is turned off while this fragment is shown; onDestroyView turns it back
        // on.
        landingActivity.isLandscapeMenuAllowedForFragment = false;
        landingActivity.checkIfCategoryMenuIsBeingShown();
		setActionBarItemsVisible(false);

		if (pendingUserDetails != null) {
			onUserDetailsReceived(pendingUserDetails);
			pendingUserDetails = null;
		}
	}

	@Override
	protected String getScreenName() {
		// Checkout mode, meaning direct login, gives "Login_Screen"; any other entry gives
		// "CheckOut_Step1_Login".
		return (isCheckoutMode()) ? "Login_Screen" : "CheckOut_Step1_Login";
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        landingActivity.isLandscapeMenuAllowedForFragment = true;
	}

	@Override
	public void onUserDetailsReceived(UserDetails userDetails) {
		// The email field is cleared at once, even when the result itself is deferred.
		emailInput.setText("");
		if (paused) {
			pendingUserDetails = userDetails;
		} else {
			// Close current fragment
            landingActivity.popCurrentFragment(true);
			// userManager is null unless setUserManager was called first.
			userManager.saveUserDetails(userDetails);
            // LoginStarter runs only for a direct login on a verified phone when the presenter has
            // no active session.
            if(PhoneVerificationUtil.isPhoneVerified(getContext()) && isDirectLogin && !getPresenter().isSessionActive()){
                LoginStarter loginStarter = new LoginStarter(getHostActivity());
                loginStarter.start(true);
            }
			updateSignInButton();
            setupFacebookLogin();
		}
	}

	public void setupFacebookLogin(){
		// Runs after every successful login. Unless the fragment was opened from login, the top
		// fragment is replaced with checkout step two.
		if(!isFromLogin){
			//Pop this fragment
            landingActivity.popCurrentFragment();
            landingActivity.pushFragments(new CheckOutStepTwoFragment(), false);
		}
	}

    @Override
    protected WebRequestService getWebService() {
        return landingActivity.getValidServiceInstance();
    }

    @Override
    protected FragmentActivity getHostActivity() {
        return landingActivity;
    }

    @Override
    protected boolean isCheckoutMode() {
        if (getArguments() != null) {
            // The flag is re-read from the arguments on each call, so it follows the current
            // arguments.
            isDirectLogin = getArguments().getBoolean("is_direct_login", false);
        }
        return isDirectLogin;
    }

    public void updateSignInButton() {
        landingActivity.updatePRofileIcon();

    }

    public void setUserManager(UserManager userManager){
        this.userManager = userManager;
    }

}
