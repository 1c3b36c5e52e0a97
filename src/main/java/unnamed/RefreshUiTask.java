/*
 * Runs a KPay page's bindViews as a Runnable, redrawing the page from its data whenever the task
 * runs.
 */
package unnamed;

import com.valririx.androida.kpay.activity.KPayBase;

/** Shows a KPay page's data again. */
public class RefreshUiTask implements Runnable {

    private final KPayBase page;

    public RefreshUiTask(KPayBase page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.bindViews();
    }
}
