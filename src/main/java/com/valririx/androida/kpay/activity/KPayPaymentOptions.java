package com.valririx.androida.kpay.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.comms.request.data.PaymentsMandateData;
import com.valririx.androida.kpay.PriraLorSession;
import com.valririx.comms.OnResponseListener;

import java.math.BigDecimal;

import unnamed.AccountLookupSender;
import unnamed.AmountFormatter;
import unnamed.PaymentsMandateRequest;
import unnamed.PaymentsMandateResponse;
import unnamed.Request;
import unnamed.Response;
import unnamed.SessionPayload;

public class KPayPaymentOptions extends KPayBase implements View.OnClickListener, OnResponseListener {
    private PriraLorSession.SessionState paymentInfo;


    public KPayPaymentOptions() {

    }

    @Override
    public void bindViews() {
        paymentInfo = PriraLorSession.getInstance().getCurrentSession();
        if (paymentInfo != null) {
            String amount = paymentInfo.sessionId;
            String invoiceNumber = paymentInfo.sessionKey;

            ((TextView)container.findViewById(R.id.tv_pay_invoice_title)).setText(
                    context.getString(R.string.kpay_pay_invoice) + " #"+ invoiceNumber +" (" + AmountFormatter.format(new BigDecimal(amount)) + ")");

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
        fragment.navigate(KPayInOut.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kpay_payment_options;
    }

    @Override
    public void onResponse(Response response, Request request) {
        if(response instanceof PaymentsMandateResponse) {
            SessionPayload payload = ((PaymentsMandateResponse) response).getPayload();
            PriraLorSession.getInstance().getCurrentSession().setPayload(payload);
            fragment.navigate(KPayCompletePurchase.class);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_by_priralor:
            	if (args != null) {
            		PaymentsMandateData data = new PaymentsMandateData();
                	data.setAccountId(args.getString("account_id"));
                	data.setMerchantId(args.getString("merchant_id"));
                	data.setTransactionId(args.getString("transaction_id"));
                	data.setAmount(Float.valueOf(args.getString("amount")));
                	data.setTransType(PaymentsMandateData.TransactionType.invoice); 
            	
                	PaymentsMandateRequest request = new PaymentsMandateRequest(data);
                	AccountLookupSender.send(context, fragment.activity.getValidServiceInstance(), this, request);
                	
            	}
                break;
        }
    }
}
