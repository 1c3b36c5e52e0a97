package unnamed;

import com.valririx.androida.kpay.activity.KPayCompletePurchase;
import com.valririx.androida.kpay.activity.KPayPaymentSuccessful;
import com.valririx.androida.kpay.activity.KPayPaymentUnsuccessful;

/**
 * Ends a payment that shows its result on the KPay pages: when the payment reached the bank
 * (panic: a payment status came back) the successful page, else the unsuccessful one, from
 * which the customer goes back to try again.
 */
public class ShowRetryRunnable implements Runnable {

    private final KPayCompletePurchase page;
    private final boolean panic;

    public ShowRetryRunnable(KPayCompletePurchase page, boolean panic) {
        this.page = page;
        this.panic = panic;
    }

    @Override
    public void run() {
        // The page is chosen by the flag as set when the runnable was built: true opens
        // KPayPaymentSuccessful, false KPayPaymentUnsuccessful.
        page.fragment.showPageByClass(panic ? KPayPaymentSuccessful.class : KPayPaymentUnsuccessful.class);
    }
}
