/*
 * Hosts a wallet screen with a bottom navigation bar whose three items each show a child fragment
 * in fragment_wallet_content, and keeps a separate fragment back stack for each tab. Tabs are
 * keyed by the selected item's title, held in mCurrentTab, and pushFragments records a fragment on
 * that tab's stack before replacing the visible content. A back press goes first to the current
 * tab's top fragment; if that fragment declines it, the tab's stack is popped, or the whole wallet
 * screen is removed when one entry is left. Activity results are forwarded to the current tab's
 * top fragment.
 */
package com.valririx.androida.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.valririx.androida.R;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.wallet.bankaccount.BankAccountFragment;
import com.valririx.androida.ui.wallet.fundmywallet.FundMyWalletTabFragment;
import com.valririx.androida.ui.wallet.payout.PayoutFragment;
import com.valririx.androida.ui.wallet.transactionhistory.TransactionHistoryFragment;

import java.util.HashMap;
import java.util.Stack;

public class MyWalletFragment extends BaseFragment {
    public static final String TAG = "MyWalletFragment";
    private static final String SCREEN_NAME = "My_Wallet";

    private BottomNavigationView bottomNavigationView;
    /**
     * Key into mFragmentStacks, set either to a menu item title or to the payout string, so
     * openPayout and the payout tab share one stack only when that item's title equals
     * R.string.payout.
     */
    public String mCurrentTab;
    /**
     * One stack per tab key, created lazily in pushFragments. The map is rebuilt empty in every
     * onCreateView, so earlier history is dropped when the view is recreated.
     */
    private HashMap<String, Stack<Fragment>> mFragmentStacks;

    /**
     * These instances are created once with this fragment and reused on each selection, except
     * that the payout branch replaces bankAccountFragment with a new one.
     */
    TransactionHistoryFragment transactionHistoryFragment = TransactionHistoryFragment.newInstance();
    FundMyWalletTabFragment fundMyWalletTabFragment = FundMyWalletTabFragment.newInstance();
    BankAccountFragment bankAccountFragment = BankAccountFragment.newInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Must exist before setSelectedItemId below, because selecting an item can fire the
        // listener, which calls pushFragments and reads this map.
        mFragmentStacks = new HashMap<>(3);
        View inflatedView = inflater.inflate(R.layout.fragment_my_wallet, container, false);

        bottomNavigationView = inflatedView.findViewById(R.id.fragment_wallet_bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                listener);
        // Opens the history tab on first display, which pushes transactionHistoryFragment as that
        // tab's first entry.
        bottomNavigationView.setSelectedItemId(R.id.action_account_history);
        return inflatedView;
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.hideSlidingMenu();
    }

    final BottomNavigationView.OnNavigationItemSelectedListener listener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // The item title, not its id, becomes the stack key, so items with equal titles would
            // share one stack.
            mCurrentTab = item.getTitle().toString();
            switch (item.getItemId()) {
                case R.id.action_account_history:
                    pushFragments(mCurrentTab, transactionHistoryFragment);
                    break;
                case R.id.action_fund_my_wallet:
                    pushFragments(mCurrentTab, fundMyWalletTabFragment);
                    break;
                case R.id.action_payout:
                    // Each selection of the payout tab builds a new BankAccountFragment with bank
                    // details read from the history fragment at that moment. Because the new
                    // instance never equals the current top, every visit adds one entry to the
                    // payout stack.
                    bankAccountFragment = BankAccountFragment.newInstance();
                    bankAccountFragment.setArguments(getPayoutArguments());
                    pushFragments(mCurrentTab, bankAccountFragment);
                    break;
            }
            // Returning true lets the bar mark the item as selected.
            return true;
        }
    };

    public void pushFragments(String tag, Fragment fragment) {
        if (mFragmentStacks.get(tag) == null) {
            mFragmentStacks.put(tag, new Stack<Fragment>());
        }
        // Skips a duplicate when the same instance is already on top. For example, selecting
        // history twice in a row leaves its stack at one entry, while the replace below still
        // redisplays it.
        if (mFragmentStacks.get(tag).isEmpty() || mFragmentStacks.get(tag).peek() != fragment) {
            mFragmentStacks.get(tag).push(fragment);
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.fragment_wallet_content, fragment);
        // commitAllowingStateLoss lets the switch go through even after state is saved, at the
        // cost that it can be lost if the fragment is later restored.
        ft.commitAllowingStateLoss();
    }

    public void popFragments() {
        // Reads the entry just below the top before popping. With a stack of size 3 it takes index
        // 1, which becomes the new top. At least two entries are needed, which onBackPressed
        // checks before calling this.
        Fragment fragment = mFragmentStacks.get(mCurrentTab).elementAt(mFragmentStacks.get(mCurrentTab).size() - 2);
        mFragmentStacks.get(mCurrentTab).pop();
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.fragment_wallet_content, fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onBackPressed() {
        // The top fragment gets the first chance to handle back, and a true result means nothing
        // is popped. Every stacked fragment has to be a BaseFragment for this cast to work.
        if (!((BaseFragment) mFragmentStacks.get(mCurrentTab).lastElement()).onBackPressed()) {
            if (mFragmentStacks.get(mCurrentTab).size() == 1) {
                mActivity.popCurrentFragment();
            } else {
                popFragments();
            }
        }
        // Returns true in every branch: when a child handled the press, after a pop, and after the
        // screen is removed.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing while the current tab's stack is empty.
        if (mFragmentStacks.get(mCurrentTab).size() == 0) {
            return;
        }
        mFragmentStacks.get(mCurrentTab).lastElement().onActivityResult(requestCode, resultCode, data);
    }


    public void openBankAccountPage(Bundle args) {
        // Reuses the current bankAccountFragment with new arguments. If that instance is already
        // on top of the payout stack, it is redisplayed without being pushed again.
        bankAccountFragment.setArguments(args);
        mCurrentTab = getString(R.string.payout);
        pushFragments(mCurrentTab, bankAccountFragment);
    }

    public void openTransactionHistory() {
        // Goes through the bottom bar so the listener sets mCurrentTab and pushes the history
        // fragment, keeping the highlighted item and the shown content in step.
        bottomNavigationView.setSelectedItemId(R.id.action_account_history);
    }

    public void openPayout(Bundle args) {
        // A new PayoutFragment on every call, so each call adds one entry to the payout stack, and
        // back presses unwind those entries one at a time.
        PayoutFragment payoutFragment = new PayoutFragment();
        payoutFragment.setArguments(args);
        mCurrentTab = getString(R.string.payout);
        pushFragments(mCurrentTab, payoutFragment);
    }

    /**
     * Puts whatever transactionHistoryFragment.getBankDetails() returns at selection time under
     * the key "BANK_DETAILS".
     */
    private Bundle getPayoutArguments(){
        Bundle bundle = new Bundle();
        bundle.putParcelable("BANK_DETAILS", transactionHistoryFragment.getBankDetails());
        return bundle;
    }
}
