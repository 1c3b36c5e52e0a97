package unnamed;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.comms.response.data.Transaction;

import java.math.BigDecimal;
import java.util.List;

/** A page of the payments that KPay holds under protection until the customer has their order, and their total. */
public class BankData {

    protected List<Transaction> items;
    @SerializedName("total_count")
    protected int totalCount;
    /**
     * Pages count from 1; BankState treats a page of 1 or below as the first.
     */
    @SerializedName("current_page")
    protected int currentPage;
    /**
     * BigDecimal keeps the total's decimal places exact.
     */
    @SerializedName("total_amount")
    protected BigDecimal totalAmount;

    public List<Transaction> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }
}
