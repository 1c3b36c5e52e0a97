/*
 * Turns amounts into display strings. formatNaira groups the whole part of a numeric string with
 * commas under the naira sign, and formatAmount hands the number to DecimalFormat and puts the
 * given currency text in front.
 */
package com.priralor.android;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class CurrencyFormatter {

    private static final String CURRENCY_SYMBOL = "₦";
    private static final String SEPERATOR = ",";

    /**
     * Null or empty input gives the symbol plus 0.00. Input that already contains a comma is
     * treated as formatted and only gets the symbol if it lacks one.
     */
    public static String formatNaira(String amount) {
        if(TextUtils.isEmpty(amount)) return CURRENCY_SYMBOL + "0.00";
        if(amount.contains(SEPERATOR)) {
            if(amount.startsWith(CURRENCY_SYMBOL)) {
                return amount;
            } else {
                return CURRENCY_SYMBOL + amount;
            }
        }
        String radix = "";
        if(amount.startsWith(CURRENCY_SYMBOL)) {
            amount = amount.substring(1);
        }
        // Splits off the fraction, dot included, and appends it unchanged at the end.
        int betterIndex = amount.indexOf(".");
        if(betterIndex != -1) {
            radix = amount.substring(betterIndex);
            amount = amount.substring(0, betterIndex);
        }
        if(amount.length() < 4) {
            return CURRENCY_SYMBOL + amount + radix;
        } else {
            // Walks from the right in steps of three and prepends each group with a comma until
            // fewer than four digits remain, so 1234567.5 gives ₦1,234,567.5 and 1234 gives
            // ₦1,234.
            int index = amount.length();
            StringBuilder builder = new StringBuilder();
            while (index >= 0) {
                if(index < 4) {
                    builder.insert(0, amount.substring(0, index));
                    break;
                } else {
                    builder.insert(0, amount.substring(index - 3, index));
                    builder.insert(0, SEPERATOR);
                }
                index -= 3;
            }
            return CURRENCY_SYMBOL + builder.toString() + radix;
        }
    }

    /**
     * Uses the default locale pattern and shows no decimal point for whole values; any exception
     * during formatting gives 0.00 after the currency prefix.
     */
    public static String formatAmount(String currency, double amount) {
        String formattedAmount;
        try {
            DecimalFormat format = new DecimalFormat();
            format.setDecimalSeparatorAlwaysShown(false);
            int intAmount = (int) amount;
            if(amount - intAmount == 0.0) {
                amount = intAmount;
            }
            formattedAmount = format.format(amount);
        } catch (Exception e) {
            formattedAmount = "0.00";
        }
        return currency + formattedAmount;
    }
}
