package com.valririx.androida.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Amounts in Naira as the shop shows them, e.g. "₦12,500" or "₦99.50". */
public class CurrencyUtil {

    public static final String NAIRA = "\u20a6";

    public static String formatCurrency(double amount) {
        return NAIRA + formatCurrencyWithoutSymbol(amount);
    }

    /** An amount given as text, e.g. "2500" or "2,500.00"; unreadable text shows as it is. */
    public static String formatCurrency(String amount) {
        BigDecimal value = parse(amount);
        // Text that is no amount is shown as given, trimmed, after the sign; null shows as the
        // sign alone.
        return value == null ? NAIRA + (amount == null ? "" : amount.trim()) : formatCurrency(value.doubleValue());
    }

    public static String formatCurrencyWithoutSymbol(double amount) {
        // Whole amounts drop the decimals: 12500.0 → "12,500", 99.5 → "99.50". US symbols keep ","
        // for grouping and "." for decimals whatever the device locale.
        boolean whole = amount == Math.rint(amount);
        DecimalFormat format = new DecimalFormat(whole ? "#,##0" : "#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(amount);
    }

    public static String toCurrency(double amount) {
        return formatCurrency(amount);
    }

    public static String toCurrency(String amount) {
        return formatCurrency(amount);
    }

    public static String toCurrency(BigDecimal amount) {
        return amount == null ? "" : formatCurrency(amount.doubleValue());
    }

    /** What is shown when there is nothing to pay. */
    public static String getDefaultCurrency() {
        return formatCurrency(0);
    }

    /**
     * An amount in Naira, as text, in kobo (1/100 Naira), as the payment gateway takes it:
     * "1,250.50" → 125050.
     *
     * @throws NumberFormatException when the text is no amount
     */
    public static int stringAmountToIntKobo(String amountInNaira) {
        BigDecimal naira = parse(amountInNaira);
        if (naira == null) throw new NumberFormatException("Not an amount: " + amountInNaira);
        // Rounds half up to whole kobo: "10.005" → 1000.5 → 1001. intValueExact throws
        // ArithmeticException above 2,147,483,647 kobo, about ₦21.47 million.
        return naira.multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.HALF_UP).intValueExact();
    }

    private static BigDecimal parse(String amount) {
        if (TextUtils.isEmpty(amount)) return null;
        // The ₦ sign, grouping commas and "N" are stripped first, so "₦2,500" and "N2500" both
        // read as 2500.
        String digits = amount.replace(NAIRA, "").replace(",", "").replace("N", "").trim();
        try {
            return new BigDecimal(digits);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
