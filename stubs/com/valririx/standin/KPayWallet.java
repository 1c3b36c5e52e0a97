package com.valririx.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the KPay wallet API of the oldest version's KPay pages ({@code kpay/} on the
 * server), for the signed-in shop customer that each call names by {@code email} in its query.
 * A customer opens an account ({@code POST accounts}: names, bank and account number or card, BVN,
 * phone, birth date, PIN), which is known by its phone number and activated ({@code accounts/activate})
 * once the code texted for its mandate is confirmed ({@code POST tokens/validate}, {@code create_mandate}).
 * The merchant issues invoices to an account ({@link #issueInvoice}); paying one opens a payment
 * ({@code POST mandates}) whose code is texted, and the customer's code and PIN
 * ({@code make_payment}) pay it from the bank account when its balance covers it, else the bank
 * refuses it. A purchase from a bank that confirms by USSD is paid when the customer dials its code
 * ({@link #dialUssd}); its status is read with {@code GET ussd/{token}}. An account is reset
 * ({@code accounts/reset}) with a texted code ({@code cancel_mandate}). Also: the login's bank list,
 * the sign-up offer, the wallet with its invoices and money in and out, the payments under protection,
 * the registration and payment events, payment reports and the terms page. Codes are texted into
 * {@link ShopServer#messages()}. A payment stays unpaid unless the customer confirms it so (or a
 * test dials its USSD code).
 */
public class KPayWallet {

    private static final Map<ShopServer, KPayWallet> BY_SERVER = new ConcurrentHashMap<>();
    /** The banks an account can pay from: code, name, whether it takes a card, whether it confirms by USSD. */
    private static final Object[][] BANKS = {
            {"058", "GTBank", false, false}, {"011", "First Bank", true, false}, {"737", "Access Bank", false, true}};
    /** What a bank account holds when an account is opened. */
    private static final BigDecimal OPENING_BALANCE = new BigDecimal("100000");
    private static final int PAGE_SIZE = 10;

    /** A KPay account: its owner, the bank account (or card) it pays from, its PIN and its money. */
    public static final class Account {
        public final String email;
        public final String phone;
        final JsonObject registration;
        final String bankCode;
        volatile boolean mandateConfirmed;
        volatile boolean active;
        volatile BigDecimal bankBalance = OPENING_BALANCE;
        final List<JsonObject> invoices = new CopyOnWriteArrayList<>();
        final List<JsonObject> transactions = new CopyOnWriteArrayList<>();

        Account(String email, String phone, String bankCode, JsonObject registration) {
            this.email = email;
            this.phone = phone;
            this.bankCode = bankCode;
            this.registration = registration;
        }

        public boolean isActive() {
            return active;
        }

        public BigDecimal bankBalance() {
            return bankBalance;
        }

        public void setBankBalance(BigDecimal balance) {
            bankBalance = balance;
        }

        Object[] bank() {
            for (Object[] bank : BANKS) if (bank[0].equals(bankCode)) return bank;
            return BANKS[0];
        }
    }

    private enum Kind { MANDATE, PAYMENT, RESET }

    /** A request waiting for the code texted for it. */
    private static final class Pending {
        final Kind kind;
        final Account account;
        final JsonObject invoice;
        final BigDecimal amount;
        final String ussdToken;
        volatile String code;

        Pending(Kind kind, Account account, JsonObject invoice, BigDecimal amount, String ussdToken) {
            this.kind = kind;
            this.account = account;
            this.invoice = invoice;
            this.amount = amount;
            this.ussdToken = ussdToken;
        }
    }

    private final ShopServer server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger invoiceIds = new AtomicInteger(7000);
    private final Map<String, Account> accountsByEmail = new ConcurrentHashMap<>();
    private final Map<String, Pending> pendingByReference = new ConcurrentHashMap<>();
    /** USSD payments by token: the pending payment, and whether the customer dialled it. */
    private final Map<String, Pending> ussdPayments = new ConcurrentHashMap<>();
    private final Map<String, Boolean> ussdPaid = new ConcurrentHashMap<>();
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();
    private final List<JsonObject> paymentReports = new CopyOnWriteArrayList<>();

    private KPayWallet(ShopServer server) {
        this.server = server;
    }

    static void register(ShopServer server) {
        KPayWallet wallet = new KPayWallet(server);
        BY_SERVER.put(server, wallet);
        server.handle("/kpay/", wallet::handle);
    }

    /** The stand-in of the KPay wallet API on that server. */
    public static KPayWallet of(ShopServer server) {
        return BY_SERVER.get(server);
    }

    /** A customer's account, or null. */
    public Account account(String email) {
        return accountsByEmail.get(email);
    }

    /** Opens an active account paying from a GTBank account, as if the customer had registered. */
    public Account openAccount(String email, String phone, String pin) {
        JsonObject registration = new JsonObject();
        registration.addProperty("first_name", "Ada");
        registration.addProperty("last_name", "Obi");
        registration.addProperty("account_number", "0123456789");
        registration.addProperty("pin", pin);
        Account account = new Account(email, phone, "058", registration);
        account.mandateConfirmed = true;
        account.active = true;
        accountsByEmail.put(email, account);
        return account;
    }

    /** The merchant invoices the account's owner for an amount; returns the invoice's id. */
    public String issueInvoice(String email, long amount, String details) {
        String id = "INV-" + invoiceIds.incrementAndGet();
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoice_id", id);
        invoice.addProperty("reference", "#" + id);
        invoice.addProperty("status", "unpaid");
        invoice.addProperty("amount", amount);
        invoice.addProperty("details", details);
        accountsByEmail.get(email).invoices.add(invoice);
        return id;
    }

    /** Whether the invoice has been paid. */
    public boolean isPaid(String invoiceId) {
        for (Account account : accountsByEmail.values()) {
            for (JsonObject invoice : account.invoices) {
                if (invoice.get("invoice_id").getAsString().equals(invoiceId)) return "paid".equals(invoice.get("status").getAsString());
            }
        }
        return false;
    }

    /** The customer dials a USSD payment's code at their bank and confirms it with their PIN. */
    public boolean dialUssd(String ussdCode, String pin) {
        for (Map.Entry<String, Pending> payment : ussdPayments.entrySet()) {
            Pending pending = payment.getValue();
            if (ussdCode.equals(ussdCode(payment.getKey())) && pin.equals(pending.account.registration.get("pin").getAsString())) {
                ussdPaid.put(payment.getKey(), debit(pending));
                return true;
            }
        }
        return false;
    }

    /** The registration and payment events that the app reported, oldest first. */
    public List<JsonObject> events() {
        return events;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/kpay/".length());
        String[] parts = path.split("/");
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (path.equals("front/termsandcondition")) {
            ShopServer.reply(exchange, 200, "text/html", "<html><body><h1>PriraLor terms of service</h1>"
                    + "<p>PriraLor pays your orders from your bank account and holds each payment until your order arrives.</p></body></html>");
            return;
        }
        String email = ShopServer.query(exchange.getRequestURI().getRawQuery()).get("email");
        JsonObject body = post ? PriraLorApi.jsonBody(exchange) : new JsonObject();
        if (email == null || email.isEmpty()) {
            error(exchange, 401, "E0001", "Sign in to use PriraLor.");
        } else if (post && body == null) {
            error(exchange, 400, "E0009", "The request is not JSON.");
        } else if (post && path.equals("login")) {
            reply(exchange, banks());
        } else if (post && path.equals("accounts/lookup")) {
            lookup(exchange, email);
        } else if (post && path.equals("accounts/offer")) {
            offer(exchange, email);
        } else if (post && path.equals("accounts")) {
            registerAccount(exchange, email, body);
        } else if (post && path.equals("accounts/activate")) {
            activate(exchange, email);
        } else if (post && path.equals("accounts/reset")) {
            reset(exchange, email, PriraLorApi.string(body, "account_id"));
        } else if (post && path.equals("tokens/validate")) {
            validate(exchange, email, body);
        } else if (post && path.equals("tokens/send")) {
            sendAgain(exchange, email, body);
        } else if (post && path.equals("mandates")) {
            mandate(exchange, email, body);
        } else if (post && path.equals("events")) {
            event(exchange, body);
        } else if (post && path.equals("events/state")) {
            reply(exchange, new JsonObject());
        } else if (post && path.equals("payments/report")) {
            paymentReports.add(body);
            JsonObject answer = new JsonObject();
            answer.add("redirect", new JsonObject());
            reply(exchange, answer);
        } else if (!post && parts.length == 4 && parts[0].equals("accounts") && parts[2].equals("invoices")) {
            wallet(exchange, email, parts[1]);
        } else if (!post && parts.length == 4 && parts[0].equals("customers") && parts[2].equals("protection")) {
            protection(exchange, email, parts[3]);
        } else if (!post && parts.length == 2 && parts[0].equals("ussd")) {
            ussdStatus(exchange, parts[1]);
        } else {
            error(exchange, 404, "E0009", "No resource " + path + ".");
        }
    }

    private static JsonObject banks() {
        JsonArray banks = new JsonArray();
        for (Object[] bank : BANKS) {
            JsonObject item = new JsonObject();
            item.addProperty("code", (String) bank[0]);
            item.addProperty("name", (String) bank[1]);
            item.addProperty("requires_card", (Boolean) bank[2]);
            banks.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("banks", banks);
        return answer;
    }

    private Account activeAccount(String email) {
        Account account = accountsByEmail.get(email);
        return account != null && account.active ? account : null;
    }

    private void lookup(HttpExchange exchange, String email) throws IOException {
        Account account = activeAccount(email);
        if (account == null) {
            error(exchange, 404, "M0001", "You have no PriraLor account yet.");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("data", userInfo(account, null));
        reply(exchange, answer);
    }

    /** What the pages know of a customer's account: its id, and the account it pays from. */
    private static JsonObject userInfo(Account account, String reference) {
        JsonObject item = new JsonObject();
        JsonObject registration = account.registration;
        boolean card = registration.has("card_number");
        item.addProperty("account_id", account.phone);
        item.addProperty("name", PriraLorApi.string(registration, "first_name") + " " + PriraLorApi.string(registration, "last_name"));
        item.addProperty("bank_name", (String) account.bank()[1]);
        item.addProperty("account_number", card ? PriraLorApi.string(registration, "card_number") : PriraLorApi.string(registration, "account_number"));
        item.addProperty("card", card);
        item.addProperty("card_expiry", PriraLorApi.string(registration, "card_expiry"));
        JsonArray accounts = new JsonArray();
        accounts.add(item);
        JsonObject info = new JsonObject();
        info.addProperty("id", account.phone);
        info.addProperty("account_id", account.phone);
        info.addProperty("reference", reference);
        info.add("accounts", accounts);
        return info;
    }

    private void offer(HttpExchange exchange, String email) throws IOException {
        if (activeAccount(email) != null) {
            error(exchange, 404, "E0057", "There is no offer for this customer.");
            return;
        }
        JsonObject banner = new JsonObject();
        banner.addProperty("text", "Open your PriraLor account: <b>no fees</b> on your first order.");
        banner.addProperty("color", "#2E7D32");
        JsonObject result = new JsonObject();
        result.add("data", banner);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        reply(exchange, answer);
    }

    private void registerAccount(HttpExchange exchange, String email, JsonObject body) throws IOException {
        String phone = PriraLorApi.digits(String.valueOf(PriraLorApi.string(body, "phone")));
        String bankCode = PriraLorApi.string(body, "bank_code");
        Object[] bank = null;
        for (Object[] known : BANKS) if (known[0].equals(bankCode)) bank = known;
        String problem = bank == null ? "Choose one of the banks PriraLor works with."
                : !email.equals(PriraLorApi.string(body, "email")) ? "Register with the e-mail address you signed in with."
                : activeAccount(email) != null ? null
                : (Boolean) bank[2] ? (PriraLorApi.digits(String.valueOf(PriraLorApi.string(body, "card_number"))).length() != 16 ? "The card number must have 16 digits." : null)
                : PriraLorApi.digits(String.valueOf(PriraLorApi.string(body, "account_number"))).length() != 10 ? "The account number must have 10 digits." : null;
        if (problem == null) {
            problem = PriraLorApi.digits(String.valueOf(PriraLorApi.string(body, "bvn"))).length() != 11 ? "The BVN must have 11 digits."
                    : phone.length() != 11 ? "The phone number must have 11 digits."
                    : !PriraLorApi.digits(String.valueOf(PriraLorApi.string(body, "pin"))).matches("[0-9]{4}") ? "The PIN must have 4 digits."
                    : !adult(PriraLorApi.string(body, "date_of_birth")) ? "You must be 18 or older to open an account." : null;
        }
        if (activeAccount(email) != null) {
            error(exchange, 409, "E0008", "You already have a PriraLor account.");
        } else if (problem != null) {
            error(exchange, 400, "E0009", problem);
        } else {
            Account account = new Account(email, phone, bankCode, body);
            Account previous = accountsByEmail.put(email, account);
            if (previous != null) {
                // an account opened again after a reset keeps its invoices and payments
                account.invoices.addAll(previous.invoices);
                account.transactions.addAll(previous.transactions);
            }
            String reference = start(new Pending(Kind.MANDATE, account, null, null, null));
            JsonObject verification = new JsonObject();
            verification.addProperty("phone_number", phone);
            verification.addProperty("reference", reference);
            verification.addProperty("message", "We sent a code to " + phone + ".");
            JsonObject result = new JsonObject();
            result.addProperty("id", phone);
            result.addProperty("token", UUID.randomUUID().toString());
            result.add("verification", verification);
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            reply(exchange, answer);
        }
    }

    private static boolean adult(String date) {
        try {
            return !LocalDate.parse(date).plusYears(18).isAfter(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void activate(HttpExchange exchange, String email) throws IOException {
        Account account = accountsByEmail.get(email);
        if (account == null || !account.mandateConfirmed) {
            error(exchange, 403, "E0007", "Confirm the code sent to your phone first.");
        } else {
            account.active = true;
            reply(exchange, banks());
        }
    }

    private void reset(HttpExchange exchange, String email, String accountId) throws IOException {
        Account account = activeAccount(email);
        if (account == null || !account.phone.equals(accountId)) {
            error(exchange, 404, "E0007", "There is no such PriraLor account.");
        } else {
            String reference = start(new Pending(Kind.RESET, account, null, null, null));
            JsonObject answer = new JsonObject();
            answer.add("data", userInfo(account, reference));
            reply(exchange, answer);
        }
    }

    private void validate(HttpExchange exchange, String email, JsonObject body) throws IOException {
        String type = PriraLorApi.string(body, "transaction_type");
        Pending pending = "cancel_mandate".equals(type) ? pendingReset(email, PriraLorApi.string(body, "account_id"))
                : pendingByReference.get(String.valueOf(PriraLorApi.string(body, "request_id")));
        Kind kind = "create_mandate".equals(type) ? Kind.MANDATE : "make_payment".equals(type) ? Kind.PAYMENT : Kind.RESET;
        if (pending == null || pending.kind != kind || !pending.account.email.equals(email)) {
            error(exchange, 404, "E0005", "There is nothing to confirm: start again.");
        } else if (!pending.code.equals(PriraLorApi.string(body, "token"))) {
            error(exchange, 400, "E0067", "The code is wrong. Check the SMS we sent to " + pending.account.phone + ".");
        } else if (kind == Kind.PAYMENT && !PriraLorApi.string(pending.account.registration, "pin").equals(PriraLorApi.string(body, "password"))) {
            error(exchange, 400, "E0021", "The PIN is wrong.");
        } else {
            pendingByReference.values().remove(pending);
            JsonObject data = new JsonObject();
            JsonObject answer = new JsonObject();
            if (kind == Kind.MANDATE) {
                pending.account.mandateConfirmed = true;
                data.addProperty("status", "active");
                answer.add("data", data);
            } else if (kind == Kind.RESET) {
                pending.account.active = false;
                pending.account.mandateConfirmed = false;
                data.addProperty("status", "canceled");
                answer.add("data", data);
            } else if (!debit(pending)) {
                error(exchange, 402, "E0036", "Your bank declined the payment: the account does not hold "
                        + pending.amount.stripTrailingZeros().toPlainString() + " Naira.");
                return;
            } else {
                answer.addProperty("message", "Paid " + pending.amount.stripTrailingZeros().toPlainString() + " Naira.");
            }
            reply(exchange, answer);
        }
    }

    private Pending pendingReset(String email, String accountId) {
        for (Pending pending : pendingByReference.values()) {
            if (pending.kind == Kind.RESET && pending.account.email.equals(email) && pending.account.phone.equals(accountId)) return pending;
        }
        return null;
    }

    /** Pays the payment from the bank account when it holds the amount; false when the bank refuses. */
    private boolean debit(Pending payment) {
        Account account = payment.account;
        synchronized (account) {
            if (account.bankBalance.compareTo(payment.amount) < 0) return false;
            account.bankBalance = account.bankBalance.subtract(payment.amount);
            if (payment.invoice != null) payment.invoice.addProperty("status", "paid");
            JsonObject transaction = new JsonObject();
            transaction.addProperty("title", payment.invoice != null ? "Invoice " + payment.invoice.get("invoice_id").getAsString() : "Payment");
            transaction.addProperty("description", "Valririx Shop");
            transaction.addProperty("amount", payment.amount.toPlainString());
            transaction.addProperty("type", "outgoing");
            transaction.addProperty("date", LocalDate.now().toString());
            transaction.addProperty("timestamp", System.currentTimeMillis() / 1000);
            account.transactions.add(transaction);
            return true;
        }
    }

    private void sendAgain(HttpExchange exchange, String email, JsonObject body) throws IOException {
        Pending pending = pendingByReference.get(String.valueOf(PriraLorApi.string(body, "request_id")));
        if (pending == null) pending = pendingReset(email, PriraLorApi.string(body, "account_id"));
        if (pending == null || !pending.account.email.equals(email)) {
            error(exchange, 404, "E0005", "There is nothing to send a code for.");
        } else {
            text(pending);
            reply(exchange, new JsonObject());
        }
    }

    private void mandate(HttpExchange exchange, String email, JsonObject body) throws IOException {
        Account account = activeAccount(email);
        BigDecimal amount = amount(PriraLorApi.string(body, "amount"));
        String transactionId = String.valueOf(PriraLorApi.string(body, "transaction_id"));
        JsonObject invoice = null;
        if (account != null) {
            for (JsonObject candidate : account.invoices) if (candidate.get("invoice_id").getAsString().equals(transactionId)) invoice = candidate;
        }
        if (account == null || !account.phone.equals(PriraLorApi.string(body, "account_id"))) {
            error(exchange, 403, "E0007", "Register with PriraLor to pay with it.");
        } else if (amount == null || amount.signum() <= 0) {
            error(exchange, 400, "E0006", "The amount is not valid.");
        } else if (invoice != null && "paid".equals(invoice.get("status").getAsString())) {
            error(exchange, 409, "E0039", "Invoice " + transactionId + " has already been paid.");
        } else if (invoice != null && amount.compareTo(invoice.get("amount").getAsBigDecimal()) != 0) {
            error(exchange, 400, "E0006", "The amount is not the invoice's.");
        } else if ("2".equals(PriraLorApi.string(body, "trans_type")) && invoice == null) {
            error(exchange, 404, "E0005", "There is no invoice " + transactionId + ".");
        } else {
            // a purchase from a bank that confirms by USSD is confirmed by dialling; an invoice's payment always by a texted code
            boolean ussd = (Boolean) account.bank()[3] && !"2".equals(PriraLorApi.string(body, "trans_type"));
            String token = ussd ? UUID.randomUUID().toString() : null;
            Pending payment = new Pending(Kind.PAYMENT, account, invoice, amount, token);
            JsonObject payload = new JsonObject();
            payload.addProperty("reference", ussd ? register(payment) : start(payment));
            payload.addProperty("active", true);
            payload.addProperty("ussd", ussd);
            if (ussd) {
                ussdPayments.put(token, payment);
                payload.addProperty("ussd_code", ussdCode(token));
                payload.addProperty("payment_token", token);
                payload.addProperty("payment_note", "The code works for one payment of " + amount.toPlainString() + " Naira.");
            }
            JsonObject answer = new JsonObject();
            answer.add("data", payload);
            reply(exchange, answer);
        }
    }

    /** The USSD code a customer dials at their bank to confirm the payment of that token. */
    private String ussdCode(String token) {
        return "*737*000*" + Math.abs(token.hashCode() % 100000) + "#";
    }

    private void ussdStatus(HttpExchange exchange, String token) throws IOException {
        if (!ussdPayments.containsKey(token)) {
            error(exchange, 404, "E0055", "There is no such payment.");
            return;
        }
        Boolean paid = ussdPaid.get(token);
        JsonObject payment = new JsonObject();
        payment.addProperty("status", paid == null ? "pending" : paid ? "success" : "failed");
        payment.addProperty("status_code", paid == null ? "09" : paid ? "00" : "51");
        JsonObject answer = new JsonObject();
        answer.add("payment", payment);
        if (Boolean.FALSE.equals(paid)) answer.addProperty("message", "Your bank declined the payment.");
        reply(exchange, answer);
    }

    private void wallet(HttpExchange exchange, String email, String accountId) throws IOException {
        Account account = activeAccount(email);
        if (account == null || !account.phone.equals(accountId)) {
            error(exchange, 404, "E0007", "There is no such PriraLor account.");
            return;
        }
        JsonArray invoices = new JsonArray();
        BigDecimal outstanding = BigDecimal.ZERO;
        for (JsonObject invoice : account.invoices) {
            invoices.add(invoice);
            if ("unpaid".equals(invoice.get("status").getAsString())) outstanding = outstanding.add(invoice.get("amount").getAsBigDecimal());
        }
        JsonObject owed = new JsonObject();
        owed.addProperty("amount", outstanding);
        JsonArray transactions = new JsonArray();
        account.transactions.forEach(transactions::add);
        JsonObject wallet = new JsonObject();
        wallet.addProperty("balance", account.bankBalance);
        wallet.add("outstanding", owed);
        wallet.addProperty("status", outstanding.signum() > 0 ? "Payment due" : "Paid up");
        wallet.add("invoices", invoices);
        wallet.add("transactions", transactions);
        JsonObject answer = new JsonObject();
        answer.add("data", wallet);
        reply(exchange, answer);
    }

    /** The account's payments, held under protection until the orders arrive, a page at a time. */
    private void protection(HttpExchange exchange, String email, String page) throws IOException {
        Account account = activeAccount(email);
        List<JsonObject> all = account == null ? new ArrayList<>() : account.transactions;
        int number = Math.max(1, Integer.parseInt(page));
        JsonArray items = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < all.size(); i++) {
            total = total.add(all.get(i).get("amount").getAsBigDecimal());
            if (i >= (number - 1) * PAGE_SIZE && i < number * PAGE_SIZE) items.add(all.get(i));
        }
        JsonObject history = new JsonObject();
        history.add("items", items);
        history.addProperty("total_count", all.size());
        history.addProperty("current_page", number);
        history.addProperty("total_amount", total);
        JsonObject answer = new JsonObject();
        answer.add("data", history);
        reply(exchange, answer);
    }

    private void event(HttpExchange exchange, JsonObject body) throws IOException {
        events.add(body);
        JsonObject data = new JsonObject();
        data.addProperty("token", UUID.randomUUID().toString());
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        reply(exchange, answer);
    }

    /** Keeps the request under a new reference and texts its code; returns the reference. */
    private String start(Pending pending) {
        String reference = register(pending);
        text(pending);
        return reference;
    }

    private String register(Pending pending) {
        String reference = UUID.randomUUID().toString();
        pendingByReference.put(reference, pending);
        return reference;
    }

    /** A new six-digit code for the request, texted to its account's phone. */
    private void text(Pending pending) {
        pending.code = String.format("%06d", random.nextInt(1_000_000));
        server.messages().add(Map.of("to", pending.account.phone, "subject", "PriraLor code", "text", "Your PriraLor code is " + pending.code));
    }

    private static BigDecimal amount(String text) {
        try {
            return text == null ? null : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A success: {@code status} first, as the app's mapper reads it, then the answer's fields. */
    private static void reply(HttpExchange exchange, JsonObject fields) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        fields.entrySet().forEach(field -> answer.add(field.getKey(), field.getValue()));
        ShopServer.reply(exchange, 200, "application/json", answer.toString());
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "error");
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        ShopServer.reply(exchange, status, "application/json", answer.toString());
    }
}
