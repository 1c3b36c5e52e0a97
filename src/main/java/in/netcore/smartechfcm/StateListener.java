/*
 * Handles a tap on a notification. It reads the package and activity class that NetcoreSDK stored
 * in SdkPreferences when the session started. It then takes the deeplink, trid, custom payload,
 * action and push id from the intent extras and reports the open through
 * NetcoreSDK.openNotificationEvent. Finally it launches the app, using an ACTION_VIEW intent for a
 * non-empty deeplink and the app's launcher intent otherwise. Both launch paths go through
 * addExtrasToIntent, so the started activity receives the same customPayload and deeplink extras.
 */
package in.netcore.smartechfcm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import in.netcore.smartechfcm.config.SdkPreferences;
import in.netcore.smartechfcm.exception.CrashReporter;
import in.netcore.smartechfcm.exception.SdkException;
import in.netcore.smartechfcm.logger.NCLogger;
import in.netcore.smartechfcm.utils.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StateListener extends BroadcastReceiver {
    private static final String logTag = StateListener.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = SdkPreferences.getInstance(context).getPackageName();
        String packageClass = SdkPreferences.getInstance(context).getActivityClassName();
        String deeplink = "", trid = "", customPayload = "", pnMeta = "", notificationAction = "";
        int pushId = 0;

        // Both values are written by refreshSessionData on the first resume, so until a session
        // has started the tap is neither tracked nor launched.
        if (packageName.equalsIgnoreCase("") || packageClass.equalsIgnoreCase("")) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            deeplink = bundle.getString("deeplink", "");
            trid = bundle.getString("trid", "");
            customPayload = bundle.getString("customPayload", "");
            // The action is read only to decide, below, whether to cancel the notification from
            // the tray.
            notificationAction = bundle.containsKey("action") ? bundle.getString("action", "") : "";

            if (bundle.containsKey("pushid")) {
                pushId = bundle.getInt("pushid");
            }

            if (bundle.containsKey("pnMeta")) {
                pnMeta = bundle.getString("pnMeta", "");
            }
        }

        try {
            // Missing or empty pnMeta becomes an empty object. Only malformed pnMeta throws, and
            // then tracking, launching and cancelling are all skipped.
            JSONObject pnMetaObject = (pnMeta != null && !pnMeta.isEmpty()) ? new JSONObject(pnMeta) : new JSONObject();
            NetcoreSDK.openNotificationEvent(context, pnMetaObject, trid, deeplink, customPayload);

            openTargetActivity(context, packageName, packageClass, deeplink, customPayload);

            // The notification is cancelled only when an action value was sent. pushId stays 0 if
            // the extra was absent.
            if (!notificationAction.trim().isEmpty()) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(pushId);
            }
        } catch (JSONException e) {
            NCLogger.e(logTag, SdkUtils.getStackTrace(e));
        }
    }


    void openTargetActivity(Context context, String packageName, String packageClass, String deeplink, String customPayload) {
        try {
            // A blank or whitespace-only deeplink goes straight to the launcher intent.
            if (!deeplink.trim().isEmpty()) {
                Intent targetIntent = new Intent();
                ComponentName componentName = new ComponentName(packageName, packageClass);
                targetIntent.setComponent(componentName);

                Intent createIntent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(deeplink));

                Intent intent = addExtrasToIntent(context, createIntent, customPayload, deeplink);
                context.startActivity(intent);
            } else {
                launchDefaultActivity(context, packageName, packageClass, deeplink, customPayload);
            }
        } catch (Exception e) {
            // Any failure here, for example when startActivity finds no activity for the deeplink
            // URI, falls back to the launcher intent.
            launchDefaultActivity(context, packageName, packageClass, deeplink, customPayload);
        }
    }


    Intent addExtrasToIntent(Context context, Intent intent, String customPayload, String deeplink) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("customPayload", customPayload);
            bundle.putString("deeplink", deeplink);

            // A null intent is returned unchanged, without extras or flags.
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is needed because the activity is started from a receiver's context
                // rather than from an activity. CLEAR_TOP brings an existing instance forward and
                // finishes the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
            }
        } catch (Exception e) {
            NCLogger.e(logTag, SdkUtils.getStackTrace(e));
            CrashReporter.report(context, new SdkException(logTag, "addBundle", SdkUtils.getStackTrace(e)));
        }

        return intent;
    }

    void launchDefaultActivity(Context context, String packageName, String packageClass, String deeplink, String customPayload) {
        try {
            Intent targetIntent = new Intent();
            ComponentName componentName = new ComponentName(packageName, packageClass);
            targetIntent.setComponent(componentName);

            PackageManager packageManager = context.getPackageManager();
            // This resolves the launcher activity of the running package, not the stored class. If
            // none exists, a null intent reaches startActivity, and the catch below logs and
            // reports the failure.
            Intent launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            Intent intent = addExtrasToIntent(context, launchIntent, customPayload, deeplink);
            context.startActivity(intent);
        } catch (Exception exception) {
            NCLogger.e(logTag, SdkUtils.getStackTrace(exception));
            CrashReporter.report(context, new SdkException(logTag, "processDefaultIntent", SdkUtils.getStackTrace(exception)));
        }
    }
}
