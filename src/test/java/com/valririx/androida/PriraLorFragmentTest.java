/*
 * Drives the wallet pages of the landing screen under Robolectric against the shared test server.
 * Each test signs a new customer in, opens the wallet page from the menu popup, and then steps
 * through registration, account settings, reset or invoice payment by clicking and typing into
 * views found by id. WALLET works on the server side: it sets up state (opens accounts, issues
 * invoices, sets balances, dials USSD codes) and checks results (active accounts, paid invoices).
 * One-time codes are read back from the server's message log by codeSentTo. The helpers compare
 * that code before and after an action to tell that a new one was texted. Every instance helper
 * reads the landing field, so a sign-in must run before any of them.
 */
package com.valririx.androida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valririx.androida.kpay.PriraLorSession;
import com.valririx.androida.service.WebRequestService;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.androida.ui.order.ordersummary.OrderSummaryFragment;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.KPayWallet;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The KPay pages (the customer's PriraLor wallet) from the landing screen's menu: a new customer
 * registers, an account holder sees their wallet, settings and invoices and pays an invoice.
 */
@RunWith(RobolectricTestRunner.class)
public class PriraLorFragmentTest {

    /**
     * One server is shared by all tests, so its accounts, invoices and message log keep what
     * earlier tests left; WALLET reads and changes the accounts and invoices it keeps.
     */
    private static final ShopServer SERVER = TestServer.SERVER;
    private static final KPayWallet WALLET = KPayWallet.of(SERVER);

    /**
     * Set by each test's sign-in and read by every instance helper; a helper called while it is
     * still null throws NullPointerException.
     */
    private LandingScreenActivity landing;

    /**
     * The KPay session is app-wide: each test starts without an earlier customer's. Android binds
     * the app's request queue to the activity that asks for it, so the pages' requests go through it.
     */
    @Before
    public void dropTheKPaySessionAndStartTheRequestQueue() {
        PriraLorSession.getInstance().resetSession();
        // Robolectric has no real service binding, so the component name of WebRequestService is
        // mapped to the binder its onBind returns, and a bindService call for it connects to that
        // binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), WebRequestService.class),
                Robolectric.setupService(WebRequestService.class).onBind(null));
    }

    @Test
    public void aNewCustomerRegistersAndSeesTheirWallet() throws Exception {
        landing = LoginFragmentTest.signInAsNewCustomer();
        // A random phone keeps codeSentTo from picking up codes texted to an earlier test's
        // customer in the shared message log.
        String phone = newPhone();
        openKPay();
        Browser.await("no welcome", () -> landing.findViewById(R.id.btn_kpay_sign_up) != null);
        click(R.id.btn_kpay_sign_up);
        // Bank index 0, with mistakes on, so the short-PIN and wrong-code messages are also
        // checked.
        register(0, "0123456789", phone, "1234", true);
        Browser.await("not registered", () -> landing.findViewById(R.id.back_to_wallet) != null);
        // The server must now hold an active account for the signed-in customer's email.
        assertTrue(WALLET.account(email()).isActive());

        click(R.id.back_to_wallet);
        Browser.await("no wallet", () -> text(R.id.kpay_balance) != null && !text(R.id.kpay_balance).isEmpty());
        // The balance shown must be the server's bank balance as formatted by
        // CurrencyUtil.toCurrency, so the check follows that format.
        assertEquals(CurrencyUtil.toCurrency(WALLET.account(email()).bankBalance()), text(R.id.kpay_balance));
        // Back must leave the wallet page rather than step inside it.
        landing.onBackPressed();
        assertFalse(landing.getCurrentFragment() instanceof PriraLorFragment);
    }

    @Test
    public void theTermsOpenFromTheRegistrationAndGoBackToIt() throws Exception {
        landing = LoginFragmentTest.signInAsNewCustomer();
        openKPay();
        Browser.await("no welcome", () -> landing.findViewById(R.id.btn_kpay_sign_up) != null);
        click(R.id.btn_kpay_sign_up);
        // The bank list must be in the session before the bank dialog can offer it.
        Browser.await("no banks", () -> PriraLorSession.getInstance().hasAccountList());
        click(R.id.tv_bank_list);
        pickBank(0);
        click(R.id.tv_privacy_policy);

        WebView terms = landing.findViewById(R.id.term_of_service_webview);
        // The terms page is loaded from the server's own URL plus this path, read from the WebView
        // shadow because no page really renders.
        assertEquals(SERVER.url() + "kpay/front/termsandcondition", shadowOf(terms).getLastLoadedUrl());
        landing.onBackPressed();
        // Back closes the terms and returns to the registration's second step, which must be
        // showing again.
        assertTrue(landing.findViewById(R.id.step_two).isShown());
    }

    @Test
    public void theAccountSettingsShowTheAccountAndResetIt() throws Exception {
        String phone = signInAccountHolder();
        openWallet();
        click(R.id.account_details_link);
        assertEquals("ADA OBI", text(R.id.tv_kpay_account_settings_account_name));
        // The account number is shown masked, with only its last four digits visible.
        assertEquals("******6789", text(R.id.tv_kpay_account_settings_account_number));
        assertEquals("GTBank", text(R.id.tv_kpay_account_settings_bank_name));

        // Resetting from the settings makes the account inactive on the server once the texted
        // code is confirmed.
        click(R.id.reset_account);
        resetWithTheTextedCode(phone);
        assertFalse(WALLET.account(email()).isActive());
    }

    @Test
    public void anInvoicePaidWithTheCodeAndPinIsPaidFromTheBankAccount() throws Exception {
        String phone = signInAccountHolder();
        // A 25000 invoice, paid with PIN 4321, the one signInAccountHolder opened the account
        // with.
        String invoice = openPaymentOfAnInvoice(phone, 25000);
        payWithTheTextedCode(phone, "4321");

        Browser.await("not paid", () -> shows(landing.getString(R.string.kpay_payment_successful)));
        assertTrue(WALLET.isPaid(invoice));
        click(R.id.back_to_invoices);
        // Both amounts are compared in the form CurrencyUtil.toCurrency gives them.
        Browser.await("no new balance", () -> CurrencyUtil.toCurrency(75000).equals(text(R.id.kpay_balance)));
        click(R.id.under_protection_tab);
        // The paid amount must also appear as the total under protection.
        Browser.await("no payment under protection", () -> CurrencyUtil.toCurrency(25000).equals(text(R.id.valririx_underprotection_total)));
    }

    @Test
    public void aWrongPinShowsTheServersMessageAndARefusedPaymentEndsUnpaid() throws Exception {
        String phone = signInAccountHolder();
        // A balance of 1000 is below the 25000 invoice, so the bank refuses the payment even after
        // the right PIN.
        WALLET.account(email()).setBankBalance(new BigDecimal("1000"));
        String invoice = openPaymentOfAnInvoice(phone, 25000);
        // 9999 is not the account's PIN 4321, so the server answers with an error, whose message
        // the page shows in its banner.
        payWithTheTextedCode(phone, "9999");
        Browser.await("no error", () -> "The PIN is wrong.".equals(text(R.id.tv_promo_banner)));

        // Only the PIN is retyped; the code field still holds the texted code.
        type(R.id.et_complete_payment_password, "4321");
        click(R.id.complete_payment_button);
        // A refusal must show both the unsuccessful text and an alert carrying the bank's message.
        Browser.await("not refused", () -> shows(landing.getString(R.string.kpay_payment_unsuccessful))
                && alerted("Your bank declined the payment: the account does not hold 25000 Naira."));
        assertFalse(WALLET.isPaid(invoice));
    }

    @Test
    public void aPaymentFromABankThatConfirmsByUssdIsPaidWhenTheCustomerDialsItsCode() throws Exception {
        String phone = signInAccountHolder();
        String invoice = openPaymentOfAnInvoice(phone, 25000);
        // the customer forgot their PIN: the account is reset and opened again, with a bank that confirms by USSD
        click(R.id.forgotPassword);
        // Re-registers with bank index 2 and a new PIN 5678, with mistakes off; the same phone is
        // reused, so register compares codes before and after to spot the new one.
        resetWithTheTextedCode(phone);
        register(2, "0987654321", phone, "5678", false);

        // After this registration the page shows a USSD code to dial instead of taking a texted
        // code, and the invoice stays unpaid until the code is dialled.
        Browser.await("no USSD code", () -> text(R.id.tv_kpay_ussd_code) != null && !text(R.id.tv_kpay_ussd_code).isEmpty());
        assertFalse(WALLET.isPaid(invoice));
        // The server's dialUssd returns true when it accepts the code with the new PIN.
        assertTrue(WALLET.dialUssd(text(R.id.tv_kpay_ussd_code), "5678"));
        // Runs the main-looper work due within the next 61 seconds, so work the page posts with a
        // delay gets to run.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        Browser.await("no order details", () -> landing.getCurrentFragment() instanceof OrderSummaryFragment);
        // The order summary opened for the paid invoice receives its id under the "orderId"
        // argument.
        assertEquals(invoice, landing.getCurrentFragment().getArguments().getString("orderId"));
        assertTrue(WALLET.isPaid(invoice));

        // an invoice paid from the wallet's payment options is confirmed with a texted code, whatever the bank
        String next = openPaymentOfAnInvoice(phone, 10000);
        // PIN 5678 now, since the re-registration replaced 4321.
        payWithTheTextedCode(phone, "5678");
        Browser.await("not paid", () -> shows(landing.getString(R.string.kpay_payment_successful)));
        assertTrue(WALLET.isPaid(next));
    }

    /**
     * Fills the registration's steps (the bank of that index, its account number, the phone and
     * PIN) and confirms the code texted to the phone; a PIN too short and, when asked, a wrong code
     * first show their messages.
     */
    private void register(int bank, String accountNumber, String phone, String pin, boolean mistakes) throws InterruptedException {
        // Waits both for the session's bank data and for the view holding the bank list.
        Browser.await("no banks", () -> PriraLorSession.getInstance().hasAccountList() && landing.findViewById(R.id.tv_bank_list) != null);
        click(R.id.tv_bank_list);
        pickBank(bank);
        type(R.id.et_kpay_reg_firstname, "Ada");
        type(R.id.et_kpay_reg_lastname, "Obi");
        type(R.id.et_kpay_reg_account_number, accountNumber);
        type(R.id.et_kpay_reg_bvn, "22123456789");
        // The first press moves on to the step with the phone and birth date.
        click(R.id.btn_kpay_reg_action);
        type(R.id.et_kpay_reg_phone, phone);
        click(R.id.tv_kpay_reg_dob);
        Browser.await("no date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog birthDate = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so 4 is the fifth month.
        birthDate.updateDate(1990, 4, 17);
        birthDate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the date listener posted before the next field is typed.
        ShadowLooper.idleMainLooper();
        if (mistakes) {
            // A two-digit PIN is refused with the banner message shown.
            type(R.id.et_kpay_reg_pin, "12");
            click(R.id.btn_kpay_reg_action);
            assertEquals("Please enter valid pin", text(R.id.tv_kpay_registration_step1_2_banner));
        }
        type(R.id.et_kpay_reg_pin, pin);
        // The code before submitting, null when none; the phone may already have received one (as
        // after a reset), so only a changed code proves a new one was sent.
        String before = codeSentTo(phone);
        click(R.id.btn_kpay_reg_action);
        click(R.id.btn_kpay_reg_action);

        // Either the code step appears, or the edit-info button shows because the registration was
        // refused.
        Browser.await("no answer to the registration", () -> landing.findViewById(R.id.et_kpay_registration_step3_otp) != null
                || landing.findViewById(R.id.btn_kpay_reg_edit_info).isShown());
        // On a refusal the failure message carries the banner's text.
        assertTrue("registration refused: " + text(R.id.tv_kpay_registration_step1_2_banner),
                landing.findViewById(R.id.et_kpay_registration_step3_otp) != null && !Objects.equals(before, codeSentTo(phone)));
        if (mistakes) {
            // A wrong code sure to differ from the real one: 000000, or 111111 when the real code
            // is 000000.
            type(R.id.et_kpay_registration_step3_otp, "000000".equals(codeSentTo(phone)) ? "111111" : "000000");
            click(R.id.btn_kpay_registration_step3);
            Browser.await("no error", () -> text(R.id.tv_kpay_registration_step3_banner).startsWith("The code is wrong"));
        }
        type(R.id.et_kpay_registration_step3_otp, codeSentTo(phone));
        click(R.id.btn_kpay_registration_step3);
    }

    /** On the reset page: confirms the code texted for the reset; the registration opens again. */
    private void resetWithTheTextedCode(String phone) throws InterruptedException {
        Browser.await("no reset", () -> landing.findViewById(R.id.reset_account_otp) != null);
        // The reset's code is the latest code texted to the phone.
        type(R.id.reset_account_otp, codeSentTo(phone));
        click(R.id.reset_account_button);
        // The first registration step appearing marks the reset as done.
        Browser.await("not reset", () -> landing.findViewById(R.id.step_one) != null);
    }

    /** Signs a new customer in who has a KPay account (PIN 4321); returns the account's phone. */
    private String signInAccountHolder() throws Exception {
        landing = LoginFragmentTest.signInAsNewCustomer();
        String phone = newPhone();
        // The account is opened on the server for the signed-in email before the app opens the
        // wallet; tests pay with its PIN 4321.
        WALLET.openAccount(email(), phone, "4321");
        return phone;
    }

    private void openWallet() throws InterruptedException {
        openKPay();
        // A non-empty balance marks the wallet as loaded.
        Browser.await("no wallet", () -> text(R.id.kpay_balance) != null && !text(R.id.kpay_balance).isEmpty());
    }

    /**
     * The merchant invoices the customer; from the wallet, they pay the invoice with PriraLor: the
     * complete-purchase page opens, and the code is texted. Returns the invoice's id.
     */
    private String openPaymentOfAnInvoice(String phone, long amount) throws InterruptedException {
        // The invoice is issued on the server for the signed-in customer; its id is what the tests
        // check as paid.
        String invoice = WALLET.issueInvoice(email(), amount, "Order 100045");
        openWallet();
        click(R.id.invoices_tab);
        Browser.await("no invoice", () -> items(R.id.invoices_scrollview) > 0);
        ListView invoices = landing.findViewById(R.id.invoices_scrollview);
        // A Robolectric ListView has no child rows until laid out; populateItems creates them so
        // getChildAt can be used.
        shadowOf(invoices).populateItems();
        // the unpaid invoice's row has the pay button
        for (int i = 0; i < invoices.getChildCount(); i++) {
            View pay = invoices.getChildAt(i).findViewById(R.id.kpay_invoice_pay);
            // Every visible pay button is clicked, so this relies on only unpaid invoices showing
            // one.
            if (pay.getVisibility() == View.VISIBLE) pay.performClick();
        }
        // Remembered so the wait below can tell that a new code was texted for this payment.
        String before = codeSentTo(phone);
        click(R.id.pay_by_priralor);
        Browser.await("no code sent", () -> !Objects.equals(before, codeSentTo(phone)) && landing.findViewById(R.id.complete_payment_button) != null);
        return invoice;
    }

    /** On the complete-purchase page: pays with the PIN and the code last texted to the phone. */
    private void payWithTheTextedCode(String phone, String pin) {
        // Both fields are filled before the single press; the code is the latest one texted to the
        // phone.
        type(R.id.et_complete_payment_password, pin);
        type(R.id.et_complete_payment_verify_code, codeSentTo(phone));
        click(R.id.complete_payment_button);
    }

    private void openKPay() throws InterruptedException {
        // The menu key makes the landing screen show its popup menu, which Robolectric records as
        // the latest popup window.
        landing.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_landing_screen_tv_priralor).performClick();
        // Waits for the fragment's view too, since helpers find its views by id right after.
        Browser.await("no KPay page", () -> landing.getCurrentFragment() instanceof PriraLorFragment
                && landing.getCurrentFragment().getView() != null);
    }

    private void click(int id) {
        // Throws NullPointerException when no view with that id is on screen.
        landing.findViewById(id).performClick();
    }

    /**
     * Throws ClassCastException when the view with that id is not an EditText.
     */
    private void type(int id, String text) {
        ((EditText) landing.findViewById(id)).setText(text);
    }

    /** Picks the bank of that index in the registration's bank list. */
    private static void pickBank(int index) throws InterruptedException {
        // Waits for the latest dialog to be an AlertDialog with a list, then clicks the row at
        // that index through its shadow.
        Browser.await("no bank list", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
    }

    /** Whether an alert with that message was shown. */
    private static boolean alerted(String message) {
        // Scans every dialog shown so far, not just the latest, so an alert later covered by
        // another dialog still counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a null message into "null", which never equals a real message.
            if (dialog instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) return true;
        }
        return false;
    }

    private int items(int listId) {
        ListView list = landing.findViewById(listId);
        // Zero while the list or its adapter is missing, so a wait can check it before the tab has
        // loaded.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Whether a view of the landing screen shows the text. */
    private boolean shows(String text) {
        // Searches the whole window from its decor view.
        return shows(landing.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Matches only the whole text, and only when the view and all its ancestors are visible.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The text of a view of the page shown, or null while it has none. */
    private String text(int id) {
        TextView view = landing.findViewById(id);
        // Null when the current layout has no view with that id.
        return view == null ? null : view.getText().toString();
    }

    private static String email() {
        // The email of the customer signed in, as saved in UserPreferences; WALLET keys accounts
        // and invoices by it.
        return UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getEmail();
    }

    private static String newPhone() {
        // "080" followed by eight zero-padded digits from 0 to 99,999,999; for example 42 gives
        // "08000000042", eleven digits in all.
        return String.format("080%08d", new Random().nextInt(100_000_000));
    }

    /** The last PriraLor code texted to the phone, as the customer reads it. */
    private static String codeSentTo(String phone) {
        // Scans the whole log and keeps the last match, so the newest code wins; null when the
        // phone has none. For example the text "Your PriraLor code is 123456" yields "123456".
        String code = null;
        for (Map<String, String> message : SERVER.messages()) {
            if (phone.equals(message.get("to")) && message.get("text").startsWith("Your PriraLor code is ")) {
                code = message.get("text").substring("Your PriraLor code is ".length());
            }
        }
        return code;
    }
}
