/*
 * Binds invoices to kpay_invoice_row rows showing reference with details, formatted amount and
 * paid or unpaid status, with a pay button only on unpaid ones. Tapping it starts a KPay session
 * for that invoice and opens the payment options page through the fragment, passing the session's
 * account ID, merchant, invoice ID and amount.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valririx.androida.PriraLorFragment;
import com.valririx.androida.R;
import com.valririx.androida.comms.response.data.Invoice;
import com.valririx.androida.kpay.PriraLorSession;
import com.valririx.androida.kpay.activity.KPayPaymentOptions;
import com.valririx.androida.utils.CurrencyUtil;

import java.util.List;

/** The rows of a KPay account's invoices; an unpaid one is paid from its row, on the payment options page. */
public class InvoiceListAdapter extends ArrayAdapter<Invoice> {

    private final PriraLorFragment fragment;

    public InvoiceListAdapter(Context context, PriraLorFragment fragment, List<Invoice> invoices) {
        super(context, R.layout.kpay_invoice_row, invoices);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A recycled row is reused; inflating with attachToRoot false leaves attaching the row to
        // the list.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.kpay_invoice_row, parent, false);
        }
        final Invoice invoice = getItem(position);
        // Any status other than UNPAID counts as paid for both the status text and the button.
        boolean unpaid = invoice.getStatus() == Invoice.InvoiceStatus.UNPAID;
        ((TextView) row.findViewById(R.id.kpay_invoice_details)).setText(invoice.getReference() + " " + invoice.getDetails());
        ((TextView) row.findViewById(R.id.kpay_invoice_amount)).setText(CurrencyUtil.formatCurrency(invoice.getAmount()));
        ((TextView) row.findViewById(R.id.kpay_invoice_status)).setText(unpaid ? R.string.kpay_invoice_unpaid : R.string.kpay_invoice_paid);
        View pay = row.findViewById(R.id.kpay_invoice_pay);
        // GONE rather than INVISIBLE, so a paid row keeps no space for the button; set on each
        // bind because a recycled row may come from an unpaid invoice.
        pay.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        // A new listener on each bind replaces the old one, so a recycled row pays the invoice it
        // now shows.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay(invoice);
            }
        });
        return row;
    }

    /** Opens the invoice's payment (its amount and number) and the page of ways to pay it. */
    private void pay(Invoice invoice) {
        String amount = String.valueOf(invoice.getAmount());
        // The session is started before its state is read below for the account ID.
        PriraLorSession.getInstance().startSession(amount, invoice.getInvoiceId(), true, null);
        Bundle args = new Bundle();
        args.putString("account_id", PriraLorSession.getInstance().getState().getAccountId());
        args.putString("merchant_id", ApiConfig.MERCHANT_ID);
        args.putString("transaction_id", invoice.getInvoiceId());
        args.putString("amount", amount);
        KPayPaymentOptions options = new KPayPaymentOptions();
        // Arguments reach the page through its args field, not setArguments.
        options.args = args;
        fragment.showPage(options);
    }
}
