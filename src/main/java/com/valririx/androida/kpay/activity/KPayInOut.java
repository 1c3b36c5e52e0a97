/*
 * This page runs through two requests whose answers come back to onResponse. When the shared
 * PriraLorSession has no account yet, bindViews looks the account up by the stored e-mail; the
 * answer is stored in the session and leads to the invoices request. The invoices answer is stored
 * as wallet info and drawn by bindWallet. Because the session singleton keeps the state and the
 * wallet between visits, a later visit draws the stored wallet at once and then refreshes it. A
 * registration-required error switches to the welcome page, and every other answer goes to
 * KPayBase.
 */
package com.valririx.androida.kpay.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.comms.response.data.Transaction;
import com.valririx.androida.comms.response.kpay.KPayErrorResponse;
import com.valririx.androida.kpay.PriraLorSession;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import unnamed.AccountLookupRequest;
import unnamed.AccountLookupResponse;
import unnamed.RequestSender;
import unnamed.InvoicesRequest;
import unnamed.InvoicesResponse;
import unnamed.KPayUserInfo;
import unnamed.ProtectionHistoryAdapter;
import unnamed.WalletState;

/**
 * The KPay wallet page: the customer's account, its balance and the money in and out, as last
 * loaded while they load again. A customer without an account is welcomed to open one.
 */
public class KPayInOut extends KPayBase implements OnResponseListener {

    public KPayInOut() {
    }

    public KPayInOut(Bundle args) {
        super(args);
    }

    @Override
    public String getScreenName() {
        return "wallet";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kpay_in_out;
    }

    @Override
    public void bindViews() {
        // The tabs are set up first; then the in/out tab gets the light green background that
        // marks it as the current tab.
        initTabs();
        container.findViewById(R.id.in_out_tab).setBackgroundColor(container.getResources().getColor(R.color.valririx_lightgreen_background));
        TextView accountDetails = (TextView) container.findViewById(R.id.account_details_link);
        // The underline flag is ORed in so that the text view's other paint flags stay.
        accountDetails.setPaintFlags(accountDetails.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        accountDetails.setOnClickListener(this);

        KPayUserInfo state = PriraLorSession.getInstance().getState();
        // With no session state, or state without an account, the account is looked up first;
        // onResponse then goes on to loadWallet.
        if (state == null || !state.hasAccount()) {
            RequestSender.send(context, fragment.mActivity.getValidServiceInstance(), this,
                    new AccountLookupRequest(true, UserPreferences.getInstance(context).getEmail(), ""));
        } else {
            // The stored wallet is drawn right away when there is one; loadWallet then redraws it
            // when fresh data arrives.
            if (PriraLorSession.getInstance().hasWalletInfo()) {
                bindWallet();
            }
            loadWallet(state);
        }
    }

    private void loadWallet(KPayUserInfo state) {
        RequestSender.send(context, fragment.mActivity.getValidServiceInstance(), this, new InvoicesRequest(state.getAccountId(), 0));
    }

    private void bindWallet() {
        WalletState wallet = PriraLorSession.getInstance().getWalletInfo();
        ((TextView) container.findViewById(R.id.kpay_balance)).setText(CurrencyUtil.toCurrency(wallet.getBalance()));
        LinearLayout rows = (LinearLayout) container.findViewById(R.id.kpay_transactions);
        // The old rows are cleared first; otherwise each redraw would append the transactions a
        // second time.
        rows.removeAllViews();
        for (Transaction transaction : wallet.getTransactions()) {
            View row = LayoutInflater.from(context).inflate(R.layout.kpay_transaction_row, rows, false);
            ProtectionHistoryAdapter.bindTransaction(row, transaction);
            rows.addView(row);
        }
        // The no-transactions view shows only when the list is empty, and the rows view is then
        // empty too.
        container.findViewById(R.id.kpay_no_transactions).setVisibility(wallet.getTransactions().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        if (response instanceof AccountLookupResponse) {
            KPayUserInfo state = ((AccountLookupResponse) response).getData();
            // The state is stored before the wallet request, so the next bindViews skips the
            // lookup.
            PriraLorSession.getInstance().setState(state);
            loadWallet(state);
        } else if (response instanceof InvoicesResponse) {
            PriraLorSession.getInstance().setWalletInfo(((InvoicesResponse) response).getWalletData());
            bindWallet();
        } else if (response instanceof KPayErrorResponse
                && ((KPayErrorResponse) response).getErrorType() == KPayErrorResponse.ErrorType.REGISTRATION_REQUIRED) {
            // The welcome page gets this page's args.
            fragment.showPage(new KPayWelcome(args));
        } else {
            super.onResponse(response, request);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.account_details_link) {
            fragment.showPage(new KPayAccountSettings(this));
        } else {
            super.onClick(view);
        }
    }
}
