package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valririx.androida.comms.request.data.PostAnalyticsEventData;
import com.valririx.androida.kpay.PriraLorSession;
import com.valririx.androida.ui.base.BaseActivity;

/** What the KPay pages share: how account, card and phone numbers show, their tooltips, and the registration's events. */
public final class KPayUtils {

    private KPayUtils() {
    }

    /** "08031234567" → "0803 123 4567". */
    public static String formatPhone(String phone) {
        // Only 11-character numbers are split 4-3-4; null or any other length comes back
        // unchanged.
        if (phone == null || phone.length() != 11) return phone;
        return phone.substring(0, 4) + " " + phone.substring(4, 7) + " " + phone.substring(7);
    }

    /** All but the last four digits hidden. */
    public static String maskAccountNumber(String number) {
        // E.g. "0123456789" becomes "******6789".
        return mask(number, 0, 4);
    }

    public static String maskCardNumber(String number) {
        return mask(number, 0, 4);
    }

    /** The first four and the last three digits shown. */
    public static String maskPhoneNumber(String phone) {
        // E.g. "12345678901" becomes "1234****901".
        return mask(phone, 4, 3);
    }

    private static String mask(String number, int shownFirst, int shownLast) {
        // Null, or a string no longer than the shown digits, comes back unmasked.
        if (number == null || number.length() <= shownFirst + shownLast) return number;
        StringBuilder masked = new StringBuilder(number.substring(0, shownFirst));
        // One '*' per hidden character, so the length stays the same.
        for (int i = shownFirst; i < number.length() - shownLast; i++) masked.append('*');
        return masked.append(number.substring(number.length() - shownLast)).toString();
    }

    /** The registration has started: its event is reported, pending. */
    public static void trackScreen(Activity activity) {
        // Posted at once, while the success and failure events may be queued first.
        PriraLorSession.getInstance().postEvent(activity, PostAnalyticsEventData.EventType.REG_MENU, PostAnalyticsEventData.StateType.PENDING);
    }

    public static void reportSuccess(Activity activity) {
        PriraLorSession.getInstance().queueOrPostEvent(activity, PostAnalyticsEventData.EventType.REG_MENU, PostAnalyticsEventData.StateType.SUCCESS);
    }

    public static void reportFailure(Activity activity) {
        PriraLorSession.getInstance().queueOrPostEvent(activity, PostAnalyticsEventData.EventType.REG_MENU, PostAnalyticsEventData.StateType.FAIL);
    }

    /** Shows the layout as a tooltip under the view; a touch outside closes it. */
    public static void showTooltip(Context context, int layoutId, View anchor) {
        // The final true makes the popup focusable, so it takes the back key.
        PopupWindow tooltip = new PopupWindow(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Even an empty background is needed for older Android versions to close the popup on an
        // outside touch.
        tooltip.setBackgroundDrawable(new ColorDrawable());
        tooltip.setOutsideTouchable(true);
        tooltip.showAsDropDown(anchor);
    }

    public static void hideProgress(Activity activity) {
        // Only a BaseActivity has the loader; for any other activity this does nothing.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressLoader();
        }
    }
}
