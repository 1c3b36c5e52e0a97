/*
 * Reads the USSD code shown on the page and opens the dialer with it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.kpay.activity.KPayUSSDPayment;

/** The USSD page's button: dials the payment's code; once the payment failed, it goes back. */
public class UssdActionClickListener implements View.OnClickListener {

    private final KPayUSSDPayment page;

    public UssdActionClickListener(KPayUSSDPayment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Any tag on the button switches it to going back; the dial path runs only while the tag
        // is null.
        if (view.getTag() != null) {
            page.goBack();
            return;
        }
        String code = ((TextView) page.container.findViewById(R.id.tv_kpay_ussd_code)).getText().toString();
        // ACTION_DIAL only fills in the dialer, and Uri.encode escapes the code so characters such
        // as # survive in the tel: URI.
        page.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(code))));
    }
}
