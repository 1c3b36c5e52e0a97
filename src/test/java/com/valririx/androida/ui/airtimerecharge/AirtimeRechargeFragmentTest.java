package com.valririx.androida.ui.airtimerecharge;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.valririx.androida.R;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.standin.Browser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Airtime: a signed-in customer sees the mobile networks that the shop's airtime product recharges. */
@RunWith(RobolectricTestRunner.class)
public class AirtimeRechargeFragmentTest {

    @Test
    public void theAirtimeScreenListsTheMobileNetworks() throws Exception {
        LandingScreenActivity landing = LoginFragmentTest.signInAsNewCustomer();
        landing.fragmentNavigator.openMobileRechargeFragment("AIRTIME-TOPUP");
        Browser.await("no airtime screen", () -> landing.getCurrentFragment() instanceof AirtimeRechargeFragment
                && landing.getCurrentFragment().getView() != null);

        RecyclerView networks = landing.getCurrentFragment().getView().findViewById(R.id.sv_kpay_airtime_network);
        Browser.await("no networks listed", () -> networks.getAdapter() != null && networks.getAdapter().getItemCount() > 0);
        // MTN, Airtel, Glo and 9mobile
        assertEquals(4, networks.getAdapter().getItemCount());
    }
}
