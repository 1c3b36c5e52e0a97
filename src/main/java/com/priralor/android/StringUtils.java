package com.priralor.android;

public class StringUtils {

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty, so "  " gives true.
        return text == null || text.trim().length() == 0;
    }

    /** Blank text becomes null, anything else is kept as it is. */
    public static String nullify(String text) {
        return isEmpty(text) ? null : text;
    }

    /** A number made of digits only, as phone numbers, PINs and verification codes are. */
    public static boolean isValidNumber(String text) {
        // Surrounding spaces are allowed, so " 123 " passes, while "+234" or "1.5" fails.
        return !isEmpty(text) && text.trim().matches("[0-9]+");
    }

    public static String removeAllNonIntegers(String text) {
        // Null gives "" so callers can use the result without a null check; "+234 (803)" becomes
        // "234803".
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /** Groups a phone number's digits for display: 0803 123 4567, +234 803 123 4567. */
    public static String formatPhoneNumber(String phoneNumber) {
        String digits = removeAllNonIntegers(phoneNumber);
        if (digits.length() == 11 && digits.startsWith("0")) {
            return digits.substring(0, 4) + " " + digits.substring(4, 7) + " " + digits.substring(7);
        }
        if (digits.length() == 13 && digits.startsWith("234")) {
            return "+234 " + digits.substring(3, 6) + " " + digits.substring(6, 9) + " " + digits.substring(9);
        }
        // Any other shape returns the input as given, not the stripped digits.
        return phoneNumber;
    }
}
