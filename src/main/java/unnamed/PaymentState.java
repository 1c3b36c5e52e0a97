package unnamed;

/** The payment that the KPay session holds. */
public class PaymentState {

    private PaymentData payment;

    public void update(PaymentData payment) {
        // Replaces the held payment; null clears it.
        this.payment = payment;
    }
}
