package unnamed;

import com.valririx.androida.comms.response.data.Invoice;
import com.valririx.androida.comms.response.data.Transaction;

import java.math.BigDecimal;
import java.util.List;

/** A KPay account's wallet: its balance, what it owes on its invoices and their status, and the money in and out. */
public class WalletData {

    /**
     * A BigDecimal keeps exact decimals. Compare with compareTo, since equals also weighs scale:
     * 1.0 is not equal to 1.00.
     */
    private BigDecimal balance;
    private PaymentData outstanding;
    private String status;
    private List<Invoice> invoices;
    private List<Transaction> transactions;

    public BigDecimal getBalance() {
        return balance;
    }

    public PaymentData getOutstanding() {
        return outstanding;
    }

    public String getStatus() {
        return status;
    }

    public List<Invoice> getInvoices() {
        return invoices;
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }
}
