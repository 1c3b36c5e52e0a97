/*
 * Sends the USSD page back through its goBack, whatever view was clicked and whatever state it is
 * in.
 */
package unnamed;

import android.view.View;

import com.valririx.androida.kpay.activity.KPayUSSDPayment;

/** The USSD page's back link. */
public class UssdBackClickListener implements View.OnClickListener {

    private final KPayUSSDPayment page;

    public UssdBackClickListener(KPayUSSDPayment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.goBack();
    }
}
