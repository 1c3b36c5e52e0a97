/*
 * Asks the registration's last step to text its code again. It passes the page's phone number and
 * reference, with the resend flag set to true.
 */
package unnamed;

import android.view.View;

import com.valririx.androida.kpay.activity.KPayRegistrationStepThree;

/** The registration's last step: texts the code again. */
public class ResendOtpClickListener implements View.OnClickListener {

    private final KPayRegistrationStepThree page;

    public ResendOtpClickListener(KPayRegistrationStepThree page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.sendOtp(page.context, KPayRegistrationStepThree.getPhoneNumber(page), KPayRegistrationStepThree.getReference(page), true);
    }
}
