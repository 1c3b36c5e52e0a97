package in.netcore.smartechfcm;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import in.netcore.smartechfcm.boxx.BoxxRecommendations;
import in.netcore.smartechfcm.boxx.model.SMTBoxxRequest;
import in.netcore.smartechfcm.boxx.model.SMTBoxxResponseListener;
import in.netcore.smartechfcm.boxx.network.BoxxHttpRequest;
import in.netcore.smartechfcm.boxx.url.BoxxUrlBuilder;
import in.netcore.smartechfcm.config.SdkInitializer;
import in.netcore.smartechfcm.config.SdkPreferences;
import in.netcore.smartechfcm.constants.GatewaySource;
import in.netcore.smartechfcm.constants.NotificationEventType;
import in.netcore.smartechfcm.constants.PayloadKeys;
import in.netcore.smartechfcm.database.NotificationStore;
import in.netcore.smartechfcm.inapp.InAppCustomHTMLListener;
import in.netcore.smartechfcm.inapp.manager.InAppManager;
import in.netcore.smartechfcm.inapp.tasks.clear.InAppClearTask;
import in.netcore.smartechfcm.inapp.tasks.fetch.InAppRuleFetchTask;
import in.netcore.smartechfcm.logger.NCLogger;
import in.netcore.smartechfcm.network.HttpMethod;
import in.netcore.smartechfcm.notification.SMTNotificationListener;
import in.netcore.smartechfcm.pushnotification.PushEventTracker;
import in.netcore.smartechfcm.pushnotification.PushNotificationHandler;
import in.netcore.smartechfcm.pushnotification.channel.NotificationChannelHelper;
import in.netcore.smartechfcm.pushnotification.channel.SMTNotificationChannel;
import in.netcore.smartechfcm.tracking.EventRuleMatcher;
import in.netcore.smartechfcm.tracking.PushSyncManager;
import in.netcore.smartechfcm.utils.AppStateTracker;
import in.netcore.smartechfcm.utils.SdkUtils;
import in.netcore.smartechfcm.workmanager.WorkScheduler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public static entry point of the SDK. All state kept here is static and shared across the whole
 * process.
 */
public class NetcoreSDK {
    private static final String logTag = NetcoreSDK.class.getSimpleName();
    private static SMTNotificationListener notificationListener;

    // Guard to ensure lifecycle callbacks are registered only once per process
    private static boolean registered = false;

    /**
     * Initialize the session
     *
     * @param context application context
     */
    static void initialize(final Context context) {
        refreshSessionData(context);
    }

    /**
     * Initialize the SDK.
     *
     * @param application application instance
     * @param accountKey account key of the app
     */
    public static synchronized void register(final Application application, String accountKey) {

        // The account key is saved before the app-id check, so it stays stored even when
        // registration returns early.
        SdkPreferences.getInstance(application).setAccountKey(accountKey);
        if (!SdkUtils.isAppIdValid(application)) {
            return;
        }

        // SDK initialisation runs on every register() call that passes validation. Only the
        // lifecycle registration below is limited to one per process.
        SdkInitializer.initialize(application);

        // Prevent double-registration of lifecycle callbacks in the same process
        if (registered) {
            return;
        }
        // The method is synchronized, so two concurrent register() calls cannot both pass this
        // flag check.
        registered = true;

        /*
         * Track activity changes to follow the foreground state of the app
         */
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    if (!activityCreated) {
                        activityCreated = true;
                    }
                } catch (Exception e) {
                    NCLogger.e(logTag, SdkUtils.getStackTrace(e));
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                try {
                    // foregroundCount counts activities that are started and not yet stopped. The
                    // app becomes foreground only on the 0 to 1 step, and not when that start
                    // follows a stop caused by a configuration change. On rotation the stop takes
                    // the count from 1 to 0 and sets changingConfigurations, then the restart
                    // takes it back to 1, so neither the background nor the foreground transition
                    // fires.
                    foregroundCount++;
                    if (foregroundCount == 1 && !changingConfigurations) {
                        AppStateTracker.setForeground(application.getApplicationContext(), true);
                        PushNotificationHandler.onAppForeground(application.getApplicationContext());
                    }
                    // The flag is cleared after every start, so only the single start that follows
                    // a configuration-change stop is suppressed.
                    changingConfigurations = false;
                    setCurrentActivity(activity);

                } catch (Exception e) {
                    NCLogger.e(logTag, SdkUtils.getStackTrace(e));
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    // Session refresh and session-start tracking run only while the resumed flag
                    // is false. setResumed is private and is only ever called with true here, and
                    // later resumes only clear the launched-from-notification flag.
                    if (!isResumed()) {
                        initialize(application.getApplicationContext());
                        trackSessionStart(application.getApplicationContext());
                        setResumed(true);

                    } else {
                        SdkPreferences.getInstance(activity).setLaunchedFromNotification(false);
                    }
                } catch (Exception e) {
                    NCLogger.e(logTag, SdkUtils.getStackTrace(e));
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                InAppManager.getInstance().dismiss();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // This is recorded before the decrement so that the background check below already
                // sees it for this stop.
                if (activity.isChangingConfigurations()) {
                    changingConfigurations = true;
                }

                // The count never goes below zero. A stop can arrive without a matching start when
                // register() runs while an activity is already started.
                if (foregroundCount > 0) {
                    foregroundCount--;
                }

                // The app goes to background only when the last started activity stops for a
                // reason other than a configuration change.
                if (foregroundCount == 0 && !changingConfigurations) {
                    AppStateTracker.setForeground(application.getApplicationContext(), false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        SdkUtils.initialize(application.getApplicationContext());
        applyListenerSetting(application.getApplicationContext());

        // Schedule periodic work
        WorkScheduler.schedulePeriodicWork(application.getApplicationContext());

        Log.i(logTag, " Initialized SDK for " + getGUID(application.getApplicationContext()) + " with version 2.2.27");
    }


    /**
     * Missing meta-data leaves the stored setting untouched. Boolean.parseBoolean yields true only
     * for "true" in any letter case, so any other value disables the listener.
     */
    private static void applyListenerSetting(Context context) {
        try {
            String truthy = SdkUtils.getMetaData(context, "SMT_IS_NOTIFICATION_LISTENER_ENABLED");
            if (truthy != null) {
                SdkPreferences.getInstance(context).setNotificationListenerEnabled(Boolean.parseBoolean(truthy));
            }
        } catch (Exception e) {
            NCLogger.e(logTag, SdkUtils.getStackTrace(e));
        }
    }


    public static boolean isAppInForeground() {
        return foregroundCount > 0;
    }

    private static int foregroundCount = 0;
    private static boolean changingConfigurations = false;
    /**
     * This lock guards only the resumed flag. The foreground counter and the activity reference
     * are not guarded by it.
     */
    private static final Object stateLock = new Object();
    /**
     * The reference is weak so the SDK does not keep a finished activity alive. getCurrentActivity
     * can return null once that activity has been collected.
     */
    private static WeakReference<Activity> currentActivityRef;

    private static boolean activityCreated = false;
    private static boolean resumed = false;

    private static void setResumed(boolean value) {
        synchronized (stateLock) {
            resumed = value;
        }
    }

    private static boolean isResumed() {
        synchronized (stateLock) {
            return resumed;
        }
    }

    public static Activity getCurrentActivity() {
        // The field is copied to a local first, so a concurrent setCurrentActivity cannot change
        // it between the null check and get().
        WeakReference<Activity> ref = currentActivityRef;
        return ref == null ? null : ref.get();
    }

    private static void setCurrentActivity(Activity activity) {
        currentActivityRef = activity == null ? null : new WeakReference<>(activity);
    }

    private static void scheduleWork(Context context) {
        WorkScheduler.scheduleSync(context);
    }

    // Refresh the session data and resync the push tokens
    private static synchronized void refreshSessionData(Context context) {
        try {
            SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);
            sdkPreferences.setPackageName(context.getPackageName());
            sdkPreferences.setActivityClassName(context.getClass().toString());

            long currentTimeStamp = new Date().getTime();
            long sessionDiffTime = SdkUtils.getHoursDifference(currentTimeStamp, sdkPreferences.getSessionStartTime());

            // Both token sync flags are set to 1 and the session window restarts only when more
            // than 24 hours have passed since the stored session start. With a start 30 hours ago
            // the difference is 30 and a resync is flagged. A difference of exactly 24 does not
            // flag one.
            if (sessionDiffTime > 24) {
                sdkPreferences.setFcmTokenSyncFlag(1);
                sdkPreferences.setXiaomiTokenSyncFlag(1);
                sdkPreferences.setSessionStartTime(currentTimeStamp);
            }

            AppStateTracker.refresh(context);

            //update FCM token
            PushSyncManager.getInstance(context).syncPushToken(context, GatewaySource.GW_SOURCE_FCM);
            // update Xiaomi token
            PushSyncManager.getInstance(context).syncPushToken(context, GatewaySource.GW_SOURCE_XIAOMI);

        } catch (Exception e) {
            NCLogger.e(logTag, SdkUtils.getStackTrace(e));
        }
    }


    //Trigger the API to get the data for Inapps based on Rules/Conditions evaluation
    private static synchronized void trackSessionStart(Context context) {
        // The event id starts at 83 so the first-launch-after-update branch keeps it. The rule
        // fetch at the end always uses the same id that was tracked: 83 for first launch after an
        // update, 20 for first launch otherwise, and 21 for any later launch.
        int event = 83;
        boolean isAppInstall = SdkPreferences.getInstance(context).isFirstLaunch();
        if (isAppInstall) {
            // The first-launch flag is cleared before tracking, so every later session takes the
            // 21 path.
            SdkPreferences.getInstance(context).setFirstLaunch(false);
            if (SdkPreferences.getInstance(context).isAppUpdated()) {
                track(context, 83, "");
            } else {
                track(context, 20, "");
                event = 20;
            }

        } else {
            track(context, 21, "");
            event = 21;
        }
        new InAppRuleFetchTask(context, event).execute();
    }

    public static void checkInAppRules(Context context, int eventId, String eventName, String eventData) {
        try {

            HashMap<String, Object> eventAttributes = null;
            // Invalid or empty event data leaves the attributes null, and rules are then matched
            // without attributes. The name is lowercased for matching, so it must not be null.
            // Numeric events pass "".
            if (SdkUtils.isValidJson(eventData)) {
                JSONObject jsonObject = new JSONObject(eventData);
                eventAttributes = SdkUtils.jsonToMap(jsonObject.optJSONObject(PayloadKeys.ATTRIBUTES));
            }
            HashMap<String, Object> matchedRules = EventRuleMatcher.findMatchingRules(context, eventId, eventName.toLowerCase(), eventAttributes);
            InAppManager.getInstance().process(matchedRules);

        } catch (JSONException e) {
            NCLogger.e(logTag, SdkUtils.getStackTrace(e));
        }

        //Make Boxx Recommendation API call if Boxx API is enabled
        if (SdkPreferences.getInstance(context).getBoxxStatus() == 1) {
            new BoxxHttpRequest(HttpMethod.GET, BoxxUrlBuilder.build(context), null, null).start();
        }


    }

    private static void handleNotificationOpen(final Context context, final JSONObject message, final String trid, final String deeplink, final int pushType) {
        try {
            // The deeplink and launched-from-notification state are stored on every open, before
            // the read-status check, so even a repeated open updates them.
            storeLastNotification(context, deeplink);

            final String status = NotificationStore.getInstance(context).getStatus(trid);
            // Only an unread notification is marked read and reported as an open. Opening the same
            // notification again records no second open event.
            if (status.equals("unread")) {
                NotificationStore.getInstance(context).updateStatus(new ArrayList<String>() {{
                    add(trid);
                }}, "read");


                String store = NotificationStore.getInstance(context).getNotification(trid);
                JSONObject notificationObject = new JSONObject(store);
                JSONObject data = notificationObject.optJSONObject("data");
                // The gateway comes from the stored notification, not from the message argument.
                // It defaults to FCM when the key is missing.
                int gateway = data.optInt(PayloadKeys.GATEWAY_SOURCE, GatewaySource.GW_SOURCE_FCM.getValue());

                PushEventTracker.trackEvent(context, message, NotificationEventType.NOTIFICATION_OPEN, trid, deeplink, null, pushType, GatewaySource.fromValue(gateway));
            }

        } catch (Exception e) {
            NCLogger.e(logTag, SdkUtils.getStackTrace(e));
        }
    }

    /**
     * Store the last deeplink for later use with In-App Notification
     *
     * @param context  application context
     * @param deeplink Link containing the deep link information
     */
    private static void storeLastNotification(Context context, String deeplink) {
        try {
            final SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);

            // A null deeplink is stored as an empty string, so this path never stores null.
            if (deeplink != null) {
                Uri uri = Uri.parse(deeplink);
                sdkPreferences.setLastDeeplink(uri.toString());
            } else {
                sdkPreferences.setLastDeeplink("");
            }


            sdkPreferences.setLaunchedFromNotification(true);
            sdkPreferences.setNotificationOpenTime(SdkUtils.getCurrentDateTime());

        } catch (Exception e) {
            NCLogger.e(logTag, SdkUtils.getStackTrace(e));
        }
    }

    /**
     * Login the user to this session. Call this method at the time of login.
     *
     * @param context Application Context
     */
    public static synchronized void login(Context context) {
        if (SdkUtils.isSdkActive(context)) {
            PushSyncManager.getInstance(context).login(context);
        }
    }

    /**
     * Log out user at the time of logout. Call this method at the time of logout only.
     *
     * @param context Application Context
     */
    public static synchronized void logout(Context context) {

        if (SdkUtils.isSdkActive(context)) {
            PushSyncManager.getInstance(context).logout(context);
        }
    }


    /**
     * Track user profile information
     *
     * @param context application context
     * @param json    Data containing users information.
     */
    public static synchronized void profile(Context context, JSONObject json) {
        if (SdkUtils.isSdkActive(context)) {
            PushSyncManager.getInstance(context).updateProfile(context, json);
        }
    }


    public static synchronized void track(Context context, int event, String jsonString) {
        if (SdkUtils.isSdkActive(context)) {
            // System and notification events skip in-app rule matching. Every numeric event
            // updates the session before it is tracked, then schedules a sync.
            if (!SdkUtils.isSystemEvent(event) && !SdkUtils.isNotificationEvent(event)) {
                checkInAppRules(context, event, "", jsonString);
            }

            PushSyncManager.getInstance(context).updateSession(context);
            PushSyncManager.getInstance(context).trackEvent(context, event, jsonString);

            scheduleWork(context);

        }
    }

    /**
     * Function to store the user events
     *
     * @param context application context
     * @param eventName - name of the event
     * @param jsonString - attributes of the event as a string containing JSON object.
     */
    public static synchronized void track(Context context, String eventName, String jsonString) {
        // Null or empty names are rejected before the SDK-active check. Custom events are matched
        // with event id 0 and, unlike numeric events, do not update the session or schedule work
        // here.
        if (!SdkUtils.isNotNullOrEmpty(eventName)) {
            NCLogger.w(logTag, "Event name null or empty.");
            return;
        }

        if (SdkUtils.isSdkActive(context)) {
            //Store events in the database
            checkInAppRules(context, 0, eventName, jsonString);
            PushSyncManager.getInstance(context).trackCustomEvent(context, eventName, jsonString);
        }
    }

    /*
     * Returns the array of ten notifications if available.
     *
     * @param context applications context
     * @return JSONArray containing the notifications
     */
    public static JSONArray getNotifications(Context context) {
        return getNotifications(context, 10);
    }


    /**
     * Returns array of requested number of notifications if available.
     *
     * @param context applications context
     * @return JSONArray containing the notifications
     */
    public static JSONArray getNotifications(Context context, int requestedSize) {
        // A zero or negative size returns an empty array without touching the store. The
        // one-argument overload asks for 10.
        if (requestedSize <= 0) {
            return new JSONArray();
        }

        return NotificationStore.getInstance(context).getNotifications(context, requestedSize);
    }


    /**
     * Basic Notification handling for pushpayload received
     *
     * @param pushPayload notification payload received
     * @return true if successful else false
     */
    public static boolean handleNotification(Context context, Map<String, String> pushPayload) {
        try {
            // Any parsing or handling failure is logged and reported as false.
            JSONObject msg = new JSONObject(pushPayload);

            return PushNotificationHandler.handleNotification(context, msg, 0);
        } catch (Exception e) {
            NCLogger.e(logTag, SdkUtils.getStackTrace(e));
        }

        return false;
    }


    public static void renderNotification(Context context, JSONObject data) {
        try {
            PushNotificationHandler.renderNotification(context, data);
        } catch (Exception e) {
            NCLogger.e(logTag, SdkUtils.getStackTrace(e));
        }
    }

    /**
     * Stop/Start push notifications and in-app.
     *
     * @param context applications context
     * @param status  true - stop notifications
     *                false - start notifications.
     */
    public static void optOut(Context context, boolean status) {
        SdkPreferences.getInstance(context).setOptOut(status);
    }

    /**
     * Get optOut status using this method
     *
     * @param context applications context
     * @return Returns true if optOut is enabled else false
     */
    public static boolean getOptOutStatus(Context context) {
        return SdkPreferences.getInstance(context).isOptedOut();
    }

    /*
     * Set user location
     *
     * @param context application context
     * @param latitude user current latitude value
     * @param longitude user current longitude value
     */
    public static void setUserLocation(Context context, Double latitude, Double longitude) {

        final SdkPreferences pref = SdkPreferences.getInstance(context);

        // Nothing is stored unless all three arguments are present. Coordinates are kept as
        // strings, so 19.07 becomes "19.07".
        if (context == null || latitude == null || longitude == null) {
            NCLogger.w(logTag, " One or more location parameters are null");
        } else {
            pref.setLatitude(String.valueOf(latitude));
            pref.setLongitude(String.valueOf(longitude));
        }
    }

    /**
     * Set Identity for the current user
     *
     * @param context  application context
     * @param identity The new identity of the user
     */
    public static void setIdentity(Context context, String identity) {

        try {
            SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);

            // A null identity is ignored entirely; clearIdentity is the way to remove one. A
            // different identity, including a first one when none is stored, flags both tokens for
            // resync, marks the identity as changed and clears in-app data. Passing the same
            // identity again still saves it and re-syncs it.
            if (identity != null) {
                String existingIdentity = sdkPreferences.getIdentity();

                if (!identity.equals(existingIdentity)) {
                    sdkPreferences.setFcmTokenSyncFlag(1);
                    sdkPreferences.setXiaomiTokenSyncFlag(1);
                    sdkPreferences.setIdentityChanged(true);
                    new InAppClearTask(context).execute();
                }

                sdkPreferences.setIdentity(identity);

                PushSyncManager.getInstance(context).syncIdentity(context);
                NotificationStore.getInstance(context).updateIdentity(identity);

            }
        } catch (Exception e) {
            NCLogger.e(logTag, SdkUtils.getStackTrace(e));
        }
    }

    /**
     * This method is used to clear the user identity
     *
     * @param context application context
     */
    public static void clearIdentity(Context context) {

        try {
            SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);

            // The resync and in-app clear happen only when a non-empty identity existed. The empty
            // identity is stored and synced on every call.
            if (sdkPreferences.getIdentity() != null && !sdkPreferences.getIdentity().equals("")) {
                sdkPreferences.setFcmTokenSyncFlag(1);
                sdkPreferences.setXiaomiTokenSyncFlag(1);
                sdkPreferences.setIdentityChanged(true);
                new InAppClearTask(context).execute();
            }

            sdkPreferences.setIdentity("");
            PushSyncManager.getInstance(context).syncIdentity(context);
        } catch (Exception e) {
            NCLogger.e(logTag, SdkUtils.getStackTrace(e));
        }
    }

    /**
     * This method is used to fetch the user's current identity.
     *
     * @param context application context
     * @return identity of the user
     */
    public static String getUserIdentity(Context context) {
        return SdkPreferences.getInstance(context).getIdentity();
    }

    /**
     * This API is to set FCM token based on your requirements if you want to perform
     * this step manually using this method instead of SDK's default implementation.
     *
     * @param context      application context
     * @param refreshedTkn new FCM token received
     */
    public static void setPushToken(final Context context, String refreshedTkn) {
        //Set the push token value and sync it

        SdkPreferences.getInstance(context).setPushToken(refreshedTkn);
        // The FCM sync flag is set to 1 before syncing, as the identity and 24-hour paths do, even
        // when the token is unchanged.
        SdkPreferences.getInstance(context).setFcmTokenSyncFlag(1);
        PushSyncManager.getInstance(context).syncPushToken(context, GatewaySource.GW_SOURCE_FCM);
    }

    /**
     * This Api will give FCM push token for SDK user.
     *
     * @param context application context
     * @return String value of push token
     */
    public static String getPushToken(Context context) {
        return SdkPreferences.getInstance(context).getPushToken();
    }

    /**
     * This method will tell you the GUID associated with the user.
     *
     * @param context application context
     * @return String value of GUID of the user
     */
    public static String getGUID(Context context) {
        return SdkPreferences.getInstance(context).getGuid();
    }

    public static boolean isNotificationFromNetcore(JSONObject pushPayload) {
        return pushPayload != null && PushNotificationHandler.isNetcoreNotification(pushPayload);
    }

    public static void getNotificationControl(Context context, JSONObject userdata, int pushSource) {
        PushNotificationHandler.getNotificationControl(context, userdata, pushSource);
    }


    public static void deliverNotificationEvent(final Context context, final JSONObject pushPayload, int pushSource) {
        PushNotificationHandler.deliverNotificationEvent(context, pushPayload, pushSource);
    }

    public static void openNotificationEvent(final Context context, final JSONObject pushPayload,
                                             final String trid,
                                             final String deeplink,
                                             final String customPayload) {

        handleNotificationOpen(context, pushPayload, trid, deeplink, PushNotificationHandler.getSourceType(customPayload));
    }

    public static void openNotificationEvent(Context context, final JSONObject notification) {
        try {
            final int pushSource = PushNotificationHandler.getSourceType(notification.toString());
            final String trid = PushNotificationHandler.getTrid(notification);
            final String deeplink = PushNotificationHandler.getDeeplink(notification);

            JSONObject metadataObject = PushNotificationHandler.getMetadata(notification);
            handleNotificationOpen(context, metadataObject, trid, deeplink, pushSource);
        } catch (Exception e) {
            NCLogger.e(logTag, SdkUtils.getStackTrace(e));
        }
    }

    /**
     * Delete the notifications
     *
     * @param context application context
     * @param trids   list of trid/pushid/gcm_notification_id depending upon the notification
     */
    public static void deleteNotification(Context context, List<String> trids) {
        NotificationStore.getInstance(context).updateStatus(trids, "delete");
    }

    /**
     * Get instance of the class implementing SMTNotificationListener to get notification status
     * for read notification and visible status of notifications.
     *
     * @return SMTNotificationListener instance value {@link SMTNotificationListener}
     */
    public static SMTNotificationListener getSMTNotificationListener() {
        return notificationListener;
    }

    /**
     * Use this method set this notification will give status of Unread notifications
     * when they are in Read status and when they are visible to user.
     *
     * @param smtNotificationListener Instance of the class which will implement this interface
     */
    public static void setSMTNotificationListener(SMTNotificationListener smtNotificationListener) {
        // This holds a strong static reference for the life of the process.
        NetcoreSDK.notificationListener = smtNotificationListener;
    }

    /**
     * This method is to give you Unread Notifications count. You can use this count to show in the notifications count
     * in your App's notification icon.
     *
     * @param context application context
     * @return Unread Notifications count value
     */
    public static int getUnreadNotificationsCount(Context context) {
        return NotificationStore.getInstance(context).getCount(context, "unread");
    }

    /**
     * This method is to give you Unread Notifications count for an specific number. You can use this count to show in the notifications count
     * in your App's notification icon.
     *
     * @param context application context
     * @param count   Limit number for unread notification count
     * @return returns unread notifications count
     */
    public static int getUnreadNotificationsCount(Context context, int count) {
        // A zero or negative limit returns 0 without querying the store.
        if (count <= 0) {
            return 0;
        }
        return NotificationStore.getInstance(context).getLimitedCount(context, "unread", count);
    }

    /**
     * This method allow custom value to set the push notification icon color in Notification tray
     *
     * @param context    application context
     * @param iconcolour color value in hex format like 0xffffff
     */
    public static void setPushIconColor(Context context, int iconcolour) {
        SdkPreferences.getInstance(context).setPushIconColor(iconcolour);
    }

    /**
     * This will reset push notification icon color to default value
     *
     * @param context application context
     */
    public static void resetPushIconColor(Context context) {
        final int defaultValue = -7829368;
        SdkPreferences.getInstance(context).setPushIconColor(defaultValue);
    }

    /**
     * This method will return the current push notification icon color.
     *
     * @param context application context
     * @return returns current icon color
     */
    public static int getPushIconColor(Context context) {
        return SdkPreferences.getInstance(context).getPushIconColor();
    }

    // ================================= //
    //     NOTIFICATION CHANNELS API     //
    // ================================= //
    // Use this Public APIs to create Notification channels .


    /**
     * Api to the create notification group
     *
     * @param context         Context to make the api call
     * @param channelGroupId  id of the Channel
     * @param channelGroupCId description of the channel group
     */

    public static void createNotificationChannelGroup(Context context, String channelGroupId, CharSequence channelGroupCId) {
        NotificationChannelHelper.createChannelGroup(context, channelGroupId, channelGroupCId);
    }

    /**
     * Api call to create notification channel
     *
     * @param context           Context to make the api call
     * @param smtNotificationChannel Object having details about the channel
     */

    public static void createNotificationChannel(Context context, SMTNotificationChannel smtNotificationChannel) {
        NotificationChannelHelper.createChannel(context, smtNotificationChannel);
    }

    /**
     * Api to delete the notification group
     *
     * @param context        Context to make the api call
     * @param channelGroupId Id of the channel group
     */

    public static void deleteNotificationChannelGroup(Context context, String channelGroupId) {
        NotificationChannelHelper.deleteChannelGroup(context, channelGroupId);
    }

    /**
     * Api to delete the notification channel
     *
     * @param context      Context to make the api call
     * @param notChannelId Id of the channel to be deleted
     */

    public static void deleteNotificationChannel(Context context, String notChannelId) {
        NotificationChannelHelper.deleteChannel(context, notChannelId);
    }

    /**
     * This method is to give all the notification channels list.
     *
     * @param context application context
     * @return the list of all notification channels.
     */

    public static List<NotificationChannel> getAllNotificationChannels(Context context) {
        // A null result from the helper becomes an empty list, so callers never receive null.
        if (NotificationChannelHelper.getAllChannels(context) != null) {
            return NotificationChannelHelper.getAllChannels(context);
        }

        NCLogger.w(logTag, " Channels not available");
        return new ArrayList<>();
    }

    /**
     * This method is to give all the notification channel groups.
     *
     * @param context application context
     * @return the list of all notification channel groups.
     */

    public static List<NotificationChannelGroup> getAllNotificationChannelGroups(Context context) {
        // A null result from the helper becomes an empty list, so callers never receive null.
        if (NotificationChannelHelper.getAllChannelGroups(context) != null) {
            return NotificationChannelHelper.getAllChannelGroups(context);
        }

        NCLogger.w(logTag, " Channel groups not available");
        return new ArrayList<>();
    }

    // ------------------------------------------------------------------------------------ //

    private static WeakReference<InAppCustomHTMLListener> inAppHtmlListenerRef;

    public static WeakReference<InAppCustomHTMLListener> getInAppCustomHTMLListener() {
        return inAppHtmlListenerRef;
    }

    public static void setInAppCustomHTMLListener(InAppCustomHTMLListener listener) {
        // Only a weak reference is kept, so the caller must hold the listener strongly or it may
        // be collected. The getter returns null until this has been called.
        inAppHtmlListenerRef = new WeakReference<>(listener);
    }


    public static void setDebugLevel(Context context, int debugLevel) {
        // The level is both persisted and applied to the logger at once.
        SdkPreferences.getInstance(context).setDebugLevel(debugLevel);
        NCLogger.setDebugLevel(debugLevel);
    }


    public static void setXiaomiPushToken(Context context, String pushToken) {
        if (!TextUtils.isEmpty(pushToken)) {
            final String xiaomiToken = SdkPreferences.getInstance(context).getXiaomiToken();

            // Nothing happens when the token equals the stored one. Otherwise the flag is set
            // first, then the token is stored, then it is synced.
            if (xiaomiToken == null || !xiaomiToken.equals(pushToken)) {
                SdkPreferences.getInstance(context).setXiaomiTokenSyncFlag(1);
                SdkPreferences.getInstance(context).setXiaomiToken(pushToken);
                PushSyncManager.getInstance(context).syncPushToken(context, GatewaySource.GW_SOURCE_XIAOMI);
            }
        } else {
            NCLogger.w(logTag, "Netcore: Xiaomi token is null or empty.");
        }
    }

    public static String getXiaomiPushToken(Context context) {
        return SdkPreferences.getInstance(context).getXiaomiToken();
    }


    public static boolean handleXiaomiNotification(Context context, String message) {
        try {
            if (TextUtils.isEmpty(message)) {
                // An empty payload returns false without attempting to parse it.
                NCLogger.w(logTag, "Netcore: Payload is null or empty.");
                return false;
            }

            JSONObject msg = new JSONObject(message);
            JSONObject data = msg.optJSONObject("data");

            if (data != null) {
                // The payload is tagged with the Xiaomi gateway source. When the notification is
                // later opened, handleNotificationOpen reads this key from the stored data and
                // falls back to FCM if it is absent. A payload with no "data" object passes
                // through untagged.
                data.put(PayloadKeys.GATEWAY_SOURCE, GatewaySource.GW_SOURCE_XIAOMI.getValue());
            }

            return PushNotificationHandler.handleNotification(context, msg, 0);
        } catch (Exception e) {
            NCLogger.e(logTag, SdkUtils.getStackTrace(e));
        }

        return false;
    }


    public static void deliverXiaomiNotificationEvent(Context context, JSONObject message) {
        try {
            // The gateway tag is written into the caller's JSONObject in place.
            JSONObject data = message.optJSONObject("data");

            if (data != null) {
                data.put(PayloadKeys.GATEWAY_SOURCE, GatewaySource.GW_SOURCE_XIAOMI.getValue());
            }

            NetcoreSDK.deliverNotificationEvent(context, message, 0);
        } catch (Exception e) {
            NCLogger.e(logTag, SdkUtils.getStackTrace(e));
        }
    }


    public static void openXiaomiNotificationEvent(final Context context, JSONObject notification) {
        try {
            // The tag is added in place before the generic open path reads the payload.
            JSONObject data = notification.optJSONObject("data");

            if (data != null) {
                data.put(PayloadKeys.GATEWAY_SOURCE, GatewaySource.GW_SOURCE_XIAOMI.getValue());
            }

            NetcoreSDK.openNotificationEvent(context, notification);
        } catch (Exception e) {
            NCLogger.e(logTag, SdkUtils.getStackTrace(e));
        }
    }


    public static void getBoxxReco(Context context, SMTBoxxRequest boxReq, SMTBoxxResponseListener listener) {
        // When Boxx is not enabled, a warning is logged and the listener is never called.
        if (SdkPreferences.getInstance(context).getBoxxStatus() == 1) {
            BoxxRecommendations.getReco(context, boxReq, listener);
        } else {
            NCLogger.w(logTag, " Boxx Recommendation API not enabled on panel.");
        }
    }

    public static void getBoxxBestSellerReco(Context context, SMTBoxxRequest boxReq, SMTBoxxResponseListener listener) {
        if (SdkPreferences.getInstance(context).getBoxxStatus() == 1) {
            BoxxRecommendations.getBestSellerReco(context, boxReq, listener);
        } else {
            NCLogger.w(logTag, " Boxx Recommendation API not enabled on panel.");
        }
    }

    public static void getBoxxNewProductsReco(Context context, SMTBoxxRequest boxReq, SMTBoxxResponseListener listener) {
        if (SdkPreferences.getInstance(context).getBoxxStatus() == 1) {
            BoxxRecommendations.getNewProductsReco(context, boxReq, listener);
        } else {
            NCLogger.w(logTag, " Boxx Recommendation API not enabled on panel.");
        }
    }

    public static void getBoxxRecentlyViewedReco(Context context, SMTBoxxRequest boxReq, SMTBoxxResponseListener listener) {
        if (SdkPreferences.getInstance(context).getBoxxStatus() == 1) {
            BoxxRecommendations.getRecentlyViewedReco(context, boxReq, listener);
        } else {
            NCLogger.w(logTag, " Boxx Recommendation API not enabled on panel.");
        }
    }

    public static void getBoxxTrendingReco(Context context, SMTBoxxRequest boxReq, SMTBoxxResponseListener listener) {
        if (SdkPreferences.getInstance(context).getBoxxStatus() == 1) {
            BoxxRecommendations.getTrendingReco(context, boxReq, listener);
        } else {
            NCLogger.w(logTag, " Boxx Recommendation API not enabled on panel.");
        }
    }

    /**
     * Retrieves the existing FCM token through FirebaseInstanceId when Firebase Iid
     * is available and no token is stored yet.
     *
     * @param context application context
     */
    public static void fetchAlreadyGeneratedFcmToken(Context context) {
        try {
            if (SdkUtils.isFirebaseIidAvailable()) {
                final SdkPreferences prefs = SdkPreferences.getInstance(context);
                // An already stored token, for example one set through setPushToken, is never
                // overwritten by this lookup.
                if (!TextUtils.isEmpty(prefs.getPushToken())) {
                    NCLogger.d(logTag, " FCM token already present.");
                    return;
                }
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(Task<InstanceIdResult> task) {
                                if (!task.isSuccessful()) {
                                    NCLogger.d(logTag, "Firebase getInstanceId failed.");
                                    return;
                                }

                                // Store the existing Instance ID token
                                if (task.getResult() != null) {
                                    String newToken = task.getResult().getToken();
                                    prefs.setPushToken(newToken);
                                    NCLogger.d(logTag, "Existing FCM token fetched.");
                                }
                            }
                        });
            }
        } catch (Exception e) {
            // The failure is logged without its stack trace.
            NCLogger.e(logTag, " Fetching FCM token failed.");
        }
    }
}
