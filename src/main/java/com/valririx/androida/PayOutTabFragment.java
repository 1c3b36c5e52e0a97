/*
 * Manages the payout tab of a wallet. It picks a layout from the payout status stored in the user
 * session, and lets the user choose a bank and submit account details, confirm an amount, and
 * request a payout. initViews binds the views and calls updateStatusView. onCreateView then fills
 * the bank spinner from bank JSON cached in the session. Each button goes through onClick, which
 * validates input before a request method sends a request through ApiClient with this fragment as
 * listener. onResponse handles replies by type, writes results into the session and switches the
 * visible layout, while MyWalletFragment's shared instance supplies the balance and is asked to
 * refresh.
 */
package com.valririx.androida;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valririx.comms.OnResponseListener;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.VerifyAmountRequest;
import unnamed.SubmitBankDetailsRequest;
import unnamed.PayoutRequest;
import unnamed.VerifyAccountResponse;
import unnamed.SaveBankDetailsResponse;
import unnamed.PayoutResponse;
import unnamed.Logger;
import unnamed.UserSession;
import unnamed.Response2;
import unnamed.Request;
import unnamed.BankComparator;

public class PayOutTabFragment extends BaseFragment implements View.OnClickListener,
        OnResponseListener {

    /**
     * Set to the fragment in onCreate, so it refers to the most recently created instance of this
     * class.
     */
    private static PayOutTabFragment instance;

    private View rootView;
    private TextView pendingText;
    private TextView blockedText;
    private TextView declinedText;
    private TextView completeBankText;
    private TextView completeAccountText;
    private TextView payoutToBankText;
    private TextView bankNameText;
    private TextView bankAccountText;
    private LinearLayout beforeVerificationLayout;
    private LinearLayout verificationPageLayout;
    private LinearLayout completeVerificationLayout;
    private LinearLayout afterVerificationLayout;
    private Button getVerifiedButton;
    private EditText accountNumberVerEdit;
    private EditText accountNameVerEdit;
    private EditText amountEdit;
    private EditText completeAmountEdit;

    /**
     * Bank and account values captured from the form by submitBankDetails and written to the
     * session by saveBankDetails once the server accepts them; they must be set before
     * saveBankDetails runs.
     */
    private String bankCode;
    private String bankName;
    private String accountName;
    private String accountNumber;
    /**
     * Re-read from the session before each request rather than cached once.
     */
    private String userId;
    private Spinner bankSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("PayOutTabFragment", "OnCreate");

        instance = this;
    }

    /**
     * Fills the bank spinner from the bank JSON stored in the session; when none is stored, no
     * adapter is set and the spinner has no selection.
     */
    private void loadBanks() {
        // load from session.
        String banks_ = UserSession.getInstance(activity).getBanksJson();
        List<BankItem> bankItems;
        if (banks_ != null) {
            bankItems = new ArrayList<BankItem>();
            try {
                // Each key of the object becomes a bank code and its string value the display
                // name, as BankItem takes them in that order.
                JSONObject bankJson = JSONObjectInstrumentation.init(banks_);
                Iterator<String> bankJsonIt = bankJson.keys();
                while (bankJsonIt.hasNext()) {
                    String key = bankJsonIt.next();
                    String val = bankJson.getString(key);
                    bankItems.add(new BankItem(key, val));
                }
            } catch (Exception e) {
                // A parse failure is logged and swallowed; banks read before the failure are kept,
                // and the list, possibly empty, is still sorted and bound below.
                Logger.debug("PAyout", e.getMessage());
            }
            Collections.sort(bankItems, new BankComparator(this));
            // The adapter shows each item through BankItem.toString, which is the bank name.
            ArrayAdapter<BankItem> spinnerArrayAdapter = new ArrayAdapter<BankItem>(activity,
                    android.R.layout.simple_spinner_item, bankItems);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            bankSpinner.setAdapter(spinnerArrayAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        // initViews must run first: it inflates rootView and binds bankSpinner, which loadBanks
        // needs.
        initViews(inflater, container);

        loadBanks();

        return rootView;
    }

    @Override
    protected String getScreenName() {
        return "Wallet_Payout";
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.checkIfCategoryMenuIsBeingShown();
    }

    /**
     * Inflates the payout layout, binds the four section layouts and their views, and routes the
     * four buttons to onClick; the save, complete and payout buttons stay local since nothing else
     * reads them.
     */
    private void initViews(LayoutInflater inflater, ViewGroup container) {

        rootView = inflater.inflate(R.layout.fragment_tab_payout, container, false);

        beforeVerificationLayout = (LinearLayout) rootView.findViewById(R.id.fragment_tab_payout_lv_before_verification);
        verificationPageLayout = (LinearLayout) rootView.findViewById(R.id.fragment_tab_payout_lv_verification_page);
        completeVerificationLayout = (LinearLayout) rootView.findViewById(R.id.fragment_tab_payout_complete_verification);
        afterVerificationLayout = (LinearLayout) rootView.findViewById(R.id.fragment_tab_payout_lv_after_verification);

        pendingText = (TextView) rootView.findViewById(R.id.fragment_tab_payout_tv_payout_pending);
        getVerifiedButton = (Button) rootView.findViewById(R.id.fragment_tab_payout_bt_get_verified);
        accountNameVerEdit = (EditText) rootView.findViewById(R.id.fragment_tab_payout_et_bank_ac_name_ver);
        accountNumberVerEdit = (EditText) rootView.findViewById(R.id.fragment_tab_payout_et_ac_no_ver);
        Button saveButton = (Button) rootView.findViewById(R.id.fragment_tab_payout_bt_save);
        payoutToBankText = (TextView) rootView.findViewById(R.id.fragment_tab_payout_tv_payout_to_bank);
        bankSpinner = (Spinner) rootView.findViewById(R.id.fragment_tab_payout_sp_select_bank);

        completeBankText = (TextView) rootView.findViewById(R.id.fragment_tab_payout_tv_payout_complete_bank);
        completeAccountText = (TextView) rootView.findViewById(R.id.fragment_tab_payout_tv_payout_complete_ac);
        completeAmountEdit = (EditText) rootView.findViewById(R.id.fragment_tab_payout_tv_payout_complete_amount);
        Button completeButton = (Button) rootView.findViewById(R.id.fragment_tab_payout_bt_complete_verification);

        bankNameText = (TextView) rootView.findViewById(R.id.fragment_tab_payout_tv_bank_name);
        bankAccountText = (TextView) rootView.findViewById(R.id.fragment_tab_payout_tv_bank_ac);
        amountEdit = (EditText) rootView.findViewById(R.id.fragment_tab_payout_et_amount_fig);
        Button payoutButton = (Button) rootView.findViewById(R.id.fragment_tab_payout_bt_payout_now);

        blockedText = (TextView) rootView.findViewById(R.id.fragment_tab_payout_tv_blocked);
        declinedText = (TextView) rootView.findViewById(R.id.fragment_tab_payout_tv_declined);

        getVerifiedButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        payoutButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);


        // set the correct initial views
        updateStatusView();
    }


    /**
     * Chooses the visible layout from the session's payout status, compared case-insensitively, so
     * "VERIFIED" picks showVerified; a status matching none of the five leaves the layouts as the
     * XML defines them.
     */
    private void updateStatusView() {
        String status = UserSession.getInstance(activity).getPayoutStatus();
        // A status of "processing" maps to the payout-available view, where the pending notice is
        // shown.
        if (status.equalsIgnoreCase("processing")) {
            showPayoutAvailable();
        } else if (status.equalsIgnoreCase("Awaiting Verification")) {
            showAwaitingVerification();
        } else if (status.equalsIgnoreCase("Verified")) {
            showVerified();
        } else if (status.equalsIgnoreCase("Blocked")) {
            showBlocked();
        } else if (status.equalsIgnoreCase("Declined")) {
            showDeclined();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_tab_payout_bt_get_verified:
                showEnterBankDetails();
                break;
            case R.id.fragment_tab_payout_bt_save:
                if (TextUtils.isEmpty(accountNameVerEdit.getText().toString())) {
                    accountNameVerEdit.setError("Please enter an account name");
                    accountNameVerEdit.requestFocus();
                } else if (TextUtils.isEmpty(accountNumberVerEdit.getText().toString()) || accountNumberVerEdit.getText().toString().length() < 10) {
                    // Reached when the number is empty or shorter than 10 characters, e.g. a
                    // 9-character entry; only length is checked, so any 10 or more characters are
                    // sent as typed.
                    accountNumberVerEdit.setError("Please enter a valid account number");
                    accountNumberVerEdit.requestFocus();
                } else {
                    submitBankDetails();
                }
                break;
            case R.id.fragment_tab_payout_bt_complete_verification:
                // The verification amount is checked for emptiness only and sent as typed.
                if (TextUtils.isEmpty(completeAmountEdit.getText().toString())) {
                    completeAmountEdit.setError("Please enter a valid amount");
                    completeAmountEdit.requestFocus();
                } else {
                    verifyAmount();
                }
                break;
            case R.id.fragment_tab_payout_bt_payout_now:
                // Checks run in order: a parsable number, then not above the wallet balance held
                // by MyWalletFragment, then at least 500. With a balance of 1200, "1500" gets the
                // insufficient-funds toast, "450" the minimum toast, and "600" is sent.
                if (TextUtils.isEmpty(amountEdit.getText().toString())
                        || !isValidNumber(amountEdit.getText().toString())) {
                    amountEdit.setError("Please enter a valid amount");
                    amountEdit.requestFocus();
                } else if (Float.parseFloat(amountEdit.getText().toString()) >
                        MyWalletFragment.getInstance().balanceAmount) {
                    showToast(activity.getString(R.string.insufficient_fund));
                } else if (Float.parseFloat(amountEdit.getText().toString()) < 500) {

                    showToast(activity.getString(R.string.payout_required_min_500N));

                } else {
                    requestPayout();
                }
                break;
        }
    }

    /**
     * Accepts whatever Float.parseFloat accepts, so "1e3" (1000) and text with surrounding spaces
     * count as valid; onClick parses the same string again for its comparisons.
     */
    private boolean isValidNumber(String text) {
        try {
            Float.parseFloat(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Shows the pre-verification section with its pending notice and the payout heading, and hides
     * the get-verified button, the entry form and the blocked and declined notices; showBlocked
     * builds on it.
     */
    private void showPayoutAvailable() {
        beforeVerificationLayout.setVisibility(View.VISIBLE);
        pendingText.setVisibility(View.VISIBLE);
        getVerifiedButton.setVisibility(View.GONE);
        verificationPageLayout.setVisibility(View.GONE);
        declinedText.setVisibility(View.GONE);
        blockedText.setVisibility(View.GONE);
        payoutToBankText.setText("Payout to my bank account");
    }

    /**
     * Swaps the pre-verification section for the bank entry form; reached from the get-verified
     * button and from showDeclined.
     */
    private void showEnterBankDetails() {
        payoutToBankText.setText("Enter your bank details");
        beforeVerificationLayout.setVisibility(View.GONE);
        verificationPageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reopens the entry form with the stored account name and number shown as hints, not text, so
     * the user must type them again to pass onClick's checks.
     */
    private void showDeclined() {
        showEnterBankDetails();
        accountNameVerEdit.setHint(UserSession.getInstance(activity).getAccountName());
        accountNumberVerEdit.setHint(UserSession.getInstance(activity).getAccountNumber());
        declinedText.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the payout-available layout and then replaces its pending notice with the blocked
     * notice, so the call must come before these two lines.
     */
    private void showBlocked() {
        showPayoutAvailable();
        pendingText.setVisibility(View.GONE);
        blockedText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the stored bank name and account number above the amount field used to complete
     * verification.
     */
    private void showAwaitingVerification() {
        completeBankText.setText(UserSession.getInstance(activity).getBankName());
        completeAccountText.setText(UserSession.getInstance(activity).getAccountNumber());
        beforeVerificationLayout.setVisibility(View.GONE);
        completeVerificationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the amount typed in the completion form with the session's user id; the reply is
     * handled in onResponse.
     */
    private void verifyAmount() {

        String amountverify = completeAmountEdit.getText().toString();
        Logger.info("PayoutTabFragment", " amountverify:" + amountverify);

        userId = UserSession.getInstance(activity).getUserId();

        ApiClient.sendRequest(activity, activity.getValidServiceInstance(), this,
                new VerifyAmountRequest(userId, amountverify));
    }

    /**
     * Hides every earlier section and shows the payout section with the stored bank name and
     * account number; onResponse also calls it after a successful verification.
     */
    private void showVerified() {
        beforeVerificationLayout.setVisibility(View.GONE);
        verificationPageLayout.setVisibility(View.GONE);
        completeVerificationLayout.setVisibility(View.GONE);
        afterVerificationLayout.setVisibility(View.VISIBLE);
        bankNameText.setText(UserSession.getInstance(activity).getBankName());
        bankAccountText.setText(UserSession.getInstance(activity).getAccountNumber());
        bankNameText.setText(UserSession.getInstance(activity).getBankName());
    }

    /**
     * Sends a payout request for the typed amount to the bank id stored in the session; onClick
     * has already checked the amount against the balance and the 500 minimum.
     */
    private void requestPayout() {

        String amountpayout = amountEdit.getText().toString();
        Logger.info("PayoutTabFragment", " amountpayout:" + amountpayout);

        userId = UserSession.getInstance(activity).getUserId();
        String bankId = UserSession.getInstance(activity).getBankId();

        ApiClient.sendRequest(activity, activity.getValidServiceInstance(), this,
                new PayoutRequest(userId, bankId, amountpayout));
    }

    /**
     * Reads the form and the selected bank into the fields, then sends them with the user's full
     * name and id; the fields are kept so saveBankDetails can store them when the reply succeeds.
     */
    private void submitBankDetails() {

        accountName = accountNameVerEdit.getText().toString();
        accountNumber = accountNumberVerEdit.getText().toString();
        try {
            // getSelectedItem returns null when the spinner has no items or no adapter; the
            // exception is then logged, bankName and bankCode keep their earlier values (null if
            // never set), and the request is still sent.
            bankName = bankSpinner.getSelectedItem().toString();
            bankCode = ((BankItem) bankSpinner.getSelectedItem()).bankCode;
        } catch (NullPointerException e) {
            Logger.error("PayOutTabFragment", e.getMessage(), e);
        }
        Logger.info("PayoutTabFragment", "acname:" + accountName + " amount:"
                + accountNumber + " bank_name:" + bankName + " bank_code:"
                + bankCode);

        userId = UserSession.getInstance(activity).getUserId();
        // The name sent is the first name, a space, then the last name.
        String name = UserSession.getInstance(activity).getFirstName()
                + " " + UserSession.getInstance(activity).getLastName();
                
        ApiClient.sendRequest(activity, activity.getValidServiceInstance(), this,
                new SubmitBankDetailsRequest(bankName, bankCode, accountName, accountNumber, name, userId));

    }

    /**
     * Writes the submitted bank details into the session, asks the wallet fragment to reload its
     * details, and returns to the payout-available view.
     */
    private void saveBankDetails() {
        UserSession.getInstance(activity).setAccountName(accountName);
        UserSession.getInstance(activity).setAccountNumber(accountNumber);
        UserSession.getInstance(activity).setBankName(bankName);
        UserSession.getInstance(activity).setBankCode(bankCode);
        MyWalletFragment.getInstance().fetchWalletDetails();
        showPayoutAvailable();
    }

    @Override
    public void onResponse(Response2 response, Request request) {
        if (response instanceof SaveBankDetailsResponse) {
            SaveBankDetailsResponse response_ = (SaveBankDetailsResponse) response;
            if (response_.hasError()) {
                showToast(activity.getString(R.string.error_try_again));
            } else {
                saveBankDetails();
            }
        }
        if (response instanceof PayoutResponse) {
            PayoutResponse response_ = (PayoutResponse) response;
            if (response_.hasError()) {
                showToast(activity.getString(R.string.error_try_again));
            } else {
                // The amount is read for the toast before the field is cleared on the next line,
                // e.g. "1000" yields "Payout Request for 1000 Successful".
                showToast("Payout Request for " + amountEdit.getText().toString() + " Successful");
                amountEdit.setText("");
                // Refreshes the wallet balance, which is the value onClick checks later payouts
                // against.
                MyWalletFragment.getInstance().refreshBalance(true);
            }
        }
        if (response instanceof VerifyAccountResponse) {
            VerifyAccountResponse response_ = (VerifyAccountResponse) response;
            if (response_.hasError()) {
                showToast(activity.getString(R.string.error_try_again));
            } else {
                showToast(activity.getString(R.string.toast_account_verified));
                // Stores "Verified" so a later updateStatusView picks showVerified, the same view
                // shown next.
                UserSession.getInstance(activity).setPayoutStatus("Verified");
                MyWalletFragment.getInstance().fetchWalletDetails();
                showVerified();
            }
        }
    }

    /**
     * A bank choice for the spinner, with the code taken from a JSON key and the name from its
     * value.
     */
    public class BankItem {
        public final String bankCode;
        public final String bankName;

        public BankItem(String bankCode, String bankName) {
            super();
            this.bankCode = bankCode;
            this.bankName = bankName;
        }

        @Override
        public String toString() {
            return this.bankName;
        }

    }

}
