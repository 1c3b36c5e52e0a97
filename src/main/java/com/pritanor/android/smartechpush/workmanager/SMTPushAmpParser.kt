/*
 * Turns a network response carrying push-amp settings into an SMTPushAmpResponse. The parser
 * copies the API type id, parses the body as JSON, then reads the enabled flag, the interval and
 * three string lists into a fresh PushAmpData. Each field is read in its own try block, so a
 * missing or malformed key leaves only that field unset while the others are still filled. A null
 * or unparseable body returns a response with no PushAmpData.
 */
package com.pritanor.android.smartechpush.workmanager

import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.network.models.SMTResponse
import com.pritanor.android.smartechpush.workmanager.models.SMTPushAmpResponse
import org.json.JSONObject

class SMTPushAmpParser {

    private val TAG = "SMTPushAmpParser"
    private val KEY_PUSH_AMP_ENABLED = "pa_enable"
    private val KEY_PUSH_AMP_INTERVAL = "pa_freq"
    private val KEY_PUSH_AMP_NOTIFICAIONS = "notifications"
    private val KEY_PUSH_AMP_SCHEDULED_NOTIFICAIONS = "schPn"
    private val KEY_PUSH_AMP_REMOVE_SCH_NOTIFICATIONS = "rmSchPn"
    private val KEY_PUSH_AMP_DATA = "pushAmpData"


    /**
     * Never throws: every failure is logged and the partly filled response is returned.
     */
    internal fun parse(networkResponse: SMTResponse): SMTPushAmpResponse {

        val response = SMTPushAmpResponse()
        // A null body returns before even the API type id is copied.
        if (networkResponse.response == null) {
            SMTLogger.v(TAG, "PushAmp response is null")
            return response
        }
        try {
            var jsonObject : JSONObject?= null
            try {
                response.smtApiTypeID = networkResponse.smtApiTypeID
                // An empty body makes the JSONObject constructor throw, so the response comes back
                // with only smtApiTypeID set.
                jsonObject = JSONObject(networkResponse.response ?: "")
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
                return response
            }
            try {
                response.pushAmpData =
                    SMTPushAmpResponse.PushAmpData()

                val pushAmpEnable = jsonObject?.optInt(KEY_PUSH_AMP_ENABLED, 0)

                    // Enabled only when pa_enable is exactly 1; a missing key defaults to 0, and
                    // values such as 2 also count as disabled.
                    response.pushAmpData?.paEnabled = (pushAmpEnable != 0) && (pushAmpEnable == 1)

            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }

            try {
                // optInt without a default yields 0 when pa_freq is missing or not numeric.
                response.pushAmpData?.paInterval =
                    jsonObject?.optInt(KEY_PUSH_AMP_INTERVAL)
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }

            try {
                // getJSONArray throws when the key is absent, so notificationString is then left
                // untouched rather than set to an empty list.
                val notificationArray = jsonObject?.getJSONArray(KEY_PUSH_AMP_NOTIFICAIONS)
                val notificationList = ArrayList<String>()
                if (notificationArray != null && notificationArray.length() > 0) {
                    for (i in 0 until notificationArray.length()) {
                        // Each element is stored as its toString form, so a nested JSON object
                        // becomes JSON text.
                        val notificationString = notificationArray.get(i).toString()
                        notificationList.add(notificationString)
                    }
                }

                response.pushAmpData?.notificationString = notificationList
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }

            try {
                // This list and the removal list below are guarded by has(), so an absent key
                // skips the assignment, while a present but empty array yields an empty list.
                if (jsonObject?.has(KEY_PUSH_AMP_SCHEDULED_NOTIFICAIONS)!!) {
                    val notificationArray =
                        jsonObject.getJSONArray(KEY_PUSH_AMP_SCHEDULED_NOTIFICAIONS)
                    val scheduledNotificationList = ArrayList<String>()
                    if (notificationArray != null && notificationArray.length() > 0) {
                        for (i in 0 until notificationArray.length()) {
                            val notificationString = notificationArray.get(i).toString()
                            scheduledNotificationList.add(notificationString)
                        }
                    }
                    response.pushAmpData?.scheduledNotification = scheduledNotificationList
                }

            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }

            try {
                if (jsonObject?.has(KEY_PUSH_AMP_REMOVE_SCH_NOTIFICATIONS)!!) {
                    val notificationArray =
                        jsonObject.getJSONArray(KEY_PUSH_AMP_REMOVE_SCH_NOTIFICATIONS)
                    val scheduledNotificationList = ArrayList<String>()
                    if (notificationArray != null && notificationArray.length() > 0) {
                        for (i in 0 until notificationArray.length()) {
                            val notificationString = notificationArray.get(i).toString()
                            scheduledNotificationList.add(notificationString)
                        }
                    }
                    response.pushAmpData?.removeScheduledNotification = scheduledNotificationList
                }
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }
        } catch (throwable: Throwable) {
            SMTLogger.printStackTrace(throwable)
        }

        return response
    }
}
