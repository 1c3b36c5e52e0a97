package unnamed;

import com.valririx.androida.comms.response.data.Transaction;

import java.util.ArrayList;

/** The payments under protection loaded so far, page after page, kept in the KPay session. */
public class BankState extends BankData {

    public BankState() {
        items = new ArrayList<Transaction>();
    }

    public void update(BankData page) {
        // A page of 1 or below starts the list over; later pages are appended, and the totals come
        // from the newest page.
        if (page.getCurrentPage() <= 1) {
            items.clear();
        }
        if (page.getItems() != null) {
            items.addAll(page.getItems());
        }
        totalCount = page.getTotalCount();
        currentPage = page.getCurrentPage();
        totalAmount = page.getTotalAmount();
    }
}
