package com.valririx.androida.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valririx.androida.R;
import com.valririx.androida.gtm.GTMService;

/**
 * This utility class returns any text related to the phone/email verification. It pulls these from
 * GTM or gets default values is nothing is found in GTM.
 */
public class VerificationUiUtil {

    /**
     * Returns "" when context is null. The default text already has the name and contact filled
     * in. Placeholders are only replaced in text that comes from GTM.
     */
    public static String buildNotificationMessage(Context context, String userName, String contactValue) {
        if (context == null)
            return "";

        String text = "Hi " + userName + ", " + context.getString(R.string.msg_unverified_notif) + " - " + contactValue;

        String gtmText = GTMService.getInstance(context).getString("VERIFICATION_BANNER_TEXT", text);
        return treatGtmText(gtmText, text, userName, contactValue);
    }

    /**
     * Returns "" when context is null. The default message comes from resources and keeps any
     * placeholders it contains.
     */
    public static String buildScreenMessage(Context context, String userName, String contactValue) {
        if (context == null)
            return "";

        String text = context.getString(R.string.msg_upgrading_security);

        String gtmText = GTMService.getInstance(context).getString("VERIFICATION_SCREEN_MESSAGE", text);
        return treatGtmText(gtmText, text, userName, contactValue);
    }

    /**
     * Returns "" when context is null. A null userName becomes "Hi null".
     */
    public static String buildScreenSalutation(Context context, String userName, String contactValue) {
        if (context == null)
            return "";

        String text = "Hi " + userName;

        String gtmText = GTMService.getInstance(context).getString("VERIFICATION_SCREEN_SALUTATION", text);
        return treatGtmText(gtmText, text, userName, contactValue);
    }

    /**
     * This API manipulates response text from GTM and does the following
     * check if it's empty, falling back to tmpText
     * replace %name% by name
     * replace %email% by contact
     */
    public static String treatGtmText(String processedText, String tmpText, String name, String contact) {
        if (!TextUtils.isEmpty(processedText)) {
            tmpText = processedText;

            //Replace name
            tmpText = tmpText.replace("%name%", String.valueOf(name));

            tmpText = tmpText.replace("%email%", String.valueOf(contact));
        }

        return tmpText;
    }
}
