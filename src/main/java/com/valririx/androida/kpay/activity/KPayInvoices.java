/*
 * Shows the user's wallet: the outstanding amount, the status and the invoice list, all read from
 * wallet info cached in PriraLorSession. bindViews draws from that cache and starts a refreshing
 * load of page 0 only when no cache exists yet. onResponse stores the fetched wallet in the
 * session and redraws. loadNextPage asks for the page after the last one that returned invoices.
 */
package com.valririx.androida.kpay.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.comms.response.data.Invoice;
import com.valririx.androida.kpay.PriraLorSession;
import com.valririx.comms.ErrorResponse;
import com.valririx.comms.OnResponseListener;

import java.util.List;

import unnamed.RequestSender;
import com.valririx.androida.utils.AlertUtils;
import com.valririx.androida.utils.CurrencyUtil;
import unnamed.InvoiceListAdapter;
import unnamed.InvoicesRequest;
import unnamed.InvoicesResponse;
import unnamed.KPayUserInfo;
import com.valririx.comms.WebserviceRequest;
import com.valririx.comms.WebServiceResponse;
import unnamed.WalletData;
import unnamed.WalletState;

public class KPayInvoices extends BaseKPayCustomSwipe implements OnResponseListener {
    /**
     * Updated only when a response has a non-empty invoice list, so loadNextPage keeps asking for
     * the page after the last non-empty one; with currentPage 2 it requests page 3.
     */
    private int currentPage;

    @Override
    public void bindViews() {
        super.initTabs();
        TextView accountDetails = (TextView) container.findViewById(R.id.account_details_link);
        accountDetails.setPaintFlags(accountDetails.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        accountDetails.setOnClickListener(this);

        ((TextView) container.findViewById(R.id.invoices_tab)).setBackgroundColor(fragment.getResources().getColor(R.color.valririx_lightgreen_background));

        // Draws whatever is cached first, which is the empty state when there is no wallet info
        // yet.
        bindInvoices();
        setupSwipeRefresh();

        if (!PriraLorSession.getInstance().hasWalletInfo()) {
            // The refreshing flag is set before the request because onResponse only uses an
            // invoices reply while refreshing is on.
            refreshLayout.setRefreshing(true);
            loadPage(0);
        }


    }

    private void loadPage(int page) {
        KPayUserInfo paymentAccount = PriraLorSession.getInstance().getState();
        // Builds the request from the session state's account id and the zero-based page number.
        InvoicesRequest invoicesRequest = new InvoicesRequest(paymentAccount.getAccountId(), page);
        RequestSender.send(context, fragment.mActivity.getValidServiceInstance(), this, invoicesRequest);
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {

        if (response instanceof InvoicesResponse) {
            // An invoices reply that arrives when refreshing is off is dropped without touching
            // the session or the views.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                WalletData wallet = ((InvoicesResponse) response).getWalletData();
                // The fetched wallet replaces the session cache that bindInvoices reads.
                PriraLorSession.getInstance().setWalletInfo(wallet);
                if (!wallet.getInvoices().isEmpty()) {
                    currentPage = ((InvoicesRequest) request).getPage();
                }
                bindInvoices();
            }
        } else if (response instanceof ErrorResponse) {
            refreshLayout.setRefreshing(false);
            AlertUtils.showAlert(container.getContext(), ((ErrorResponse) response).getMessage(), null);
        }
    }

    /**
     * With no wallet info, it shows the default currency and the "no history" text and leaves the
     * status unchanged. With an empty or null invoice list, the outstanding amount it has just set
     * is replaced by the default currency. Otherwise the list gets a new adapter.
     */
    private void bindInvoices() {

        WalletState walletInfo = PriraLorSession.getInstance().getWalletInfo();
        TextView outstanding = (TextView) container.findViewById(R.id.invoice_outstanding);
        TextView invoiceStatus = (TextView) container.findViewById(R.id.invoice_status);
        TextView noInvoiceHistory = (TextView) container.findViewById(R.id.no_invoice_history);

        if (walletInfo == null) {
            outstanding.setText(CurrencyUtil.getDefaultCurrency());
            noInvoiceHistory.setVisibility(View.VISIBLE);
        } else {
            outstanding.setText(CurrencyUtil.toCurrency(walletInfo.getOutstanding().getAmount()));
            invoiceStatus.setText(walletInfo.getStatus());
            List<Invoice> invoices = walletInfo.getInvoices();
            if (invoices == null || invoices.isEmpty()) {
                outstanding.setText(CurrencyUtil.getDefaultCurrency());
                noInvoiceHistory.setVisibility(View.VISIBLE);
            } else {
                noInvoiceHistory.setVisibility(View.GONE);
                InvoiceListAdapter adapter = new InvoiceListAdapter(container.getContext(), fragment, invoices);
                ((ListView) container.findViewById(R.id.invoices_scrollview)).setAdapter(adapter);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kpay_invoices;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_details_link:
                // The settings page gets this page, passed to its constructor.
                fragment.showPage(new KPayAccountSettings(this));
                break;
            default:
                // Other views, such as the tab views set up by initTabs, are left to the base
                // class.
                super.onClick(view);
        }
    }

    @Override
    public int getSwipeRefreshId() {
        return R.id.invoices_swiperefresh;
    }

    @Override
    public void loadNextPage() {
        loadPage(currentPage + 1);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }
}
