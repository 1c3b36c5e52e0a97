/*
 * Shows the payment choices for the current invoice, with a header of invoice number and amount
 * taken from the PriraLorSession current session. Only the pay_by_priralor row starts anything: it
 * sends a payments mandate request built from the page arguments. The reply's payload is stored on
 * the current session before KPayCompletePurchase is shown, which is where that page's constructor
 * reads the reference, promo and banner.
 */
package com.valririx.androida.kpay.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.comms.request.data.PaymentsMandateData;
import com.valririx.androida.kpay.PriraLorSession;
import com.valririx.comms.OnResponseListener;

import java.math.BigDecimal;

import unnamed.RequestSender;
import com.valririx.androida.utils.CurrencyUtil;
import unnamed.PaymentsMandateRequest;
import unnamed.PaymentsMandateResponse;
import com.valririx.comms.WebserviceRequest;
import com.valririx.comms.WebServiceResponse;
import unnamed.SessionPayload;

public class KPayPaymentOptions extends KPayBase implements View.OnClickListener, OnResponseListener {
    private PriraLorSession.SessionState paymentInfo;


    public KPayPaymentOptions() {

    }

    @Override
    public void bindViews() {
        // The session is read when the views are bound, not at construction; with no current
        // session the title keeps its layout text.
        paymentInfo = PriraLorSession.getInstance().getCurrentSession();
        if (paymentInfo != null) {
            // sessionId holds the amount and sessionKey the invoice number; the title reads like
            // "<kpay_pay_invoice> #INV1 (<toCurrency(amount)>)".
            String amount = paymentInfo.sessionId;
            String invoiceNumber = paymentInfo.sessionKey;

            ((TextView)container.findViewById(R.id.tv_pay_invoice_title)).setText(
                    context.getString(R.string.kpay_pay_invoice) + " #"+ invoiceNumber +" (" + CurrencyUtil.toCurrency(new BigDecimal(amount)) + ")");

        }

        ViewGroup onlinePayment = (ViewGroup) container.findViewById(R.id.pay_by_priralor);
        ViewGroup internetLiquidation = (ViewGroup) container.findViewById(R.id.pay_by_internet);
        ViewGroup directPayment = (ViewGroup) container.findViewById(R.id.pay_by_bank_direct);
        ViewGroup bankTransfer = (ViewGroup) container.findViewById(R.id.pay_by_bank_transfer);

        onlinePayment.setOnClickListener(this);
        internetLiquidation.setOnClickListener(this);
        directPayment.setOnClickListener(this);
        bankTransfer.setOnClickListener(this);
    }

    @Override
    public void goBack() {
        fragment.showPageByClass(KPayInOut.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kpay_payment_options;
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        if(response instanceof PaymentsMandateResponse) {
            SessionPayload payload = ((PaymentsMandateResponse) response).getSessionPayload();
            // The payload is set before the page switch so that a KPayCompletePurchase built next
            // finds it in its constructor.
            PriraLorSession.getInstance().getCurrentSession().setPayload(payload);
            fragment.showPageByClass(KPayCompletePurchase.class);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_by_priralor:
            	// With no arguments, tapping this row does nothing.
            	if (args != null) {
            		PaymentsMandateData data = new PaymentsMandateData();
                	data.setAccountId(args.getString("account_id"));
                	data.setMerchantId(args.getString("merchant_id"));
                	data.setTransactionId(args.getString("transaction_id"));
                	// The "amount" argument must parse as a float; it is sent as a float rather
                	// than a BigDecimal.
                	data.setAmount(Float.valueOf(args.getString("amount")));
                	data.setTransType(PaymentsMandateData.TransactionType.invoice); 
            	
                	PaymentsMandateRequest request = new PaymentsMandateRequest(data);
                	RequestSender.send(context, fragment.mActivity.getValidServiceInstance(), this, request);
                	
            	}
                break;
        }
    }
}
