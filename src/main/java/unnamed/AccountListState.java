package unnamed;

import java.util.List;

/** The banks that a KPay account can be opened with, as the KPay login gave them. */
public class AccountListState {

    private List<AccountItem> banks;

    public void setAccounts(List<AccountItem> banks) {
        this.banks = banks;
    }

    public List<AccountItem> getBanks() {
        return banks;
    }

    /**
     * Null, as before any list is set, counts as empty too.
     */
    public boolean isEmpty() {
        return banks == null || banks.isEmpty();
    }
}
