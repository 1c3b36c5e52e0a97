package com.valririx.androida.kpay.activity;

import com.valririx.androida.R;

/** Tells the customer that KPay cannot reach their bank now, with the KPay API's message. */
public class KPayServiceUnavailableActivty extends KPayAccountSuspendedActivity {

    /**
     * Everything but the title comes from the suspended-account screen.
     */
    @Override
    protected int getTitleId() {
        return R.string.kpay_service_unavailable;
    }
}
