package com.valririx.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the shop's store wallets: each customer's balance and history (by e-mail address) and
 * the bank account they are paid out to, answered to the API gateway's operations ({@code walletBalance},
 * {@code walletTransactions}, {@code getCustomerBankDetails}, {@code getBanks}, {@code getCustomerAccountName}
 * (the bank's name for an account), {@code saveBankDetails}, {@code requestWalletPayout}); and the pages
 * that fund a wallet: PayDirect ({@code GET /paydirect/?paymentCode=…&customerId=…&redirectUrl=…}), whose
 * payment returns to the shop's {@code /payin/kcid/{email}} page with the payment's answer, and
 * QuickTeller ({@code GET /quickteller/valririx}, the customer gives their e-mail address), which returns
 * to the shop's {@code fmwquickteller} page. A funding payment is opened unpaid in {@link Payments}; the
 * wallet is credited once it has been paid.
 */
public class Wallets {

    /** The operations that need the customer's password ({@code valririx_password}). */
    static final Set<String> NEEDS_PASSWORD = Set.of("saveBankDetails", "requestWalletPayout");
    /** The shop's PayDirect payment code. */
    static final String PAYMENT_CODE = "04277501";
    /** The banks payouts go to: code → name. */
    private static final Map<String, String> BANKS = Map.of("044", "Access Bank", "011", "First Bank of Nigeria",
            "058", "Guaranty Trust Bank", "033", "United Bank for Africa", "057", "Zenith Bank");
    /** The accounts the banks hold: bank code and account number → account holder. */
    static final Map<String, String> ACCOUNT_HOLDERS = Map.of("058:0123456789", "ADA OBI", "044:0987654321", "TUNDE BELLO");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A customer's wallet: its history (newest first) and the bank account it pays out to. */
    private static final class Wallet {
        BigDecimal balance = BigDecimal.ZERO;
        final List<Map<String, Object>> history = new ArrayList<>();
        Map<String, Object> bankDetails;
    }

    /** A payment that funds a wallet: whose, how much (naira) and where the payment page returns to. */
    private record Funding(String email, BigDecimal amount, String returnUrl) {}

    private final ShopServer server;
    private final Map<String, Wallet> byEmail = new ConcurrentHashMap<>();
    private final Map<String, Funding> fundings = new ConcurrentHashMap<>();
    private final Set<String> credited = ConcurrentHashMap.newKeySet();

    private Wallets(ShopServer server) {
        this.server = server;
    }

    static Wallets register(ShopServer server) {
        Wallets wallets = new Wallets(server);
        server.handle("/paydirect/", wallets::payDirect);
        server.handle("/quickteller/", wallets::payDirect);
        server.handle("/payin/kcid/", wallets::payIn);
        return wallets;
    }

    /** Adds money to the customer's wallet, as a payment into it does (a negative amount takes it out). */
    public synchronized void credit(String email, BigDecimal amount, String description) {
        record(wallet(email), amount, description);
    }

    public BigDecimal balance(String email) {
        return wallet(email).balance;
    }

    /** The answer to a wallet operation of the API gateway for the customer (their password already checked). */
    synchronized Object answer(String operation, Map<String, Object> args, String email, String customerName) {
        Wallet wallet = wallet(email);
        switch (operation) {
            case "walletBalance":
                return Map.of("wallet_balance", wallet.balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
            case "walletTransactions":
                return Map.of("detail", wallet.history);
            case "getCustomerBankDetails": {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("bankDetails", wallet.bankDetails);
                return answer;
            }
            case "getBanks": {
                List<Map<String, Object>> banks = new ArrayList<>();
                BANKS.forEach((code, name) -> banks.add(Map.of("code", code, "name", name)));
                return Map.of("banks", banks);
            }
            case "getCustomerAccountName":
                return Map.of("name", holder(String.valueOf(args.get("bank_code")), String.valueOf(args.get("account_number"))));
            case "saveBankDetails":
                return saveBankDetails(wallet, args, email, customerName);
            case "requestWalletPayout":
                return payout(wallet, args.get("payout_amount"));
            default:
                throw new IllegalArgumentException("Unknown wallet operation " + operation + ".");
        }
    }

    private Map<String, Object> saveBankDetails(Wallet wallet, Map<String, Object> args, String email, String customerName) {
        String code = String.valueOf(args.get("bank_code"));
        String number = String.valueOf(args.get("account_number"));
        String holder = holder(code, number);
        if (!holder.equalsIgnoreCase(String.valueOf(args.get("account_name")).trim())) {
            throw new IllegalArgumentException("The account name does not match the bank's.");
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("accountId", wallet.bankDetails == null ? UUID.randomUUID().toString() : wallet.bankDetails.get("accountId"));
        details.put("accountName", holder);
        details.put("bankName", BANKS.get(code));
        details.put("bankCode", code);
        details.put("customerId", email);
        details.put("customerName", customerName);
        details.put("accountNumber", number);
        wallet.bankDetails = details;
        return Map.of("bankDetails", details);
    }

    private Map<String, Object> payout(Wallet wallet, Object amountArgument) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(String.valueOf(amountArgument));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("The payout amount must be a number.");
        }
        if (amount.signum() <= 0) {
            throw new IllegalArgumentException("The payout amount must be more than zero.");
        }
        if (wallet.bankDetails == null) {
            throw new IllegalArgumentException("Add the bank account to pay out to first.");
        }
        if (amount.compareTo(wallet.balance) > 0) {
            throw new IllegalArgumentException("Your wallet balance is not enough for this payout.");
        }
        String number = (String) wallet.bankDetails.get("accountNumber");
        record(wallet, amount.negate(), "Payout to " + wallet.bankDetails.get("bankName") + " " + number.substring(number.length() - 4));
        return Map.of("ok", true);
    }

    /** The bank's name for the account's holder. */
    private static String holder(String bankCode, String accountNumber) {
        if (!BANKS.containsKey(bankCode)) {
            throw new IllegalArgumentException("There is no bank with the code " + bankCode + ".");
        }
        // Only the two accounts in ACCOUNT_HOLDERS are known here, and any other number fails,
        // whereas a real bank's name lookup answers for every account that bank holds.
        String holder = ACCOUNT_HOLDERS.get(bankCode + ":" + accountNumber);
        if (holder == null) {
            throw new IllegalArgumentException("The account number " + accountNumber + " was not found at " + BANKS.get(bankCode) + ".");
        }
        return holder;
    }

    private Wallet wallet(String email) {
        return byEmail.computeIfAbsent(email, address -> new Wallet());
    }

    private static void record(Wallet wallet, BigDecimal amount, String description) {
        wallet.balance = wallet.balance.add(amount);
        Map<String, Object> transaction = new LinkedHashMap<>();
        transaction.put("transaction", amount);
        transaction.put("updated_at", LocalDateTime.now(ZoneOffset.UTC).format(DATE));
        transaction.put("balance_amount", wallet.balance);
        transaction.put("additional_info", description);
        wallet.history.add(0, transaction);
    }

    // ---- the funding pages

    /**
     * The PayDirect and QuickTeller pages: {@code GET} shows the payment form; {@code POST pay}
     * (customerId, amount, redirectUrl) opens the payment and sends the browser to its page;
     * {@code GET payment/{reference}} credits the wallet once the payment is paid and sends the
     * browser back to the shop with the reference.
     */
    private void payDirect(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = ShopServer.query(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod()) && path.equals("/paydirect/pay")) {
            pay(exchange, ShopServer.query(ShopServer.body(exchange)));
        } else if (path.startsWith("/paydirect/payment/")) {
            String reference = path.substring("/paydirect/payment/".length());
            Funding funding = fundings.get(reference);
            if (funding == null) {
                ShopServer.reply(exchange, 404, "text/plain", "No such payment");
                return;
            }
            settle(reference, funding);
            redirect(exchange, funding.returnUrl() + "?reference=" + reference);
        } else if (path.equals("/quickteller/valririx")) {
            form(exchange, null, "", server.url() + "fmwquickteller");
        } else if (path.equals("/paydirect/") && PAYMENT_CODE.equals(query.get("paymentCode"))
                && !query.getOrDefault("customerId", "").isEmpty() && !query.getOrDefault("redirectUrl", "").isEmpty()) {
            form(exchange, query.get("customerId"), query.getOrDefault("amount", ""), query.get("redirectUrl"));
        } else {
            ShopServer.reply(exchange, 400, "text/plain", "A payment code, a customer and a redirect URL are required.");
        }
    }

    private void form(HttpExchange exchange, String customer, String amount, String returnUrl) throws IOException {
        String customerField = customer == null ? "E-mail address <input name=\"customerId\">"
                : "<input type=\"hidden\" name=\"customerId\" value=\"" + escape(customer) + "\">";
        ShopServer.reply(exchange, 200, "text/html; charset=utf-8", "<html><body><form method=\"post\" action=\"/paydirect/pay\">"
                + customerField + "<input type=\"hidden\" name=\"redirectUrl\" value=\"" + escape(returnUrl) + "\">"
                + "Amount <input name=\"amount\" value=\"" + escape(amount) + "\"><button>Pay</button></form></body></html>");
    }

    private void pay(HttpExchange exchange, Map<String, String> form) throws IOException {
        BigDecimal amount;
        try {
            amount = new BigDecimal(form.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        String customer = form.getOrDefault("customerId", "").trim();
        if (amount.signum() <= 0 || amount.scale() > 2 || customer.isEmpty() || form.getOrDefault("redirectUrl", "").isEmpty()) {
            ShopServer.reply(exchange, 400, "text/plain", "Enter the customer and an amount in naira.");
            return;
        }
        String reference = "PD" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
        server.payments().open(reference, amount.movePointRight(2).longValueExact());
        fundings.put(reference, new Funding(customer, amount, form.get("redirectUrl")));
        redirect(exchange, server.url() + "paydirect/payment/" + reference);
    }

    /** The shop's page that PayDirect returns to: the payment's answer, as JSON text. */
    private void payIn(HttpExchange exchange) throws IOException {
        String email = exchange.getRequestURI().getPath().substring("/payin/kcid/".length());
        String reference = ShopServer.query(exchange.getRequestURI().getRawQuery()).getOrDefault("reference", "");
        Funding funding = fundings.get(reference);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (funding == null || !funding.email().equals(email) || !settle(reference, funding)) {
            answer.put("IsError", true);
            answer.put("StatusText", "The payment " + reference + " was not received.");
        } else {
            answer.put("IsError", false);
            answer.put("StatusText", "Approved");
            answer.put("InterSwitch", Map.of("Amount", String.valueOf(server.payments().amount(reference)), "PaymentReference", reference));
        }
        ShopServer.reply(exchange, 200, "application/json", new Gson().toJson(answer));
    }

    /** Credits the wallet with a funding payment once it has been paid; whether it has. */
    private boolean settle(String reference, Funding funding) {
        if (server.payments().status(reference) == Payments.Status.PAID && credited.add(reference)) {
            credit(funding.email(), funding.amount(), "Wallet funded, payment " + reference);
        }
        return credited.contains(reference);
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
