/*
 * Holds the last WalletData passed to update and forwards each getter to it. update replaces it
 * whole, and passing null makes it unloaded again.
 */
package unnamed;

import com.valririx.androida.comms.response.data.Invoice;
import com.valririx.androida.comms.response.data.Transaction;

import java.math.BigDecimal;
import java.util.List;

/** The customer's KPay wallet as last loaded, kept in the KPay session. */
public class WalletState {

    private WalletData wallet;

    public void update(WalletData wallet) {
        this.wallet = wallet;
    }

    public boolean isLoaded() {
        return wallet != null;
    }

    /**
     * Getters read the stored wallet directly, so check isLoaded first: before any update they
     * throw NullPointerException.
     */
    public BigDecimal getBalance() {
        return wallet.getBalance();
    }

    public PaymentData getOutstanding() {
        return wallet.getOutstanding();
    }

    public String getStatus() {
        return wallet.getStatus();
    }

    public List<Invoice> getInvoices() {
        return wallet.getInvoices();
    }

    public List<Transaction> getTransactions() {
        return wallet.getTransactions();
    }
}
