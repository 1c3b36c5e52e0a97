// Stands in for com.zenvoto.predict.Session (the Predict recommendation SDK, not served by Maven
// Central): the one session that knows the merchant and the customer and sends transactions.
// It checks a transaction as the SDK does, and does not send it.
package com.zenvoto.predict;

public final class Session {

    private static final String KEY_VISITOR_ID = "visitor_id";

    private static Session instance;

    private String merchantId;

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
    }

    public synchronized void setCustomerId(String customerId) {
    }

    public synchronized void sendTransaction(Transaction transaction, ErrorHandler errorHandler) {
        if (merchantId == null || merchantId.isEmpty()) {
            errorHandler.onError(new Error("no merchant id"));
            return;
        }
        if (!transaction.getErrors().isEmpty()) {
            errorHandler.onError(new Error(transaction.getErrors().toString()));
        }
    }
}
