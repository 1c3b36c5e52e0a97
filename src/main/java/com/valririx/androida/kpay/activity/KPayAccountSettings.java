/*
 * Screen that shows the user's linked payment account and lets them reset it. The screen shows the
 * email, the upper-cased name, the masked number, and either the bank name or the card expiry.
 * Tapping the reset link sends an account lookup for the first account in the session's list. A
 * lookup response opens the reset screen with the returned reference, while a
 * registration-required error restores the session and jumps to registration; everything else
 * falls through to KPayBase handling. An optional message given at construction is shown once as
 * an alert when views are bound.
 */
package com.valririx.androida.kpay.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.comms.response.kpay.KPayErrorResponse;
import com.valririx.androida.kpay.PriraLorSession;
import com.valririx.comms.OnResponseListener;

import unnamed.AccountLookupRequest;
import unnamed.AccountLookupResponse;
import unnamed.RequestSender;
import com.valririx.androida.utils.AlertUtils;
import unnamed.KPayAccount;
import unnamed.KPayUserInfo;
import unnamed.KPayUtils;
import com.valririx.comms.WebserviceRequest;
import com.valririx.comms.WebServiceResponse;
import com.valririx.androida.utils.UserPreferences;

public class KPayAccountSettings extends KPayBase implements View.OnClickListener, OnResponseListener {

    /**
     * Screen to return to on back; null makes goBack fall back to KPayBase's exit flow.
     */
    private KPayBase previousScreen = null;
    /**
     * One-shot alert text; bindViews shows it when non-empty and then empties it, so a later bind
     * does not show it again.
     */
    private String message = "";

    public KPayAccountSettings(KPayBase previous, String message) {
        previousScreen = previous;
        this.message = message;
    }

    /**
     * Constructor with no pending alert; the empty string is skipped by the isEmpty check in
     * bindViews.
     */
    public KPayAccountSettings(KPayBase previous) {
        this(previous, "");
    }

    @Override
    public String getScreenName() {
        return "account_settings";
    }

    @Override
    public void bindViews() {

        KPayUserInfo kPayState = PriraLorSession.getInstance().getState();

        TextView userEmailView = (TextView) container.findViewById(R.id.tv_kpay_account_settings_userEmail);
        TextView nameView = (TextView) container.findViewById(R.id.tv_kpay_account_settings_bank_name);
        TextView accountView = (TextView) container.findViewById(R.id.tv_kpay_account_settings_account_name);
        TextView numberView = (TextView) container.findViewById(R.id.tv_kpay_account_settings_account_number);
        TableRow bankRow = (TableRow) container.findViewById(R.id.tr_bank_name);
        TableRow bankDividerRow = (TableRow) container.findViewById(R.id.tr_bank_name_divider);

        TableRow tr_card_expiry_kpay_account_settings = (TableRow) container.findViewById(R.id.tr_kpay_account_settings_card_expire);
        TableRow tr_card_expiry_kpay_account_settings_divider = (TableRow) container.findViewById(R.id.tr_kpay_account_settings_card_expire_divider);
        TextView tv_account_name_kpay_account_settings_title = (TextView) container.findViewById(R.id.tv_kpay_account_settings_account_name_title);
        TextView tv_account_number_kpay_account_settings_title = (TextView) container.findViewById(R.id.tv_kpay_account_settings_account_number_title);

        TextView tv_card_expire_kpay_account_settings = (TextView) container.findViewById(R.id.tv_kpay_account_settings_card_expire);


        // With no account, the rows and labels keep what the layout defines and only the reset
        // link is wired below.
        if (kPayState.hasAccount()) {

            KPayAccount kPayAccount = kPayState.getAccount();


            userEmailView.setText(UserPreferences.getInstance(context).getEmail());
            accountView.setText(kPayAccount.getName().toUpperCase());
            numberView.setText(KPayUtils.maskAccountNumber(kPayAccount.getAccountNumber()));

            // Card accounts hide the bank rows, relabel the name and number titles for a card and
            // show the expiry row; bank accounts do the reverse, and each branch sets both row
            // groups explicitly so neither relies on layout defaults.
            if (kPayAccount.isCard()) {

                bankRow.setVisibility(View.GONE);
                bankDividerRow.setVisibility(View.GONE);


                tv_account_name_kpay_account_settings_title.setText(R.string.card_name);
                tv_account_number_kpay_account_settings_title.setText(R.string.card_ending_with);
                tr_card_expiry_kpay_account_settings.setVisibility(View.VISIBLE);
                tr_card_expiry_kpay_account_settings_divider.setVisibility(View.VISIBLE);
                tv_card_expire_kpay_account_settings.setText(kPayAccount.getCardExpiry());
            } else {
                bankRow.setVisibility(View.VISIBLE);
                bankDividerRow.setVisibility(View.VISIBLE);
                nameView.setText(kPayAccount.getBankName());
                tv_account_name_kpay_account_settings_title.setText(R.string.account_name);
                tv_account_number_kpay_account_settings_title.setText(R.string.account_number);
                tr_card_expiry_kpay_account_settings.setVisibility(View.GONE);
                tr_card_expiry_kpay_account_settings_divider.setVisibility(View.GONE);
            }
        }

        TextView changeBankView = (TextView) container.findViewById(R.id.reset_account);
        changeBankView.setOnClickListener(this);

        // Clearing message after the alert keeps any later bindViews call from repeating it.
        if (!TextUtils.isEmpty(message)) {
            AlertUtils.showAlert(context, message, null);
            message = "";
        }
    }

    @Override
    public void goBack() {
        // back to the previous screen, instead of exiting
        if (previousScreen != null) {
            fragment.showPage(previousScreen);
        } else {
            // No previous screen: KPayBase.goBack runs exitFlow, which either finishes the session
            // or reports the payment.
            super.goBack();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_account:

                // Hide any earlier bank error before a new lookup so stale text is not shown while
                // the request runs.
                TextView errorView = (TextView) container.findViewById(R.id.account_settings_bank_error);
                errorView.setVisibility(View.GONE);

                KPayUserInfo kPayState = PriraLorSession.getInstance().getState();
                // Always looks up index 0 of the session's account list, so the list must hold at
                // least one account.
                KPayAccount kPayAccount = kPayState.getAccountList().getAccounts().get(0);
                AccountLookupRequest request = new AccountLookupRequest(kPayAccount.getId());
                // This screen is the listener, so the answer comes back through onResponse below.
                RequestSender.send(context, fragment.mActivity.getValidServiceInstance(), this, request);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kpay_accountsettings;
    }


    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        // A lookup result opens the reset screen, passing this screen as its previous page, the
        // phone number from the original request and the returned reference as the redirect link;
        // the return skips the base handling.
        if (response instanceof AccountLookupResponse) {
            String redirectLink = ((AccountLookupResponse) response).getData().getReference();

            AccountLookupRequest lookupRequest = ((AccountLookupRequest) request);

            KPayResetAccount accountResetScreen = new KPayResetAccount(this, lookupRequest.getPhoneNumber(), redirectLink);
            fragment.showPage(accountResetScreen);
            return;
        }

        if (response instanceof KPayErrorResponse) {
            KPayErrorResponse errorResponse = (KPayErrorResponse) response;

            switch (errorResponse.getErrorType()) {

                case REGISTRATION_REQUIRED:
                    // restoreSession runs before the jump so the registration screen starts on the
                    // restored session state.
                    PriraLorSession.getInstance().restoreSession();
                    fragment.showPageByClass(KPayRegistrationStepOneTwo.class);
                    break;
                default:
                    // Other error types and any non-error response go to KPayBase.onResponse,
                    // which handles redirects, suspension, outages and payment reports.
                    super.onResponse(response, request);
                    break;
            }
        } else {
            super.onResponse(response, request);
        }
    }


}
