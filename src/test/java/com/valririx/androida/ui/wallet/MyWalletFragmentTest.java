/*
 * Runs the wallet screens end to end against the shared test server and compares what they show
 * with what the server records. Each test calls openWallet first, which signs in a new customer
 * and stores the landing activity that every helper reads. Funding leaves the app for a web
 * payment page, is paid on the server, and comes back as an activity result. A payout first saves
 * a bank account, then confirms with the account password.
 */
package com.valririx.androida.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.ui.ValririxActionBarActivityTest;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.androida.ui.wallet.fundmywallet.FundQuicktellerWebActivity;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The signed-in customer's wallet from the landing screen's menu: its balance and history, funding it, and paying out to a bank account. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletFragmentTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    /**
     * Set by openWallet; tab and text call findViewById on it, so they throw a
     * NullPointerException if called before openWallet.
     */
    private LandingScreenActivity landing;

    /** The wallet's screens keep the signed-in customer's graph; each test starts without an earlier customer's. */
    @Before
    public void dropTheCustomersGraph() {
        App.clearUserComponent();
    }

    @Test
    public void fundingTheWalletWithPayDirectCreditsItsBalance() throws Exception {
        openWallet();
        assertEquals(" ₦0", text(R.id.fragment_tab_my_account_tv_kpay_balance_data));
        tab(R.id.action_fund_my_wallet);
        landing.findViewById(R.id.fragment_tab_fund_my_wallet_tv_atm).performClick();
        landing.findViewById(R.id.fragment_tab_fund_my_wallet_paydirect_btn).performClick();
        // The payment screen is started for a result with request code 777. The same started
        // intent is handed back to receiveResult below, so the landing activity sees the outcome
        // under that request.
        IntentForResult started = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals(777, started.requestCode);
        FundQuicktellerWebActivity payDirect = Robolectric.buildActivity(FundQuicktellerWebActivity.class, started.intent).setup().get();
        // The WebView is the first child of the first child of the content view; any change to
        // that nesting breaks this cast.
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) payDirect.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        Uri form = Uri.parse(Browser.awaitPage(page));

        // the customer pays ₦5,000 on the PayDirect page, their bank pays it, and the page returns to the shop
        String payment = post(SERVER.url() + "paydirect/pay", "customerId=" + Uri.encode(form.getQueryParameter("customerId"))
                + "&redirectUrl=" + Uri.encode(form.getQueryParameter("redirectUrl")) + "&amount=5000");
        // The Location returned by post ends in the payment's id. That payment is marked paid on
        // the server before its redirect is followed.
        SERVER.payments().pay(Uri.parse(payment).getLastPathSegment());
        String shopPage = Browser.redirect(payment);
        Browser.browse(page, shopPage);
        // Robolectric's WebView runs no scripts, so the test fetches the shop page itself and
        // passes its HTML to the HtmlViewer JavaScript interface's showHTML by reflection;
        // setAccessible lets the call through even if that class is not public.
        Object htmlViewer = shadowOf(page).getJavascriptInterface("HtmlViewer");
        Method showHtml = htmlViewer.getClass().getMethod("showHTML", String.class);
        showHtml.setAccessible(true);
        showHtml.invoke(htmlViewer, new String(new URL(shopPage).openStream().readAllBytes(), StandardCharsets.UTF_8));
        // Hands the web activity's result code and intent to the landing activity, as the system
        // does when that activity finishes.
        shadowOf(landing).receiveResult(started.intent, shadowOf(payDirect).getResultCode(), shadowOf(payDirect).getResultIntent());

        Browser.await("no toast", () -> "You have paid in ₦5,000 to your Valririx Wallet account".equals(ShadowToast.getTextOfLatestToast()));
        tab(R.id.action_account_history);
        Browser.await("balance not shown", () -> " ₦5,000".equals(text(R.id.fragment_tab_my_account_tv_kpay_balance_data)));
        ListView history = landing.findViewById(R.id.fragment_tab_my_account_lv_transactions);
        // A ListView has no child rows until layout runs; populateItems builds them from the
        // adapter so the first row, the only transaction here, can be read.
        shadowOf(history).populateItems();
        assertEquals("+5,000", ((TextView) history.getChildAt(0).findViewById(R.id.adapter_transaction_list_row_tv_transaction_amount)).getText().toString());
    }

    @Test
    public void aPayoutGoesToTheBankAccountAddedForIt() throws Exception {
        openWallet();
        // Credits 5000 on the server for the signed-in customer's e-mail, so the payout has funds
        // without going through funding.
        SERVER.wallets().credit(UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getEmail(), new BigDecimal("5000"), "Refund");
        tab(R.id.action_payout);
        AutoCompleteTextView banks = landing.findViewById(R.id.wallet_payout_banks);
        Browser.await("no banks", () -> banks.getAdapter() != null);
        banks.showDropDown();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(2);
        assertEquals("Guaranty Trust Bank", banks.getText().toString());
        ((EditText) landing.findViewById(R.id.wallet_payout_account_number)).setText("0123456789");
        Browser.await("no account name", () -> "ADA OBI".equals(text(R.id.wallet_payout_beneficiary_name)));
        ((EditText) landing.findViewById(R.id.wallet_payout_bank_account_password)).setText("secret123");
        landing.findViewById(R.id.wallet_payout_save_bank_account).performClick();
        awaitAlert("Congratulations, Your Account was successfully Added.");

        ((EditText) landing.findViewById(R.id.wallet_payout_amount)).setText("2000");
        landing.findViewById(R.id.wallet_payout_account_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The saved account is shown masked to its last four digits, so 0123456789 becomes
        // ******6789, followed by the bank and holder names.
        assertEquals("Guaranty Trust Bank - ******6789, ADA OBI", text(R.id.wallet_payout_account_details));
        EditText password = landing.findViewById(R.id.wallet_payout_password);
        password.setText("not-my-password");
        landing.findViewById(R.id.wallet_payout_confirm_btn).performClick();
        awaitAlert("The password is not correct.");
        password.setText("secret123");
        landing.findViewById(R.id.wallet_payout_confirm_btn).performClick();
        awaitAlert("Congratulations, Your Payout was successful.");
        // Checks the server's own balance: 5000 credited minus 2000 paid out leaves 3000.
        // BigDecimal.equals also compares scale, so 3000.00 would fail this check.
        assertEquals(new BigDecimal("3000"), SERVER.wallets().balance(UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getEmail()));
    }

    /** Signs a new customer in and opens their wallet from the landing screen's menu, on its account history. */
    private void openWallet() throws Exception {
        landing = LoginFragmentTest.signInAsNewCustomer();
        ValririxActionBarActivityTest.openMenuItem(landing, R.id.popup_landing_screen_tv_mywallet);
        // The wallet counts as open once it is the current fragment and its loader view exists and
        // is no longer visible.
        Browser.await("no wallet", () -> landing.getCurrentFragment() instanceof MyWalletFragment
                && landing.findViewById(R.id.fragment_tab_my_account_gifloader) != null
                && landing.findViewById(R.id.fragment_tab_my_account_gifloader).getVisibility() != View.VISIBLE);
    }

    /**
     * Runs the main looper after selecting the item so the tab's views are in place before they
     * are looked up.
     */
    private void tab(int item) {
        ((BottomNavigationView) landing.findViewById(R.id.fragment_wallet_bottom_navigation)).setSelectedItemId(item);
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        TextView view = landing.findViewById(id);
        // Returns null while the view is absent from the current layout, so await conditions can
        // poll before a tab's views exist.
        return view == null ? null : view.getText().toString();
    }

    private static void awaitAlert(String message) throws InterruptedException {
        // Passes only for an AlertDialog showing exactly this message; String.valueOf turns a null
        // message into the text "null", so the comparison cannot throw.
        Browser.await("no alert: " + message, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && message.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
    }

    /** Submits a form as the browser does and returns where the answer sends it. */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the 302's Location header can be returned to the caller.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }
}
