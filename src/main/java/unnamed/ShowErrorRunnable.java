/*
 * Puts the refusal's message into the complete-purchase page's promo TextView through
 * KPayCompletePurchase.showMessage. The view is looked up when run executes, not when the runnable
 * is built.
 */
package unnamed;

import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.comms.response.kpay.KPayErrorResponse;
import com.valririx.androida.kpay.activity.KPayCompletePurchase;

/** Shows why a payment was refused in the complete-purchase page's banner. */
public class ShowErrorRunnable implements Runnable {

    private final KPayCompletePurchase page;
    private final KPayErrorResponse error;

    public ShowErrorRunnable(KPayCompletePurchase page, KPayErrorResponse error) {
        this.page = page;
        this.error = error;
    }

    @Override
    public void run() {
        KPayCompletePurchase.showMessage(page.context, (TextView) page.container.findViewById(R.id.tv_promo_banner), error.getMessage());
    }
}
