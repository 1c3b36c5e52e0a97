/*
 * Checks CurrencyUtil's conversions: amount strings with grouping commas or a naira sign become
 * whole kobo, numbers are formatted with the naira sign and grouping, and non-numeric text throws
 * NumberFormatException.
 */
package com.valririx.androida.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurrencyUtilTest {

    @Test
    public void nairaAmountsGoToTheGatewayInKobo() {
        assertEquals(125050, CurrencyUtil.stringAmountToIntKobo("1,250.50"));
        assertEquals(250000, CurrencyUtil.stringAmountToIntKobo("\u20a62500"));
        // 0.005 naira is half a kobo and comes out as 1, so the conversion rounds a half up.
        assertEquals(1, CurrencyUtil.stringAmountToIntKobo("0.005"));
        assertEquals("\u20a612,500", CurrencyUtil.formatCurrency(12500));
        assertEquals("\u20a699.50", CurrencyUtil.formatCurrency("99.5"));
        try {
            CurrencyUtil.stringAmountToIntKobo("free");
            fail("no amount");
        } catch (NumberFormatException expected) {
        }
    }
}
