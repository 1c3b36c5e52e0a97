package unnamed;

import android.content.DialogInterface;

import com.valririx.androida.kpay.PriraLorSession;
import com.valririx.androida.kpay.activity.KPayRegistrationStepOneTwo;

/** The registration's bank list: the bank picked is the one the new account pays from. */
public class BankSelectListener implements DialogInterface.OnClickListener {

    private final KPayRegistrationStepOneTwo page;

    public BankSelectListener(KPayRegistrationStepOneTwo page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the session's bank list, so the dialog must list the banks in that same
        // order.
        KPayRegistrationStepOneTwo.selectBank(page, PriraLorSession.getInstance().getAccountList().getBanks().get(which));
        dialog.dismiss();
    }
}
