package com.valririx.standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in payment service's ledger: a payment opened by the payment gateway stays unpaid
 * unless a test's own call pays it.
 */
public class Payments {
    public enum Status { UNPAID, PAID }

    private final Map<String, Status> byReference = new ConcurrentHashMap<>();
    private final Map<String, Long> amounts = new ConcurrentHashMap<>();

    public void open(String reference, long amount) {
        byReference.putIfAbsent(reference, Status.UNPAID);
        amounts.put(reference, amount);
    }

    /** Only a test calls this. */
    public void pay(String reference) {
        byReference.computeIfPresent(reference, (ref, status) -> Status.PAID);
    }

    /** The payment's status, or null when no payment was opened under that reference. */
    public Status status(String reference) {
        return byReference.get(reference);
    }

    public Long amount(String reference) {
        return amounts.get(reference);
    }
}
