/*
 * Base class for payment screens hosted inside a PriraLorFragment: it wires the three page tabs,
 * tracks screen views and carries a payment session through to its exit. attach must run first,
 * because nearly every other method reads the fragment, context, container or analytics fields it
 * sets. On exit, a screen either finishes at once or reports a cancelled payment to the server and
 * sets waitingForResult. onResponse then turns the server's answer into finishing, opening order
 * details or launching an error screen. The static helpers build a PaymentReport and send it
 * through RequestSender, so code that is not a screen can report payment results too.
 */
package com.valririx.androida.kpay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.PriraLorFragment;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.R;
import com.valririx.androida.comms.request.data.PostAnalyticsEventData;
import com.valririx.androida.comms.response.kpay.KPayErrorResponse;
import com.valririx.androida.kpay.PriraLorSession;
import com.valririx.androida.service.WebRequestService;
import com.valririx.comms.ErrorResponse;
import com.valririx.comms.OnResponseListener;
import com.priralor.android.PaymentResult;

import com.valririx.androida.utils.AlertUtils;
import unnamed.PaymentReport;
import unnamed.PaymentReportRequest;
import unnamed.RedirectInfo;
import unnamed.RedirectResponse;
import unnamed.RefreshUiTask;
import com.valririx.comms.WebserviceRequest;
import unnamed.RequestSender;
import com.valririx.comms.WebServiceResponse;
import unnamed.TransactionResponse;
import com.valririx.androida.utils.UserPreferences;

/**
 * Acts as both the tab click handler and the web response listener, and passes itself as the
 * listener when it sends payment reports.
 */
public abstract class KPayBase implements View.OnClickListener, OnResponseListener {

    public PriraLorFragment fragment;
    public Context context;
    public ViewGroup container;
    public Bundle args;
    public AnalyticsManager analytics;

    protected Object payload;

    /**
     * Set by requestPaymentDetailed after a report is sent; onResponse reads it to decide whether
     * a redirect finishes the flow and whether a report result navigates anywhere.
     */
    protected boolean waitingForResult;

    private View invoicesSeparator;
    private TextView inOutTab;
    private TextView invoicesTab;
    private TextView underProtectionTab;


    public KPayBase() {
    }

    public KPayBase(Bundle args) {
        this.args = args;
    }

    /**
     * Subclasses that do not override this report an empty screen name.
     */
    public String getScreenName() {
        return "";
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public abstract void bindViews();

    public abstract int getLayoutId();

    /**
     * Reads views from the container set by attach, so attach must be called first. A layout may
     * omit any of the tabs, hence the null checks; the separator gets no click listener.
     */
    protected void initTabs() {

        inOutTab = (TextView) container.findViewById(R.id.in_out_tab);
        underProtectionTab = (TextView) container.findViewById(R.id.under_protection_tab);
        invoicesTab = (TextView) container.findViewById(R.id.invoices_tab);
        invoicesSeparator = container.findViewById(R.id.v_tab_invoice_separator);

        if (inOutTab != null) inOutTab.setOnClickListener(this);
        if (underProtectionTab != null) underProtectionTab.setOnClickListener(this);
        if (invoicesTab != null) invoicesTab.setOnClickListener(this);
    }

    /**
     * The int is used directly as the tint colour on the view's background drawable.
     */
    protected void applyTheme(View v, int gravetheme) {
        DrawableCompat.setTint(v.getBackground(), gravetheme);
    }

    public void onPrepare() {

    }

    @Override
    public void onClick(View v) {

        // Any view id other than the three tabs is ignored.
        switch (v.getId()) {
            case R.id.in_out_tab:
                fragment.showPageByClass(KPayInOut.class);
                break;

            case R.id.under_protection_tab:
                fragment.showPageByClass(KPayUnderValririxProtection.class);
                break;

            case R.id.invoices_tab:
                fragment.showPageByClass(KPayInvoices.class);
                break;
        }
    }

    /**
     * Must be called before any method that reads these fields; the context is the fragment's
     * hosting activity.
     */
    public void attach(PriraLorFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.container = container;
        this.analytics = fragment.analyticsManager;
    }

    public void goBack() {
        exitFlow();
    }

    /**
     * Clears the session before notifying the exit listener, so the listener never sees the
     * finished session.
     */
    protected void finishPayment() {
        PriraLorSession.getInstance().resetSession();
        if (fragment.getListener() != null) {
            fragment.getListener().onExitEnd();
        }
    }

    /**
     * Binds views before logging; the event value is the runtime subclass name, so a KPayInvoices
     * page logs "KPayInvoices".
     */
    public void trackView() {
        bindViews();
        analytics.track("View", this.getClass().getSimpleName());
    }

    /**
     * Only the invoices tab and its separator are toggled; the in/out and protection tabs always
     * stay as they are.
     */
    protected void setTabsVisible(boolean visible) {

        if (!visible) {
            if (invoicesSeparator != null)
                invoicesSeparator.setVisibility(View.GONE);

            if (invoicesTab != null)
                invoicesTab.setVisibility(View.GONE);
        } else {

            if (invoicesSeparator != null)
                invoicesSeparator.setVisibility(View.VISIBLE);

            if (invoicesTab != null)
                invoicesTab.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Notifies onExitStart, then takes one of two paths. Without a session or a saved redirect
     * URL, the flow ends locally. Otherwise it posts a cancelled payment event and sends a "fail"
     * report keyed by the session key with waitingForResult set, so the redirect reply ends the
     * flow.
     */
    public void exitFlow() {

        if (fragment.getListener() != null) {
            fragment.getListener().onExitStart();
        }

        // The URL is stored when a redirect response carries one; the empty default makes the
        // local-finish branch apply until then.
        String redirectUrl = UserPreferences.getInstance(context).getString("redirect_url", "");
        if (PriraLorSession.getInstance().getCurrentSession() == null || TextUtils.isEmpty(redirectUrl)) {
            finishPayment();
        } else {
            reportPaymentEvent(null);
            requestPayment(PriraLorSession.getInstance().getCurrentSession().sessionKey, null);
        }
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        // Redirect handling comes first: the URL is saved for later exits, and if a result was
        // awaited the flow finishes and no further branch runs.
        if (response instanceof RedirectResponse) {
            RedirectInfo info = ((RedirectResponse) response).getRedirect();

            if (info != null && !TextUtils.isEmpty(info.getUrl()))
                UserPreferences.getInstance(fragment.mActivity).save("redirect_url", info.getUrl());

            if (waitingForResult) {
                finishPayment();
                return;
            }
        }


        if (response instanceof KPayErrorResponse) {
            KPayErrorResponse errorResponse = (KPayErrorResponse) response;

            switch (errorResponse.getErrorType()) {

                case ACCOUNT_SUSPENDED:

                    // Passing null records the event as cancelled, which maps to the FAIL state.
                    if (PriraLorSession.getInstance().getCurrentSession() != null) {
                        reportPaymentEvent(null);
                    }

                    fragment.mActivity.popCurrentFragment(PriraLorFragment.class.getName());
                    Bundle bundle = new Bundle();
                    bundle.putString("error_msg", errorResponse.getMessage());
                    // The airtime flag is read before restoreSession, so it reflects the session
                    // that produced the error.
                    bundle.putBoolean("is_airtime", (PriraLorSession.getInstance().getCurrentSession() != null && PriraLorSession.getInstance().getCurrentSession().airtime));
                    PriraLorSession.getInstance().restoreSession();
                    // Suspension and service errors use different activities and request codes,
                    // 123 here and 124 below.
                    fragment.launchActivity(bundle, KPayAccountSuspendedActivity.class, 123, true);
                    break;

                case CATASTROPHIC_FAILURE:
                case CONNECT_BANK:


                    if (PriraLorSession.getInstance().getCurrentSession() != null)
                        reportPaymentEvent(null);

                    fragment.mActivity.popCurrentFragment(PriraLorFragment.class.getName());
                    Bundle bund = new Bundle();
                    bund.putString("error_msg", errorResponse.getMessage());
                    bund.putBoolean("is_airtime", (PriraLorSession.getInstance().getCurrentSession() != null && PriraLorSession.getInstance().getCurrentSession().airtime));
                    PriraLorSession.getInstance().restoreSession();
                    fragment.launchActivity(bund, KPayServiceUnavailableActivty.class, 124, true);
                    break;

                // Errors of this type produce no UI at all.
                case ERROR_IGNORE:
                    break;

                default:
                    // Any other error type is shown as a plain alert with the server's message.
                    AlertUtils.showAlert(container.getContext(), errorResponse.getMessage(), null);
                    break;
            }

        } else if (request instanceof PaymentReportRequest) {

            PaymentReportRequest prr = (PaymentReportRequest) request;
            boolean isAirtime = PriraLorSession.getInstance().getCurrentSession() != null && PriraLorSession.getInstance().getCurrentSession().airtime;
            // The comparison ignores case, so "SUCCESS" and "success" both count as success.
            boolean success = prr.getReport().getStatus().equalsIgnoreCase("success");

            // Report results only act when one was awaited. A failed airtime payment ends the
            // flow, while any other failure still opens order details, just like a success.
            if (waitingForResult) {

                if (success) {
                    openOrderDetails(prr.getReport().getOrderId());
                } else if (isAirtime) {
                    finishPayment();
                    return;
                } else {
                    openOrderDetails(prr.getReport().getOrderId());
                }
            }

        }

    }

    public void onStart() {

    }

    /**
     * A null response becomes "cancelled" and maps to FAIL; only a status equal to "success",
     * ignoring case, maps to SUCCESS. USSD is YES only when a session exists and its payload is
     * USSD.
     */
    protected void reportPaymentEvent(WebServiceResponse response) {

        String status = (response == null ? "cancelled" : response.getStatus());
        PostAnalyticsEventData.StateType state = status.equalsIgnoreCase("success") ? PostAnalyticsEventData.StateType.SUCCESS : PostAnalyticsEventData.StateType.FAIL;
        PostAnalyticsEventData.UssdType eventUssdType = (PriraLorSession.getInstance().hasCurrentSession() && PriraLorSession.getInstance().getCurrentSession().getPayload().isUssd()) ? PostAnalyticsEventData.UssdType.YES :
                PostAnalyticsEventData.UssdType.NO;

        PriraLorSession.getInstance()
                .queueOrPostEvent(fragment.mActivity, PostAnalyticsEventData.EventType.PAYMENT,
                        state,
                        eventUssdType);
    }

    protected void requestPaymentDetailed(String orderId, String message, WebServiceResponse response, boolean expectResult) {

        sendOrderResult(fragment.mActivity, fragment.mActivity.getValidServiceInstance(), this,
                orderId, message, response);

        // The flag is assigned after the send call returns, recording whether onResponse should
        // act on the reply.
        waitingForResult = expectResult;
    }

    protected void requestPayment(String orderId, WebServiceResponse response) {
        // Always sends without a caller message and always waits for the result.
        requestPaymentDetailed(orderId, null, response, true);
    }

    /**
     * Builds a report whose status is "fail" for a null response and otherwise the response's own
     * status.
     */
    public static void sendOrderResult(Context context, WebRequestService service, OnResponseListener listener, String orderId,
                                       String message, WebServiceResponse response) {

        PaymentReport report = new PaymentReport();
        report.setStatus((response == null) ? "fail" : response.getStatus());
        report.setOrderId(orderId);
        report.setReference("");
        // An empty message falls back to the cancel text for a null response, or to the response
        // status otherwise.
        if (TextUtils.isEmpty(message))
            message = (response == null) ? "User cancelled the order" : response.getStatus();

        report.setMessage(message);

        if (response != null) {
            // Error responses override any caller message with their own. For example, a caller
            // message "x" with an ErrorResponse ends up with the error's message, not "x".
            if (response instanceof KPayErrorResponse) {
                report.setErrorCode(((KPayErrorResponse) response).getErrorCode().toString());
                report.setMessage(((KPayErrorResponse) response).getMessage());
            } else if (response instanceof ErrorResponse) {
                report.setErrorCode(((ErrorResponse) response).getCode());
                report.setMessage(((ErrorResponse) response).getMessage());
            } else if (response instanceof TransactionResponse) {
                report.setReference(((TransactionResponse) response).getData().getReference());
            }
        } else {
            // With no response, the cancel text replaces even a message passed by the caller.
            report.setMessage("User cancelled the order");
        }

        RequestSender.send(context, service, listener, new PaymentReportRequest(report));
    }

    /**
     * Maps a PaymentResult onto a report. Success supplies the reference and uses the payment
     * status as the message; failure sends "fail", an empty reference and the cancel text.
     */
    public static void reportPaymentResult(final Context context, WebRequestService service, final PaymentResult result) {

        PaymentReport report = new PaymentReport();
        report.setStatus(result.isSuccessful() ? "success" : "fail");
        report.setOrderId(result.getTransactionId());
        report.setReference(result.isSuccessful() ? result.getPaymentReference() : "");
        report.setMessage(result.isSuccessful() ? result.getPaymentStatus() : "User cancelled the order");


        RequestSender.send(context, service, new OnResponseListener() {
            @Override
            public void onResponse(WebServiceResponse response, WebserviceRequest request) {

                // Only redirect responses are handled; all other replies are ignored.
                if(response instanceof  RedirectResponse) {

                    RedirectInfo info = ((RedirectResponse) response).getRedirect();
                    boolean nav = ((PaymentReportRequest) request).shouldShowDetails();


                    // A redirect URL is saved; only when none is present, and the request asks to
                    // show details, is the order details page opened.
                    if(info != null && !TextUtils.isEmpty(info.getUrl()))
                        UserPreferences.getInstance(context).save("redirect_url", info.getUrl());
                    else if(nav) {
                        Intent intent = new Intent();
                        intent.putExtra("orderId", result.getTransactionId());
                        intent.putExtra("mode", "priralor");
                        ((LandingScreenActivity)context).navigate().openOrderDetailsAfterPayymentsFragment(intent);

                    }
                    return;
                }


            }
        }, new PaymentReportRequest(report));
    }

    /**
     * Ends the session and clears the current page before navigating. The fragment's arguments are
     * copied first, so the orderId and mode extras set afterwards take precedence over any
     * same-named arguments.
     */
    protected void openOrderDetails(String orderId) {
        PriraLorSession.getInstance().resetSession();
        fragment.clearCurrentPage();

        Intent intent = new Intent();
        if (fragment.getArguments() != null)
            intent.putExtras(fragment.getArguments());

        intent.putExtra("orderId", orderId);
        intent.putExtra("mode", "priralor");
        fragment.mActivity.navigate().openOrderDetailsAfterPayymentsFragment(intent);
    }

    /**
     * onExitStart fires at the start of exitFlow, and onExitEnd fires from finishPayment once the
     * session has been reset.
     */
    public interface ExitListener {
        public void onExitStart();

        public void onExitEnd();
    }

    /**
     * Posts a RefreshUiTask for this screen to the activity's UI thread, so the method may be
     * called from any thread.
     */
    protected void refreshUi() {
        fragment.mActivity.runOnUiThread(new RefreshUiTask(this));
    }

}
