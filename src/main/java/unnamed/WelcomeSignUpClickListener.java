/*
 * Builds a fresh first registration page from the welcome page's args and shows it through the
 * page's fragment.
 */
package unnamed;

import android.view.View;

import com.valririx.androida.kpay.activity.KPayRegistrationStepOneTwo;
import com.valririx.androida.kpay.activity.KPayWelcome;

/** The welcome page's sign-up: opens the registration's first step. */
public class WelcomeSignUpClickListener implements View.OnClickListener {

    private final KPayWelcome page;

    public WelcomeSignUpClickListener(KPayWelcome page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.fragment.showPage(new KPayRegistrationStepOneTwo(page.args));
    }
}
