/*
 * Checks the submit button's state and the typed code, counts the attempt and sends a
 * TokenValidateRequest. The request carries the page's transaction type, reference and phone, and
 * the page itself is the response listener.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valririx.androida.R;
import com.valririx.androida.comms.request.data.TokenValidateData;
import com.valririx.androida.comms.response.kpay.KPayErrorResponse;
import com.valririx.androida.kpay.activity.KPayRegistrationStepThree;
import com.valririx.androida.utils.AlertUtils;

/** The registration's last step: sends the code the customer typed to confirm the new account's mandate. */
public class SubmitOtpClickListener implements View.OnClickListener {

    private final KPayRegistrationStepThree page;
    private final EditText otp;

    public SubmitOtpClickListener(KPayRegistrationStepThree page, EditText otp) {
        this.page = page;
        this.otp = otp;
    }

    @Override
    public void onClick(View view) {
        Button submit = KPayRegistrationStepThree.getSubmitButton(page);
        // A KPayErrorResponse.ErrorType tag on the button marks an earlier failure, so the click
        // goes back instead of submitting.
        if (submit.getTag() instanceof KPayErrorResponse.ErrorType) {
            page.goBack();
            return;
        }
        if (TextUtils.isEmpty(otp.getText())) {
            AlertUtils.showAlert(page.context, page.context.getString(R.string.toast_valid_pin), null);
            return;
        }
        // Disabled before sending so repeated taps cannot send the same code while the request
        // runs.
        submit.setEnabled(false);
        // Counted before the request goes out, so an attempt counts whatever the answer.
        KPayRegistrationStepThree.incrementOtpAttempts(page);
        TokenValidateData data = new TokenValidateData(KPayRegistrationStepThree.getTransactionType(page), otp.getText().toString(),
                KPayRegistrationStepThree.getReference(page), KPayRegistrationStepThree.getPhoneNumber(page));
        RequestSender.send(page.context, page.fragment.mActivity.getValidServiceInstance(), page, new TokenValidateRequest(data));
    }
}
