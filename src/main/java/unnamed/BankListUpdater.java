package unnamed;

import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.kpay.activity.KPayCompletePurchase;
import com.valririx.androida.kpay.activity.KPayRegistrationStepOneTwo;

/** Shows the offer for new accounts in the registration page's banner. */
public class BankListUpdater implements Runnable {

    private final KPayRegistrationStepOneTwo page;
    private final BankListData banner;

    public BankListUpdater(KPayRegistrationStepOneTwo page, BankListData banner) {
        this.page = page;
        this.banner = banner;
    }

    @Override
    public void run() {
        // The banner view is looked up only when this runs, so the page's container must exist by
        // then.
        KPayCompletePurchase.showBanner((TextView) page.container.findViewById(R.id.tv_kpay_registration_step1_2_banner), banner);
    }
}
