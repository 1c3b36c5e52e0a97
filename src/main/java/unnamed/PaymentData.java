package unnamed;

import java.math.BigDecimal;

/** An amount owed or paid. */
public class PaymentData {

    /**
     * BigDecimal keeps the amount exact, with no binary rounding.
     */
    private BigDecimal amount;

    public BigDecimal getAmount() {
        return amount;
    }
}
