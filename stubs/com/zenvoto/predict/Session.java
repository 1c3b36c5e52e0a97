// Stands in for com.zenvoto.predict.Session (the Predict recommendation SDK, not served by Maven
// Central): the one session that knows the merchant and the customer and sends transactions.
// Keeps the transactions it was given, with who they were for, instead of sending them.
package com.zenvoto.predict;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Session {

    private static final String KEY_VISITOR_ID = "visitor_id";

    /** A transaction as it was sent, with the merchant and customer of the session then. */
    public static final class SentTransaction {
        public final Transaction transaction;
        public final String merchantId;
        public final String customerEmail;
        public final String customerId;

        SentTransaction(Transaction transaction, String merchantId, String customerEmail, String customerId) {
            this.transaction = transaction;
            this.merchantId = merchantId;
            this.customerEmail = customerEmail;
            this.customerId = customerId;
        }
    }

    private static Session instance;

    private final List<SentTransaction> sent = new ArrayList<>();
    private String merchantId;
    private String customerEmail;
    private String customerId;

    private Session() {
    }

    public static synchronized void initialize(Storage storage) {
        if (instance != null) {
            throw new IllegalStateException("The session is already initialized");
        }
        instance = new Session();
        // the visitor id stays the same across runs, as the SDK keeps it
        if (storage.get(KEY_VISITOR_ID) == null) {
            storage.put(KEY_VISITOR_ID, Long.toHexString(System.nanoTime()));
        }
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized Session getInstance() {
        if (instance == null) {
            throw new IllegalStateException("The session is not initialized");
        }
        return instance;
    }

    public synchronized void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public synchronized void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public synchronized void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public synchronized void sendTransaction(Transaction transaction, ErrorHandler errorHandler) {
        if (merchantId == null || merchantId.isEmpty()) {
            errorHandler.onError(new Error("no merchant id"));
            return;
        }
        if (!transaction.getErrors().isEmpty()) {
            errorHandler.onError(new Error(transaction.getErrors().toString()));
            return;
        }
        sent.add(new SentTransaction(transaction, merchantId, customerEmail, customerId));
    }

    /** The transactions sent so far, oldest first. */
    public synchronized List<SentTransaction> getSentTransactions() {
        return Collections.unmodifiableList(new ArrayList<>(sent));
    }
}
