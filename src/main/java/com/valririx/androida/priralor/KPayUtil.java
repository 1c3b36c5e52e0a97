package com.valririx.androida.priralor;

import android.text.TextUtils;

import com.valririx.androida.BuildConfig;
import com.valririx.androida.utils.AppConstants;

import java.util.List;

/** Rules around the payment SDK as a payment method. */
public final class KPayUtil {

    private KPayUtil() {
    }

    /** Whether this app version is one to which the SDK is not offered as a payment method. */
    public static boolean isDenyToUseKpayPaymenetMethod() {
        // Each entry may give the version name or the code as text, for example "5.2.1" or "521".
        // Spaces around an entry are ignored.
        List<String> denied = AppConstants.INSTANCE.getKPAY_PAYMENT_METHOD_DENY_VERSIONS();
        for (String version : denied) {
            String trimmed = version == null ? "" : version.trim();
            if (trimmed.equals(BuildConfig.VERSION_NAME) || trimmed.equals(String.valueOf(BuildConfig.VERSION_CODE))) {
                return true;
            }
        }
        return false;
    }

    /** A name with all but the first letter of each word hidden: "John Doe" → "J*** D**". */
    public static String obfuscateName(String name) {
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(name)) return "";
        StringBuilder masked = new StringBuilder(name.length());
        boolean wordStart = true;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Each whitespace character is kept as it is and starts a new word, so runs of spaces
            // survive: "Ada  Lee" becomes "A**  L**".
            if (Character.isWhitespace(c)) {
                masked.append(c);
                wordStart = true;
            } else {
                masked.append(wordStart ? c : '*');
                wordStart = false;
            }
        }
        return masked.toString();
    }
}
