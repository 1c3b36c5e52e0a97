package com.valririx.androida.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.valririx.androida.ui.address.CustomerAddress;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Utility {

    private static final String TAG = "Utility";

    /** Builds for BlackBerry devices use their own keys. */
    public static final boolean APP_IS_RUNNING_ON_BLACKBERRY = "blackberry".equalsIgnoreCase(Build.BRAND);

    /** The state of the deals count-down of {@link TimeUtils#startCountDownTimer}. */
    public static long diffInSeconds;
    public static long tempRemainder;
    public static int diffInDays;
    public static int hours;
    public static int mins;
    public static int seconds;

    private static final LruCache<String, Typeface> typefaces = new LruCache<>(8);

    /** Whether the device has a connected network. */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /** Sets up what the landing screen's pages need: the image loader. */
    public static void initialiseLandingScreen(Activity activity) {
        ImageDownloader.init(activity.getApplicationContext());
    }

    /** Tells the user when the app talks to another environment than the live one. */
    public static void checkIndicateNotLiveEnvironment(Activity activity) {
        String environment = UserPreferences.getInstance(activity).getEnvConfig();
        // A null environment is not live, so it shows too.
        if (!UserPreferences.ENV_LIVE.equalsIgnoreCase(environment)) {
            Toast.makeText(activity, "Environment: " + environment, Toast.LENGTH_LONG).show();
        }
    }

    /** Removes the app's notifications from the status bar. */
    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    public static int getOrientationType(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }

    public static Spanned fromHtml(String html) {
        String source = html == null ? "" : html;
        // From N on, the one-argument form is deprecated. LEGACY mode keeps its behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(source);
    }

    /** The product description as plain text, its HTML markup and entities resolved. */
    public static String customParseHtmlDescription(String description) {
        if (TextUtils.isEmpty(description)) return "";
        // Turns break-like tags into newlines and list items into bullets before fromHtml runs,
        // since fromHtml would otherwise run the items together.
        String withBreaks = description.replaceAll("(?i)<\\s*(br|/p|/li|/div)\\s*/?>", "\n")
                .replaceAll("(?i)<\\s*li\\s*>", "\u2022 ");
        // Nested tags can leave several breaks in a row, so runs of three or more newlines shrink
        // to one blank line.
        return fromHtml(withBreaks).toString().replaceAll("\n{3,}", "\n\n").trim();
    }

    /** The font whose asset path is the given string resource; the default font when there is no such asset. */
    public static Typeface getTypeface(Context context, int fontPathResId) {
        String path = context.getString(fontPathResId);
        Typeface typeface = typefaces.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (RuntimeException e) {
                Log.w(TAG, "No font " + path);
                typeface = Typeface.DEFAULT;
            }
            // A missing font is cached as DEFAULT too, so the asset load isn't retried. The cache
            // holds at most 8 fonts.
            typefaces.put(path, typeface);
        }
        return typeface;
    }

    /** The full URL of a catalogue image, given as a URL or as a path below the shop's media folder. */
    public static String getImageUrl(String image) {
        if (TextUtils.isEmpty(image)) return "";
        if (image.startsWith("http://") || image.startsWith("https://")) return image;
        // A protocol-relative URL such as "//host/a.jpg" gets https.
        if (image.startsWith("//")) return "https:" + image;
        String base = AppConstants.INSTANCE.getBASE_URL() + "media/catalog/product";
        // "a.jpg" and "/a.jpg" both become base + "/a.jpg".
        return image.startsWith("/") ? base + image : base + "/" + image;
    }

    /** Shares a product or an order as text through the apps that can send it. */
    public static void share(Context context, boolean isOrder, String name, String content, String link, String imageUrl) {
        AppConstants constants = AppConstants.INSTANCE;
        String text = String.format(isOrder ? constants.getSHARE_ORDER_FORMAT() : constants.getSHARE_PRODUCT_FORMAT(),
                String.format(constants.getSHARE_PRODUCT_NAME(), nonNull(name)),
                String.format(constants.getSHARE_PRODUCT_CONTENT(), nonNull(content)),
                String.format(constants.getSHARE_PRODUCT_LINK(), nonNull(link)),
                String.format(constants.getSHARE_PRODUCT_IMAGE_LINK(), nonNull(imageUrl)));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, nonNull(name));
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, isOrder ? constants.getSHARE_ORDER_TITLE() : constants.getSHARE_PRODUCT_TITLE());
        // Starting an activity from a context that isn't an Activity needs a new task, or Android
        // throws.
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Opens the app's page in the store app, or on the store's web site without it. */
    public static void rateApp(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Used when no installed app handles the market: scheme.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Opens a web page in the browser; without a URL, the shop's site. */
    public static void openWebPage(Activity activity, String url) {
        Uri page = Uri.parse(TextUtils.isEmpty(url) ? AppConstants.INSTANCE.getBASE_URL() : url);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No browser for " + page);
        }
    }

    /** The value of a query parameter of a URL, or "" when it has none. */
    public static String extractValue(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) return "";
        int query = url.indexOf('?');
        // Without a '?', the whole string is read as the query, so "a=1&b=2" works too.
        String params = query >= 0 ? url.substring(query + 1) : url;
        int fragment = params.indexOf('#');
        if (fragment >= 0) params = params.substring(0, fragment);
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            if (key.equals(name)) {
                // Only the first matching name counts. A key without '=' gives "", and a value is
                // percent-decoded.
                return eq >= 0 ? Uri.decode(pair.substring(eq + 1)) : "";
            }
        }
        return "";
    }

    /** The top-level category of a category path such as "Phones & Tablets/Mobile Phones". */
    public static String getL1CateogryName(String category) {
        if (TextUtils.isEmpty(category)) return "";
        // Splits on '/', '>' or '|', so "Phones & Tablets > Mobile Phones" gives "Phones &
        // Tablets". Input made only of separators comes back trimmed.
        String[] levels = category.split("[/>|]");
        return levels.length > 0 ? levels[0].trim() : category.trim();
    }

    /** A count for display: 1500 → "1.5K", 2000000 → "2M". */
    public static String getValueRoundedToKOrM(long value) {
        // Values below 1000, and negative ones, are shown unchanged.
        if (value >= 1_000_000) return rounded(value / 1_000_000.0) + "M";
        if (value >= 1_000) return rounded(value / 1_000.0) + "K";
        return String.valueOf(value);
    }

    private static String rounded(double value) {
        // Rounds down to one decimal, so 1999 gives "1.9K" and not "2.0K". A whole result drops
        // its ".0", so 2000000 gives "2M". Locale.US keeps the decimal separator a dot whatever
        // the device language.
        double down = Math.floor(value * 10) / 10;
        return down == Math.floor(down) ? String.valueOf((long) down) : String.format(Locale.US, "%.1f", down);
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, and then "" is returned.
        return id == null ? "" : id;
    }

    /** An id made for this installation the first time it is asked for, then kept. */
    public static String getHardwareId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("valririx_device", Context.MODE_PRIVATE);
        String id = preferences.getString("hardware_id", null);
        // The id is created once and kept until the app's data is cleared, after which a new one
        // is made. apply() writes it in the background.
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("hardware_id", id).apply();
        }
        return id;
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** Names this device in analytics events: its model and id. */
    public static String getDeviceIdentity(Context context) {
        return getDeviceModel() + " " + getDeviceId(context);
    }

    /** The size of the screen in pixels. */
    public static Point getDeviceSize(Context context) {
        return new Point(ScreenUtil.getWidth(context), ScreenUtil.getHeight(context));
    }

    public static int getScreenHeight(Activity activity) {
        return ScreenUtil.getHeight(activity);
    }

    public static int getActionBarHeight(Activity activity) {
        TypedValue value = new TypedValue();
        // 0 when the theme defines no action bar size.
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimension.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int convertDpToPixel(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Whether the device has a tablet's screen (at least 600dp on its shorter side). */
    public static boolean isTablet() {
        // Reads the system configuration, so it needs no context.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Whether a list is scrolled to its end. */
    public static boolean isLisViewScrollBottom(AbsListView listView) {
        int count = listView.getCount();
        // An empty list counts as scrolled to the bottom.
        if (count == 0) return true;
        if (listView.getLastVisiblePosition() < count - 1) return false;
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // The last item may be visible but cut off, so it counts only when its bottom fits above
        // the bottom padding.
        return last == null || last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    /** Scrolls the scroll view that holds a view so that the view shows. */
    public static void scrollTo(final View view) {
        int top = view.getTop();
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent instanceof ScrollView) {
                ((ScrollView) parent).smoothScrollTo(0, top);
                return;
            }
            // Adds up each parent's offset, giving the view's position inside the ScrollView's
            // content. With no ScrollView ancestor, nothing scrolls.
            top += ((View) parent).getTop();
            parent = parent.getParent();
        }
    }

    /** Spins a progress image until it is hidden. */
    public static void animateImage(ImageView imageView) {
        // Pivots on the image's centre and turns once a second without end.
        RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(rotation);
    }

    public static void sendExceptionToCrashReporting(Exception e) {
        sendExceptionToCrashReporting(null, e);
    }

    /** Reports a caught exception, with what was known when it happened, to the crash log. */
    public static void sendExceptionToCrashReporting(String report, Exception e) {
        // Without a report, the exception's own text becomes the message.
        Log.e("CrashReporting", report == null ? String.valueOf(e) : report, e);
    }

    /** Moves the customer's default address to the top of the list, keeping the others' order. */
    public static void putDefaultShippingAddressAtTop(List<CustomerAddress> addresses) {
        if (addresses == null) return;
        for (int i = 1; i < addresses.size(); i++) {
            if (addresses.get(i).isDefault()) {
                // remove(i) followed by add(0, …) shifts the addresses before it down one place,
                // keeping their order. Only the first default found moves, and one already at
                // index 0 stays put.
                addresses.add(0, addresses.remove(i));
                return;
            }
        }
    }

    public static boolean isTextEmpty(String text) {
        return text == null || TextUtils.isEmpty(text.trim());
    }

    /** Whether a sign-in name is meant as an e-mail address rather than a phone number. */
    public static boolean isEmail(String text) {
        // Only digits and spaces, with an optional leading '+', count as a phone number. Anything
        // else counts as an e-mail, valid or not.
        return !isTextEmpty(text) && !text.trim().matches("\\+?[0-9 ]+");
    }

    public static boolean isEmailInvalid(String email) {
        return isTextEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** A password needs at least six characters. */
    public static boolean isPasswordInvalid(String password) {
        // Counts characters without trimming, so spaces count.
        return password == null || password.length() < 6;
    }

    public static boolean isPasswordEqual(String password, String confirmPassword) {
        // A null password is never equal, even to a null confirmation.
        return password != null && password.equals(confirmPassword);
    }

    public static boolean isInteger(String text) {
        if (isTextEmpty(text)) return false;
        try {
            // Trims first. A number outside the int range, such as "3000000000", gives false.
            Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
