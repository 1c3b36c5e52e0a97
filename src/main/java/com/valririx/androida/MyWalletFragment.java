/*
 * Shows a three-tab wallet screen that swaps each tab's content into one container by pushing and
 * popping fragments on a stack per tab. onCreateView builds the stacks, views and tabs, then asks
 * for the wallet details and the transaction list. Both replies come back to onResponse, which
 * shows the latest balance, copies the account fields into the user session and draws a colored
 * status line, with a click action for some states. Back presses and activity results go to the
 * top fragment of the stack that currentTabTag names. A static instance is handed out by
 * getInstance and replaced in onCreate.
 */
package com.valririx.androida;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.valririx.androida.model.TransactionData;
import com.valririx.androida.model.TransactionListing;
import com.valririx.androida.model.WalletDetails;
import com.valririx.comms.OnResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import unnamed.CartTotalsService;
import unnamed.RequestSender;
import unnamed.CreateAccountRequest;
import unnamed.WalletDetailsRequest;
import unnamed.TransactionsRequest;
import unnamed.TransactionQuery;
import unnamed.WalletDetailsResponse;
import unnamed.NoTransactionsResponse;
import unnamed.TransactionsResponse;
import unnamed.CreateAccountResponse;
import unnamed.AmountFormatter;
import unnamed.Logger;
import unnamed.DrawableUtil;
import unnamed.UserSession2;
import unnamed.AppUtils;
import unnamed.Response2;
import unnamed.Request;
import unnamed.CompleteVerificationListener;
import unnamed.EditVerificationListener;
import unnamed.GetVerifiedListener;
import unnamed.MyAccountTabContent;
import unnamed.FundWalletTabContent;
import unnamed.PayoutTabContent;
import unnamed.TabChangeHandler;

public class MyWalletFragment extends BaseFragment {

    public static TabHost getTabHost(MyWalletFragment myWalletFragment) {
        return myWalletFragment.tabHost;
    }

    public static void hideKeyboardOf(MyWalletFragment myWalletFragment, View view) {
        myWalletFragment.hideKeyboard(view);
    }

    public static View getRootView(MyWalletFragment myWalletFragment) {
        return myWalletFragment.rootView;
    }

    /**
     * Returns the map itself rather than a copy, so callers change the same stacks that
     * pushFragment and popFragment use.
     */
    public static HashMap getTabStacks(MyWalletFragment myWalletFragment) {
        return myWalletFragment.tabStacks;
    }

    private static MyWalletFragment instance;

    /**
     * Creates a fragment lazily if none exists yet. onCreate overwrites the field with whichever
     * instance the system actually created, so the most recently created fragment wins.
     */
    public static MyWalletFragment getInstance() {
        if (instance == null) {
            instance = new MyWalletFragment();
        }
        return instance;
    }

    private View rootView;
    private TabHost tabHost;

    /**
     * Maps each tab tag to its stack of child fragments. It is null until onCreateView fills it
     * with three empty stacks.
     */
    private HashMap<String, Stack<Fragment>> tabStacks;
    /**
     * Tag of the selected tab. It must equal one of the three tab tags before popFragment,
     * onBackPressed or onActivityResult run, or the stack lookup returns null.
     */
    public String currentTabTag;
    /**
     * Latest transaction list from the server. Element 0 is read as the source of the current
     * balance.
     */
    public List<TransactionData> transactions;
    private TextView balanceText;
    private TextView statusText;

    public float balanceAmount;

    /**
     * Set once a non-empty transaction reply has filled the balance, which lets refreshBalance
     * skip the network call.
     */
    private boolean hasBalance = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // A new map of empty stacks is made on every view creation, so fragments pushed before the
        // view was destroyed are dropped.
        tabStacks = new HashMap<>();
        tabStacks.put("tab_myaccount_identifier", new Stack<Fragment>());
        tabStacks.put("tab_fundmykpay_identifier", new Stack<Fragment>());
        tabStacks.put("tab_payout_identifier", new Stack<Fragment>());

        rootView = inflater.inflate(R.layout.fragment_my_wallet, container, false);
        balanceText = (TextView) rootView.findViewById(R.id.fragment_tab_my_account_tv_kpay_balance_data);
        statusText = (TextView) rootView.findViewById(R.id.fragment_tab_my_account_tv_getVerified);
        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
        tabHost.setOnTabChangedListener(tabChangeListener);
        // setup() must run before setupTabs adds tabs, because a TabHost taken from a layout needs
        // it to find its tab widget and content area.
        tabHost.setup();

        setupTabs();

        // Two requests go out here, and their replies may arrive in either order. onResponse tells
        // them apart by response type.
        fetchWalletDetails();

        // Passing false still fetches on first load, because hasBalance starts false.
        refreshBalance(false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.checkIfCategoryMenuIsBeingShown();
    }

    @Override
    protected String getScreenName() {
        return "My_Wallet";
    }

    /**
     * Fetches transactions unless a balance is already known. For example, after one good reply
     * hasBalance is true and the list is non-empty, so refreshBalance(false) only reformats
     * element 0, while refreshBalance(true) fetches again. The reply reaches onResponse because
     * this fragment is passed as the listener.
     */
    public void refreshBalance(boolean force) {

        if (!hasBalance || transactions == null || transactions.isEmpty() || force) {
            TransactionQuery query = new TransactionQuery(UserSession2.getInstance(mainActivity).getAccessToken());
            TransactionsRequest request = new TransactionsRequest(query, UserSession2.getInstance(mainActivity).getUserId());
            CartTotalsService.fetch(mainActivity, mainActivity.getValidServiceInstance(), this, request);
        }
        else {
            String formattedBalance = " " + AmountFormatter.format(transactions.get(0).getBalance_amount());
            balanceText.setText(formattedBalance);
        }
    }

    /**
     * Dispatches on the concrete response type. Any type not matched below shows the generic fault
     * message.
     */
    @Override
    public void onResponse(Response2 response, Request fromRequest) {
        if (response instanceof  TransactionsResponse) {
            TransactionsResponse realResponse = (TransactionsResponse) response;
            TransactionListing transactionListing = realResponse.a();
            // A missing or empty listing leaves the balance text and hasBalance as they were.
            // Because transactions is then null or empty, the next refreshBalance call fetches
            // again.
            transactions = (transactionListing != null) ? transactionListing.getDetail() : null;
            if (transactions == null || transactions.isEmpty()) { return; }
            // The list goes to the My Account tab's shared instance before the header balance is
            // updated.
            MyAccountTabFragment.getInstance().setTransactions(transactions);
            String formattedBal = " " + AmountFormatter.format(transactions.get(0).getBalance_amount());
            balanceText.setText(formattedBal);
            balanceAmount = transactions.get(0).getBalance_amount();
            hasBalance = true;
        }
        else if (response instanceof NoTransactionsResponse) {
            String message = mainActivity.getString(R.string.fragment_my_account_no_transaction);
            showMessage(message);
        }
        else if (response instanceof WalletDetailsResponse) {
            WalletDetailsResponse walletDetailsResponse = (WalletDetailsResponse) response;

            // When b() is true, the details from a() are saved and shown; otherwise the screen
            // offers the Get Verified action.
            if (walletDetailsResponse.b()) {

                final WalletDetails walletDetails = walletDetailsResponse.a();

                String statusTextTemp = walletDetails.statusText;

                // The session fields are written before any status formatting, so they are stored
                // even if the formatting below fails.
                UserSession2.getInstance(mainActivity).setAccountName(walletDetails.accountName);
                UserSession2.getInstance(mainActivity).setAccountNumber(walletDetails.accountNumber);
                UserSession2.getInstance(mainActivity).setBankName(walletDetails.bankName);
                UserSession2.getInstance(mainActivity).setBankCode(walletDetails.bankCode);
                UserSession2.getInstance(mainActivity).setAccountId(walletDetails.accountId);
                UserSession2.getInstance(mainActivity).setStatusText(statusTextTemp);

                try {
                    // Capitalizes the first letter, so "verified" becomes "Status: Verified". An
                    // empty status throws at charAt(0), and that error is only logged.
                    statusText.setText(AppUtils.fromHtml("Status: "
                            + Character.toUpperCase(statusTextTemp.charAt(0))
                            + statusTextTemp.substring(1)));
                }
                catch (Exception e) {
                    Logger.error("MyWalletFragment", e.getMessage(), e);
                }


                //verification status
                if ("No Account Found".equalsIgnoreCase(statusTextTemp)) {
                    // Status matching is case-insensitive. For "No Account Found" the verification
                    // request is sent only when the session has no account number yet.
                    if (TextUtils.isEmpty(UserSession2.getInstance(getActivity()).getAccountNumber())) {
                        fetchVerificationStatus();
                    }
                }
                else if (statusTextTemp.equalsIgnoreCase("Awaiting Verification")) {
                    // Only Awaiting Verification and Declined replace the capitalized text with a
                    // linked label and attach a click handler. Blocked, Verified and processing
                    // only recolor the text, and any other state keeps the plain capitalized text.
                    statusText.setText(AppUtils.fromHtml("Status: <b>" + statusTextTemp + " - </b><font color=blue><u>Complete Verification</u></font>"));
                    statusText.setOnClickListener(new CompleteVerificationListener(this));
                }
                else if (statusTextTemp.equalsIgnoreCase("Blocked")) {
                    statusText.setText(AppUtils.fromHtml("Status: <font color=red>" + statusTextTemp + "</font>"));
                }
                else if (statusTextTemp.equalsIgnoreCase("Verified")) {
                    statusText.setText(AppUtils.fromHtml("Status: <font color=#81b465>" + statusTextTemp + "</font>"));
                }
                else if (statusTextTemp.equalsIgnoreCase("processing")) {
                    statusText.setText(AppUtils.fromHtml("Status: <font color=blue>" + statusTextTemp + "</font>"));
                }
                else if (statusTextTemp.equalsIgnoreCase("Declined")) {
                    statusText.setText(AppUtils.fromHtml("Status: <font color=red>" + statusTextTemp + " - </font><font color=blue><u>Edit</u></font>"));
                    statusText.setOnClickListener(new EditVerificationListener(this));

                    // Declined also sends the verification request, as the unverified branch and
                    // the no-account case do.
                    fetchVerificationStatus();
                }
            }
            else {
                // When b() is false, the status shows the Get Verified link, and its click handler
                // is given this fragment.
                statusText.setText(AppUtils.fromHtml("Status: <b>Unverified-</b><font color=blue><u>Get Verified</u></font>"));
                statusText.setOnClickListener(new GetVerifiedListener(this));

                fetchVerificationStatus();
            }
        }
        else {
            showError(mainActivity.getString(R.string.fault_message));
        }
    }

    /**
     * Sends the session access token. The reply lands in the WalletDetailsResponse branch of
     * onResponse.
     */
    public void fetchWalletDetails() {
        WalletDetailsRequest walletDetailsRequest = new WalletDetailsRequest(
                UserSession2.getInstance(mainActivity).getAccessToken());

        RequestSender.send(mainActivity, mainActivity.getValidServiceInstance(),
                MyWalletFragment.this, walletDetailsRequest);
    }

    /**
     * Uses its own listener, so this reply never reaches onResponse. The listener casts every
     * reply to CreateAccountResponse. When b() is true, a non-empty reference from a() is saved to
     * the session and an empty one is ignored; when b() is false, the fault message is shown.
     */
    public void fetchVerificationStatus() {
        CreateAccountRequest createAccountRequest = new CreateAccountRequest();
        OnResponseListener responseListener = new OnResponseListener() {

            @Override
            public void onResponse(Response2 response, Request fromRequest) {
                CreateAccountResponse realResponse = (CreateAccountResponse) response;

                if (realResponse.b()) {
                    final String accountReference = realResponse.a();

                    if (!TextUtils.isEmpty(accountReference)) {
                        UserSession2.getInstance(mainActivity).setAccountReference(accountReference);
                    }
                }
                else {
                    showError(mainActivity.getString(R.string.fault_message));
                }
            }
        };

        RequestSender.send(mainActivity, mainActivity.getValidServiceInstance(),
                responseListener, createAccountRequest);
    }

    /**
     * Adds the three tabs in a fixed order. Their tags are the same strings used as tabStacks
     * keys, so a tag renamed in one place must be renamed in the other.
     */
    private void setupTabs() {
        tabHost.setCurrentTab(-3);

        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tab_myaccount_identifier");
        tabSpec.setContent(new MyAccountTabContent(this));
        tabSpec.setIndicator(createTabIndicator(R.drawable.tab_myaccount_state_btn, "My Account"));
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("tab_fundmykpay_identifier");
        tabSpec.setContent(new FundWalletTabContent(this));
        tabSpec.setIndicator(createTabIndicator(R.drawable.tab_fund_mykpay_state_btn, "Fund my wallet "));
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("tab_payout_identifier");
        tabSpec.setContent(new PayoutTabContent(this));
        tabSpec.setIndicator(createTabIndicator(R.drawable.tab_payout_state_btn, "PayOut"));
        tabHost.addTab(tabSpec);
    }

    private View createTabIndicator(int drawable, String title) {
        LayoutInflater inflater = LayoutInflater.from(mainActivity);
        // Inflates a new icon-and-title view for each tab, with no parent, because the TabHost
        // attaches it when the tab is added.
        View view = inflater.inflate(R.layout.tabs_icon, null);
        ImageView icon = (ImageView) view.findViewById(R.id.tab_icon);
        TextView titlee = (TextView) view.findViewById(R.id.tab_icon_title);
        icon.setImageDrawable(DrawableUtil.getDrawable(mainActivity.getResources(), drawable));
        titlee.setText(title);
        return view;
    }

    /*
     * public and protected methods
     */
    public void pushFragment(String tag, Fragment fragment, boolean shouldAnimate) {
        // The fragment is pushed onto the tag's stack only when shouldAnimate is true, but it is
        // shown in either case. The tag must be a tabStacks key.
        if (shouldAnimate) {
            tabStacks.get(tag).push(fragment);
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.realtabcontent, fragment);
        // commitAllowingStateLoss lets the swap run even after the host's state has been saved, at
        // the cost that the change may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public void popFragment() {
        // Needs at least two entries on the current stack. It reads the entry below the top (with
        // size 3 that is index 1), removes the top, and then shows the entry it read. With fewer
        // than two entries, elementAt throws.
        Fragment fragmentToGoTo = tabStacks.get(currentTabTag).elementAt(tabStacks.get(currentTabTag).size() - 2);
        tabStacks.get(currentTabTag).pop();

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.realtabcontent, fragmentToGoTo);
        ft.commitAllowingStateLoss();
    }

    /*
     * public and protected methods
     */
    @Override
    public boolean onBackPressed() {
        // The current tab's top fragment gets the first chance to handle back and must be a
        // BaseFragment. If it declines, a one-entry stack closes this whole screen through the
        // activity; otherwise the stack is popped. The method returns true on every path.
        if(!((BaseFragment) tabStacks.get(currentTabTag).lastElement()).onBackPressed()) {
            if (tabStacks.get(currentTabTag).size() == 1) {
                mainActivity.popCurrentFragment();
            }
            else {
                popFragment();
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result only to the top fragment of the current tab, and skips the call when
        // that stack is empty.
        if (tabStacks.get(currentTabTag).size() != 0) {
            tabStacks.get(currentTabTag).lastElement().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Built with this fragment when the field is initialized, before onCreateView registers it on
     * the tab host.
     */
    final TabHost.OnTabChangeListener tabChangeListener = new TabChangeHandler(this);

    private void hideKeyboard(View view) {
        // Hides the soft keyboard of the window that holds the given view. Outside code reaches it
        // through hideKeyboardOf.
        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
