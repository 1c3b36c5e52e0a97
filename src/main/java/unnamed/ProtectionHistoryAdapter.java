/*
 * Shows transactions in kpay_transaction_row rows. setData swaps the whole list for a BankState's
 * items, and getView reuses or inflates a row before handing it to the static bindTransaction,
 * which other views can call to draw a transaction the same way.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.comms.response.data.Transaction;
import com.valririx.androida.utils.CurrencyUtil;

/** The rows of the KPay transactions: what, when and how much (in or out). */
public class ProtectionHistoryAdapter extends ArrayAdapter<Transaction> {

    /** Told when the customer asks for an item again. */
    public interface OnItemRetryListener {
        void onItemRetry(String itemId);
    }

    private final OnItemRetryListener listener;

    public ProtectionHistoryAdapter(Context context, OnItemRetryListener listener) {
        // The adapter starts empty; rows come only through setData.
        super(context, R.layout.kpay_transaction_row);
        this.listener = listener;
    }

    public void setData(BankState state) {
        // Clearing first makes a new state replace the list rather than append to it; a null state
        // leaves it empty.
        clear();
        if (state != null) {
            addAll(state.getItems());
        }
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.kpay_transaction_row, parent, false);
        }
        bindTransaction(row, getItem(position));
        return row;
    }

    /** Shows a transaction in a row of {@code kpay_transaction_row}. */
    public static void bindTransaction(View row, Transaction transaction) {
        // Only a type equal to OUTGOING's value gets a minus sign. Any other type, or a null one,
        // shows as incoming with a plus, e.g. an outgoing 500 shows as "-" followed by the
        // formatted 500.
        boolean out = Transaction.TransactionType.OUTGOING.getValue().equals(transaction.getType());
        ((TextView) row.findViewById(R.id.kpay_transaction_title)).setText(transaction.getTitle());
        ((TextView) row.findViewById(R.id.kpay_transaction_date)).setText(transaction.getDate());
        ((TextView) row.findViewById(R.id.kpay_transaction_amount)).setText((out ? "-" : "+") + CurrencyUtil.formatCurrency(transaction.getAmount()));
    }
}
