package unnamed;

import com.valririx.androida.comms.response.kpay.KPayErrorResponse;
import com.valririx.androida.kpay.activity.KPayCompletePurchase;

/** Shows that no more codes are texted for the payment. */
public class ResendLimitRunnable extends ShowErrorRunnable {

    /**
     * Shows the message in the same banner as ShowErrorRunnable; only the type differs.
     */
    public ResendLimitRunnable(KPayCompletePurchase page, KPayErrorResponse error) {
        super(page, error);
    }
}
