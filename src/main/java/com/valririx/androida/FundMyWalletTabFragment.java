/*
 * Shows the wallet top-up screen. It has three collapsible sections, where opening one closes the
 * other two, plus two buttons that open the web payment activity. Both buttons start that activity
 * for a result, and onActivityResult reacts by request code. For code 777 it parses the returned
 * JSON, reports the paid amount and refreshes the wallet balance. For code 7743 it schedules a
 * delayed balance refresh through BalanceRefreshTask.
 */
package com.valririx.androida;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.BalanceRefreshTask;
import unnamed.Logger;
import unnamed.MoneyFormatter;
import unnamed.UserSession2;

public class FundMyWalletTabFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Assigned in onCreate, so it points at the most recently created instance of this fragment.
	 */
	private static FundMyWalletTabFragment instance = null;

	private View rootView;

	private TextView atmTitle, cashDepositTitle, quicktellerTitle;
	private RelativeLayout atmDetails, cashDepositDetails, quicktellerDetails;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		initViews(inflater, container);
		// Applied to the host activity's window each time the view is created, so the window pans
		// instead of resizing when the keyboard opens.
		hostActivity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.info("FundMyWallet", "OnResume");
	}

	@Override
	protected String getScreenName() {
		return "Fund_Wallet";
	}

	private void initViews(LayoutInflater inflater, ViewGroup container) {

		rootView = inflater.inflate(R.layout.fragment_tab_fund_my_wallet,
				container, false);
		ImageButton btnWebPayment = (ImageButton) rootView.findViewById(R.id.fragment_tab_fund_my_wallet_paydirect_btn);
		Button btnQuicktellerPayOnline = (Button) rootView.findViewById(R.id.fragment_tab_fund_my_wallet_bt_quickteller_pay_online);

		TextView txtvwCashDepositEmail, txtvwQuicktellerEmail;
		txtvwCashDepositEmail = (TextView) rootView
				.findViewById(R.id.fragment_tab_fund_my_wallet_tv_cash_deposit_email);
		txtvwQuicktellerEmail = (TextView) rootView
				.findViewById(R.id.fragment_tab_fund_my_wallet_tv_quickteller_email);

		atmDetails = (RelativeLayout) rootView
				.findViewById(R.id.fragment_tab_fund_my_wallet_lv_atm_details);
		cashDepositDetails = (RelativeLayout) rootView
				.findViewById(R.id.fragment_tab_fund_my_wallet_lv_cash_deposit_details);
		quicktellerDetails = (RelativeLayout) rootView
				.findViewById(R.id.fragment_tab_fund_my_wallet_lv_quickteller_details);

		atmTitle = (TextView) rootView
				.findViewById(R.id.fragment_tab_fund_my_wallet_tv_atm);
		cashDepositTitle = (TextView) rootView
				.findViewById(R.id.fragment_tab_fund_my_wallet_tv_cash_deposit);
		quicktellerTitle = (TextView) rootView
				.findViewById(R.id.fragment_tab_fund_my_wallet_tv_quickteller);

		atmTitle.setOnClickListener(this);
		cashDepositTitle.setOnClickListener(this);
		quicktellerTitle.setOnClickListener(this);
		btnQuicktellerPayOnline.setOnClickListener(this);
		btnWebPayment.setOnClickListener(this);

		// Both email labels are filled only when the session holds an email; otherwise they keep
		// their layout text.
		if (UserSession2.getInstance(hostActivity).getUserEmail() != null) {
			txtvwQuicktellerEmail.setText(UserSession2.getInstance(hostActivity)
					.getUserEmail());
			txtvwCashDepositEmail.setText(UserSession2.getInstance(hostActivity)
					.getUserEmail());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; cancelled or failed ones are ignored.
        if (resultCode == Activity.RESULT_OK) {
        	JSONObject json;
            switch (requestCode) {
            case 777:
            	if(data != null){
            		try{
            			// Expects the "web_html_response" extra to hold JSON text; a parse failure
            			// is only logged, and the user sees no message.
            			json = new JSONObject(data.getStringExtra("web_html_response"));

            			boolean error = json.getBoolean("IsError");
            			if(error){
            				showMessage(getString(R.string.toast_unable_to_complete));
            				Logger.info("FundMyWalletTabFragment", "Error msg: " + json.getString("StatusText"));
            			} else {
            				JSONObject juno = json.getJSONObject("InterSwitch");
            				String tmp = juno.getString("Amount");
            				// The last two characters are dropped before parsing, so "150000"
            				// becomes "1500" and then 1500.0. Only JSONException is caught, so a
            				// shorter or non-numeric value throws out of this method.
            				double dbl = Double.valueOf(tmp.substring(0, tmp.length() - 2));
            				showMessage("You have paid in " + MoneyFormatter.format(dbl) + " to your KWallet account");
            				MyWalletFragment.getInstance().refreshBalance(true);
            			}
            		} catch (JSONException e) {
            			Logger.info("FundMyWalletTabFragment", "Error parsing paydirect response to json " + e.getMessage());
            		}
            	}

                break;
            case 7743:
            	//set delay timer to run refresh after 5 seconds
            	Handler handler = new Handler();
            	// The Handler binds to the current thread's looper, which is the main thread in
            	// onActivityResult, so the refresh task runs there after the delay.
            	handler.postDelayed(new BalanceRefreshTask(this), 5000L);
            	break;
            default:
            	break;
            }
        }
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.fragment_tab_fund_my_wallet_paydirect_btn:
			String custId = UserSession2.getInstance(hostActivity).getCustomerId();
			// Query string appended to AppState.PAYMENT_BASE_URL; the customer id fills
			// customerId, emailAddress and the last segment of the redirect path.
			String urlString = "paymentCode=" + AppState.PAYMENT_CODE + "&amount="
					+ "&mobilenumber=" + UserSession2.getInstance(hostActivity).getMobileNumber()
					+ "&ispopup=true" + "&customerId=" + custId + "&emailAddress=" + custId
					+ "&site=shop.example" + "&redirectUrl=" + AppState.REDIRECT_BASE_URL +
					"/kcid/" + custId;
			Intent intent = new Intent(hostActivity, FundQuicktellerWebActivity.class);
			intent.putExtra("url",
					AppState.PAYMENT_BASE_URL + urlString);
			// Started from the host activity rather than from the fragment, so onActivityResult
			// here sees code 777 only if the activity passes its results on.
			hostActivity.startActivityForResult(intent, 777);
			break;
		case R.id.fragment_tab_fund_my_wallet_tv_atm:
			// Works as an accordion: tapping an open section closes it, while opening one hides
			// the other two and sets its chevron up and theirs down. The other two titles below
			// follow the same pattern.
			if (atmDetails.getVisibility() == View.VISIBLE) {
				atmDetails.setVisibility(View.GONE);
				atmTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_down,
						0);

			} else {
				atmDetails.setVisibility(View.VISIBLE);
				cashDepositDetails.setVisibility(View.GONE);
				quicktellerDetails.setVisibility(View.GONE);
				atmTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_chevron_up, 0);
				cashDepositTitle.setCompoundDrawablesWithIntrinsicBounds(0,
						0, R.drawable.icon_chevron_down, 0);
				quicktellerTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_chevron_down, 0);

			}

			break;

		case R.id.fragment_tab_fund_my_wallet_tv_cash_deposit:
			if (cashDepositDetails.getVisibility() == View.VISIBLE) {
				cashDepositDetails.setVisibility(View.GONE);
				cashDepositTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_chevron_down, 0);

			} else {
				atmDetails.setVisibility(View.GONE);
				cashDepositDetails.setVisibility(View.VISIBLE);
				quicktellerDetails.setVisibility(View.GONE);
				atmTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_chevron_down, 0);
				cashDepositTitle.setCompoundDrawablesWithIntrinsicBounds(0,
						0, R.drawable.icon_chevron_up, 0);
				quicktellerTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_chevron_down, 0);
			}

			break;

		case R.id.fragment_tab_fund_my_wallet_tv_quickteller:

			if (quicktellerDetails.getVisibility() == View.VISIBLE) {
				quicktellerDetails.setVisibility(View.GONE);
				quicktellerTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_chevron_down, 0);
			} else {
				atmDetails.setVisibility(View.GONE);
				cashDepositDetails.setVisibility(View.GONE);
				quicktellerDetails.setVisibility(View.VISIBLE);
				atmTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_chevron_down, 0);
				cashDepositTitle.setCompoundDrawablesWithIntrinsicBounds(0,
						0, R.drawable.icon_chevron_down, 0);
				quicktellerTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_chevron_up, 0);
			}
			break;

		case R.id.fragment_tab_fund_my_wallet_bt_quickteller_pay_online:
			Intent intent2 = new Intent(hostActivity, FundQuicktellerWebActivity.class);
			intent2.putExtra("url",
					"http://www.quickteller.com/merchant");
			// Like the 777 request, code 7743 reaches onActivityResult here only through the host
			// activity.
			hostActivity.startActivityForResult(intent2, 7743);
			break;
		}
	}
}
