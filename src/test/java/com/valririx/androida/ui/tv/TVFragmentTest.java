package com.valririx.androida.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.standin.Browser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Paying for pay TV: a smart card's subscriber and the bouquets they can pay for, from the shop's API. */
@RunWith(RobolectricTestRunner.class)
public class TVFragmentTest {

    @Test
    public void aSmartCardShowsItsSubscriberAndBouquets() throws Exception {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.fragmentNavigator.openTVFragment("DSTV");
        ShadowLooper.idleMainLooper();
        assertTrue(landing.getCurrentFragment() instanceof TVFragment);
        View tv = landing.getCurrentFragment().getView();

        ((EditText) tv.findViewById(R.id.tvCardNumber)).setText("7023456789");
        tv.findViewById(R.id.actionButton).performClick();

        TextView name = tv.findViewById(R.id.tvInputAccountName);
        Browser.await("no subscriber shown", () -> name.getText().length() > 0);
        assertEquals("ADA OBI", name.getText().toString());
        assertEquals(List.of("DStv Compact(₦10,500)", "DStv Confam(₦6,200)", "DStv Premium(₦24,500)"), texts(tv.findViewById(R.id.tvBouquetList)));
    }

    private static List<String> texts(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView) texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
