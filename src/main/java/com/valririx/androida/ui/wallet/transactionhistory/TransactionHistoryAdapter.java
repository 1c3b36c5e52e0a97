/*
 * Supplies rows for a list view of wallet transactions, one row per entry of the list passed to
 * the constructor. getView inflates or recycles a row and caches its five child views in a
 * TransactionHolder stored as the row's tag. It then fills those views through the private
 * helpers. The direction of money is decided by isPaidIn, and the icon, the amount's sign and the
 * amount's colour all follow from that single test, so the three always agree.
 */
package com.valririx.androida.ui.wallet.transactionhistory;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.wallet.WalletTransaction;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class TransactionHistoryAdapter extends BaseAdapter {
    /**
     * Kept by reference, so getCount and getView see later changes to the caller's list.
     */
    private final List<WalletTransaction> mTransactionList;
    private final LayoutInflater mInflater;
    private final Context context;
    /**
     * Overwritten on every getView call, so it holds only the holder of the row being bound at
     * that moment.
     */
    TransactionHolder holder;

    private SimpleDateFormat readDateFormat;
    private SimpleDateFormat writeDateFormat;

    public TransactionHistoryAdapter(Context context, List<WalletTransaction> swipeOrderResponse) {
        mInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        this.mTransactionList = swipeOrderResponse;


    }

    @Override
    public int getCount() {
        return mTransactionList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        // A null convertView means no row is available to recycle, so the layout is inflated and
        // its children are looked up once. Recycled rows reuse those lookups through the tag.
        if (convertView == null) {
            rowView = mInflater.inflate(R.layout.adapter_transaction_list_row, parent, false);
            holder = new TransactionHolder();
            holder.transactionStatus = (TextView) rowView.findViewById(R.id.adapter_transaction_list_row_tv_transaction_status);
            holder.transactionTime = (TextView) rowView.findViewById(R.id.adapter_transaction_list_row_tv_transaction_time);
            holder.transactionAmount = (TextView) rowView.findViewById(R.id.adapter_transaction_list_row_tv_transaction_amount);
            holder.transactionBalance = (TextView) rowView.findViewById(R.id.adapter_transaction_list_row_tv_transaction_balance);
            holder.transactionIcon = (ImageView) rowView.findViewById(R.id.adapter_transaction_list_row_tv_transaction_icon);

            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (TransactionHolder) rowView.getTag();
        }

        WalletTransaction transaction = mTransactionList.get(position);

        // Every view in the holder is set on each call, so a recycled row never keeps values from
        // the transaction it showed before.
        holder.transactionStatus.setText(transaction.getAdditionalInfo());
        holder.transactionAmount.setText(getTransactionAmount(transaction));
        holder.transactionAmount.setTextColor(getCurrencyColor(transaction));
        holder.transactionTime.setText(getFormattedDate(transaction));
        holder.transactionBalance.setText(getTransactionBalanceText(transaction));
        holder.transactionIcon.setImageResource(getTransactionIcon(transaction));

        return rowView;
    }

    private String getTransactionBalanceText(WalletTransaction transaction) {
        return String.format("Balance: %s", CurrencyUtil.formatCurrency(transaction.getBalanceAmount()));
    }

    private static int getTransactionIcon(WalletTransaction transaction) {
        if (isPaidIn(transaction)) {
            return R.drawable.ic_paidin;
        } else {
            return R.drawable.ic_paidout;
        }
    }

    /**
     * Reads the sign from the float's text. -12.5f gives "-12.5", so it counts as paid out, while
     * 0.0f gives "0.0" and counts as paid in. Negative zero prints as "-0.0" and counts as paid
     * out.
     */
    private static boolean isPaidIn(WalletTransaction transaction) {
        return ! Float.toString(transaction.getTransaction()).contains("-");
    }


    private static String getTransactionAmount(WalletTransaction transaction) {
        String amount = CurrencyUtil.formatCurrencyWithoutSymbol(transaction.getTransaction());

        // Only paid-in amounts get an explicit plus sign. For paid-out amounts the text is
        // whatever the formatter returns.
        if (isPaidIn(transaction))
            return "+" + amount;

        return amount;
    }

    private int getCurrencyColor(WalletTransaction transaction) {
        if (isPaidIn(transaction))
            return ContextCompat.getColor(context, R.color.product_text_green_color);
        else
            return ContextCompat.getColor(context, R.color.pastel_red);
    }

    private static String getFormattedDate(WalletTransaction transaction) {
        return TimeUtils.getDateWithFormatAndZone(transaction.getUpdatedAt(), "UTC");
    }


    class TransactionHolder {
        TextView transactionStatus;
        TextView transactionTime;
        TextView transactionAmount;
        TextView transactionBalance;
        ImageView transactionIcon;
    }

}
