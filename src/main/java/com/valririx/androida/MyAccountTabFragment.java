/*
 * Shows the account's transaction history in a list inside a swipe-to-refresh screen, with a radio
 * group that narrows the list to received or sent entries. Data comes in through setTransactions,
 * which copies the list, switches between the list and a no-data message, adds a footer when there
 * are more than five entries, and reapplies the checked filter after a refresh. A pull gesture
 * runs refreshTransactions, which asks the wallet fragment to reload only when the device is
 * online and the cached timestamp has expired. filterMode is kept so that a rebuilt view re-checks
 * the same radio button.
 */
package com.valririx.androida;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valririx.androida.model.TransactionData;

import java.util.ArrayList;
import java.util.List;

import unnamed.TransactionAdapter;
import unnamed.Logger;
import unnamed.CacheUtils;
import unnamed.UserSession2;
import unnamed.AppUtils;
import unnamed.ViewAllClickListener;
import unnamed.FilterCheckedListener;

public class MyAccountTabFragment extends BaseCustomSwipeLayoutFragment {

    private View rootView;

    private ListView transactionListView;

    private TextView viewAllFooter;
    private TextView noResponseText;
    private List<TransactionData> transactions;

    private RadioGroup filterGroup;
    /**
     * Selected filter: 0 latest, 1 received, 2 sent. It is set in filterTransactions and read in
     * onCreateView to restore the radio choice when the view is rebuilt.
     */
    private int filterMode;
    /**
     * Becomes true at the end of every setTransactions call.
     */
    private boolean hasLoaded = false;

    /**
     * Shared fragment returned by getInstance; onCreate replaces it with whichever instance the
     * system creates, so the static reference follows the most recently created fragment.
     */
    private static MyAccountTabFragment instance;

    /**
     * Creates the fragment on first use and returns that same object afterwards, until onCreate
     * replaces it.
     */
    public static MyAccountTabFragment getInstance(){
        if (instance == null)
            instance = new MyAccountTabFragment();
        return  instance;
    }

    private final RadioGroup.OnCheckedChangeListener filterChangeListener = new FilterCheckedListener(this);

    // Accessors used by the listener classes
    public static TextView getViewAllFooter(MyAccountTabFragment fragment) {
        return fragment.viewAllFooter;
    }

    public static void applyFilter(MyAccountTabFragment fragment, int id) {
        fragment.filterTransactions(id);
    }

    public static void showRows(MyAccountTabFragment fragment, List list, int limit) {
        fragment.showTransactionRows(list, limit);
    }

    public static ListView getTransactionListView(MyAccountTabFragment fragment) {
        return fragment.transactionListView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("MyAccount", "OnCreate");
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        initViews(inflater, container);

            // The list is read straight from the wallet fragment's field; setTransactions copies
            // it, so later changes to that field do not appear here until setTransactions runs
            // again.
            transactions = MyWalletFragment.getInstance().transactions;
            setTransactions(transactions);

        // setTransactions has just set hasLoaded, so this runs whenever filterMode is 1 or 2.
        // Checking a button fires the group's change listener, and mode 0 leaves the layout's
        // default selection.
        if (hasLoaded) {
            if (filterMode == 2) {
                filterGroup.check(R.id.fragment_tab_my_account_rb_payment_sent);

            } else if (filterMode == 1) {
                filterGroup.check(R.id.fragment_tab_my_account_rb_payment_received);

            }

        }

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        activity.checkIfCategoryMenuIsBeingShown();
    }

    @Override
    protected String getTrackingName() {
        return "My_Wallet_Account";
    }

    @Override
    public View getContentView() {
        return this.rootView;
    }

    @Override
    public AbsListView getListView() {
        return null;
    }

    @Override
    public ScrollView getScrollView() {
        return null;
    }

    @Override
    public int getSwipeViewId() {
        return R.id.swipe;
    }

    private void initViews(LayoutInflater inflater, ViewGroup container) {

        rootView = inflater.inflate(R.layout.fragment_tab_my_account, container, false);
        transactionListView = (ListView) rootView.findViewById(R.id.fragment_tab_my_account_lv_transactions);
        noResponseText = (TextView) rootView.findViewById(R.id.fragment_tab_my_account_tv_no_response);
        useListViewMode();
        filterGroup = (RadioGroup) rootView.findViewById(R.id.fragment_tab_my_account_rg_transaction);
        filterGroup.setOnCheckedChangeListener(filterChangeListener);

    }

    /**
     * A refresh is allowed only once CacheUtils reports the session's last-updated time as
     * expired; setTransactions writes that time when a refresh completes.
     */
    private boolean canRefresh() {

        UserSession2 userSession = UserSession2.getInstance(activity);
        return CacheUtils.isExpired(userSession.getLastUpdated());

    }

    @Override
    public void onSwipeCancel(){

    }

    @Override
    public void onSwipeReset(){

    }

    @Override
    public void refreshTransactions() {
        // The refreshing flag stops a second pull from starting another reload while one is
        // pending.
        if (!refreshing) {
            if (AppUtils.isOnline((Context) activity) && canRefresh()) {

                refreshing = true;
                activity.swipeViewText.setText(activity.getResources().getString(R.string.refreshing));
                activity.swipeViewText.setVisibility(View.VISIBLE);
                activity.actionBarLayout.setVisibility(View.GONE);
                // refreshing stays true until setTransactions runs; that method stamps the session
                // time, stops the spinner and restores the action bar.
                MyWalletFragment.getInstance().refreshBalance(true);

            } else {

                // When offline or when the cache is still fresh, the spinner stops at once and the
                // action bar comes back.
                swipeRefreshLayout.setRefreshing(false);
                refreshing = false;
                activity.swipeViewText.setVisibility(View.GONE);
                activity.actionBarLayout.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * The footer view is built and attached only when firstTime is true. Later calls only replace
     * its click listener, so it acts on the list currently shown.
     */
    private void addViewAllFooter(final List<TransactionData> transactions, boolean firstTime) {
        if (firstTime) {

            viewAllFooter = new TextView(activity);
            viewAllFooter.setText("View all Transactions");
            viewAllFooter.setTextSize(20);
            viewAllFooter.setGravity(Gravity.CENTER_HORIZONTAL);
            viewAllFooter.setTextColor(Color.parseColor("#a3b3c5"));
            viewAllFooter.setPadding(0, 10, 0, 10);
            transactionListView.addFooterView(viewAllFooter);
        }
        viewAllFooter.setOnClickListener(new ViewAllClickListener(this,transactions));
    }

    public void setTransactions(List<TransactionData> list) {

        // Captured before the flag is cleared below, so that the filter can be reapplied at the
        // end.
        boolean wasRefreshing = refreshing;
        if (refreshing)  {
            UserSession2 userSession = UserSession2.getInstance(activity);
            userSession.setLastUpdated(System.currentTimeMillis());
            swipeRefreshLayout.setRefreshing(false);
            refreshing = false;
            activity.swipeViewText.setVisibility(View.GONE);
            activity.actionBarLayout.setVisibility(View.VISIBLE);

        }

        // Copied so the fragment keeps its own list; a null input stays null and is handled the
        // same as an empty list.
        this.transactions = list == null ? null : new ArrayList<>(list);

        if (transactions == null || transactions.size() == 0) {

            noResponseText.setVisibility(View.VISIBLE);
            noResponseText.setText("NO TRANSACTIONS ARE AVAILABLE");
            transactionListView.setVisibility(View.GONE);
        } else {

            transactionListView.setVisibility(View.VISIBLE);
            noResponseText.setVisibility(View.GONE);
            // The footer is added only when none exists yet and there are more than five entries.
            // For example, 8 entries add it and 4 do not. Once added it stays, and only its
            // listener is renewed.
            if (transactionListView.getFooterViewsCount() == 0) {
                if (transactions.size() > 5){
                    addViewAllFooter(transactions, true);
                }
            } else
                addViewAllFooter(transactions, false);
            showTransactionRows(transactions, 5);
        }
        hasLoaded = true;
        // After a refresh, the new data is first shown unfiltered. The checked radio button's
        // filter is then applied again so that the list matches the selection.
        if (wasRefreshing) {
            refreshing = false;
            filterTransactions(this.filterGroup.getCheckedRadioButtonId());

        }

    }

    /**
     * The emptiness test uses the full transactions field, not list, so an empty filtered list
     * still gets an adapter with a count of zero.
     */
    private void showTransactionRows(List<TransactionData> list, int limit) {
        if (transactions.size() > 0) {
            transactionListView.setVisibility(View.VISIBLE);
            noResponseText.setVisibility(View.GONE);
            // The count passed to the adapter is capped at five whatever limit is: 8 entries give
            // 5, and 3 entries give 3.
            if (list.size() > limit) {
                TransactionAdapter adapter = new TransactionAdapter(activity, list, 5);
                transactionListView.setAdapter(adapter);
            } else {
                TransactionAdapter adapter = new TransactionAdapter(activity, list, list.size());
                transactionListView.setAdapter(adapter);
            }
        } else {

            noResponseText.setVisibility(View.VISIBLE);
            noResponseText.setText("NO TRANSACTIONS ARE AVAILABLE");
            transactionListView.setVisibility(View.GONE);
        }


    }

    /**
     * Maps the checked radio button id to a mode and rebuilds the list. An id that matches no case
     * changes nothing, and a null or empty transaction list leaves the rows untouched, although
     * the mode is still recorded.
     */
    private void filterTransactions(int id) {
        switch (id) {
            case R.id.fragment_tab_my_account_rb_latest_transaction :
                filterMode = 0;
                if (transactions != null && transactions.size() > 0) {
                    if (transactionListView.getFooterViewsCount() == 0) {
                        if (transactions.size() > 5){
                            addViewAllFooter(transactions, true);
                        }
                    } else
                        addViewAllFooter(transactions, false);
                    showTransactionRows(transactions, 5);
                }
                break;
            case R.id.fragment_tab_my_account_rb_payment_received:
                filterMode = 1;
                if (transactions != null && transactions.size() > 0) {
                    List<TransactionData> filteredList = new ArrayList<>();
                    for (int i = 0; i < transactions.size(); i++) {

                        // An entry counts as received when the text form of getTransaction() has
                        // no minus sign. The sent case below takes exactly the entries that do, so
                        // together the two filters split the list.
                        if(!String.valueOf(transactions.get(i).getTransaction()).contains("-")) {
                            filteredList.add(transactions.get(i));
                        }

                    }
                    if (transactionListView.getFooterViewsCount() == 0) {
                        // The footer test uses the full list size while the footer's listener gets
                        // the filtered list. For example, 7 entries with 2 received still add the
                        // footer.
                        if (transactions.size() > 5){
                            addViewAllFooter(filteredList, true);
                        }
                    } else
                        addViewAllFooter(filteredList, false);
                    showTransactionRows(filteredList, 5);
                }
                break;
            case R.id.fragment_tab_my_account_rb_payment_sent:
                filterMode = 2;
                if (transactions != null && transactions.size() > 0) {
                    List<TransactionData> filteredList = new ArrayList<>();
                    for (int i = 0; i < transactions.size(); i++) {

                        if(String.valueOf(transactions.get(i).getTransaction()).contains("-")){
                            filteredList.add(transactions.get(i));
                        }

                    }
                    if (transactionListView.getFooterViewsCount() == 0) {
                        // Same rule as the received case: the footer depends on the full list
                        // size, not on how many entries were sent.
                        if (transactions.size() > 5){
                            addViewAllFooter(filteredList, true);
                        }
                    } else
                        addViewAllFooter(filteredList, false);
                    showTransactionRows(filteredList, 5);
                }
                break;

        }
    }
}
