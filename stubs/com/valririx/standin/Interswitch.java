package com.valririx.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Interswitch's web payment page, where the native app has an order paid by ATM card
 * ({@code GET /interswitch/oid/{order id}/qid/{quote id}}, the quote being the order's cart). The
 * page opens an unpaid payment of the order's amount in {@link Payments}; once that payment is paid
 * (only a test pays it), the page sends the browser back to the shop's
 * {@code checkout/onepage/success/} page, else it offers {@code checkout/onepage/failure/}.
 */
public final class Interswitch {

    private static final Pattern PAGE = Pattern.compile(".*/oid/\\d+/qid/(\\d+)/?");

    private Interswitch() {
    }

    static void register(ShopServer server) {
        server.handle("/interswitch/", exchange -> page(server, exchange));
    }

    private static void page(ShopServer server, HttpExchange exchange) throws IOException {
        Matcher page = PAGE.matcher(exchange.getRequestURI().getPath());
        Orders.Order order = page.matches() ? server.orders().ofCart(Integer.parseInt(page.group(1))) : null;
        if (order == null || !order.paymentCode.equals("interswitch")) {
            ShopServer.reply(exchange, 404, "text/html; charset=utf-8", "<html><body><p>There is no such order to pay.</p></body></html>");
            return;
        }
        long amountInKobo = order.cart.grandTotal.subtract(order.walletAmount).movePointRight(2).longValue();
        server.payments().open(order.number, amountInKobo);
        if (server.payments().status(order.number) == Payments.Status.PAID) {
            exchange.getResponseHeaders().set("Location", server.url() + "checkout/onepage/success/");
            ShopServer.reply(exchange, 302, "text/html; charset=utf-8", "");
            return;
        }
        ShopServer.reply(exchange, 200, "text/html; charset=utf-8", "<html><body><p>Order " + order.number + ": NGN "
                + amountInKobo / 100 + "." + String.format("%02d", amountInKobo % 100) + " to pay by card.</p><p><a href=\""
                + server.url() + "checkout/onepage/failure/\">Cancel</a></p></body></html>");
    }
}
