/*
 * Receives Firebase Cloud Messaging callbacks and gives each new token and each incoming message
 * to SmartPush before handling it here. A refreshed token is fetched again from FirebaseMessaging
 * and saved in the "ah_firebase" preferences. Each message goes to decideNotification, which
 * treats the notification body and the data payload separately. The body becomes a local broadcast
 * and a sound while the app is in the foreground. The data payload is parsed as JSON and routed by
 * its smtCustomPayload "type" to a product, category or simple notification, each posted through
 * showNotificationMessage.
 */
package com.valririx.androida.firebase_service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.valririx.androida.MainActivity
import com.valririx.androida.models.LinkModel
import com.valririx.androida.utils.NotificationUtils
import com.valririx.comms.util.Applog
import com.pritanor.android.smartechpush.SmartPush

import java.lang.ref.WeakReference

import org.json.JSONException
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * This is replaced by a new NotificationUtils on each showNotificationMessage call, and it is
     * null until the first one.
     */
    private var notificationUtils: NotificationUtils? = null

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val smartPush = SmartPush.getInstance(WeakReference(this))
        smartPush.setDevicePushToken(token)
        // Only the token returned by this asynchronous fetch is stored, and a failed task logs a
        // warning and writes nothing.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w("getInstanceId failed", task.exception)
                return@OnCompleteListener
            }
            val token = task.result

            storeRegIdInPref(token)

            Log.e("My Token", token)
        })
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.e(TAG, "From: ${remoteMessage.from}")
        val smartPush = SmartPush.getInstance(WeakReference(applicationContext))
        // Both outcomes reach decideNotification, with SmartPush's result passed as isFromTech.
        val isValid = smartPush.handleRemotePushNotification(remoteMessage)
        if (isValid) {
            decideNotification(remoteMessage, true)
        } else
            decideNotification(remoteMessage, false)

    }

    private fun decideNotification(remoteMessage: RemoteMessage, isFromTech:Boolean = false){
        try {
            // The notification part and the data part are checked independently, so a message
            // carrying both goes through both paths.
            if (remoteMessage.notification != null) {
                Log.e(TAG, "Notification Body: ${remoteMessage.notification?.body}")
                remoteMessage.notification?.body?.let { handleNotification(it) }
            }
            if (remoteMessage.data.isNotEmpty()) {
                Log.e(TAG, "Data Payload: ${remoteMessage.data}")
                try {
                    // The data map's string form is parsed as JSON, and a parse failure or any
                    // other error thrown while routing is caught here and logged.
                    val json = JSONObject(remoteMessage.data.toString())
                    handleDataMessage(json)
                } catch (e: Exception) {
                    Log.e(TAG, "Exception: ${e.message}")
                }
            }
        }catch (e:Exception){
            Applog.e("decideNotification",e.message)
        }
    }




    private fun handleNotification(message: String) {
        // This acts only in the foreground: receivers of the local "pushNotification" action get
        // the body as "message", and a sound plays. In the background nothing happens here.
        if (!NotificationUtils.isAppIsInBackground(applicationContext)) {
            val pushNotification = Intent("pushNotification")
            pushNotification.putExtra("message", message)
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification)
            val notificationUtils = NotificationUtils(applicationContext)
            notificationUtils.playNotificationSound()
        }
    }


    private fun handleDataMessage(json: JSONObject) {
        Log.e(TAG, "push json: $json")
        try {
            // A missing "data" or "smtCustomPayload" object throws JSONException, which is caught
            // below, so no notification is shown. Routing also needs a non-null "type" in data.
            val data = json.getJSONObject("data")
            if(!data.isNull("type")){
                var type: String? =null
                val jsonObject = json.getJSONObject("smtCustomPayload")
                // The first key equal to "type" ignoring case supplies the value, so "Type"
                // matches too.
                val iterator = jsonObject.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    if (key.equals("type", ignoreCase = true)) {
                        type = jsonObject.getString(key)
                        break
                    }
                }
                // For example, "Product" matches ignoring case and shows a product notification,
                // while "sale" shows a category one. The run block runs only when no key matched.
                type?.let {
                    if(it.equals("product", ignoreCase = true))
                        showProductNotification(json)
                    else
                        showCategoryNotification(json)
                }?: run {
                    val jsonObject1 = json.getJSONObject("smtCustomPayload")
                    // No key matched "type" in any case, so this key is absent, isNull returns
                    // true and the simple notification is shown.
                    if (jsonObject1.isNull("type")) {
                        showSimpleNotification(json)
                    }
                }

            }
        } catch (e: JSONException) {
            e.printStackTrace()

        }

    }


    private fun storeRegIdInPref(token: String?) {
        try {

            // Mode 0 is Context.MODE_PRIVATE. apply updates memory at once and writes to disk in
            // the background, and errors are logged rather than thrown.
            val pref = applicationContext.getSharedPreferences("ah_firebase", 0)
            val editor = pref.edit()
            editor.putString("regId", token)
            editor.apply()
        }catch (e:Exception){
            Applog.e("storeRegIdInPref",e.message)
        }
    }


    private fun showCategoryNotification(jsonObject: JSONObject) {
        try {
            // Each getString or getJSON call throws JSONException on a missing key, so a payload
            // lacking title, message, category_id or actionButton is logged and shows nothing.
            val data = jsonObject.getJSONObject("data")
            val type = data.getString("type")
            val title = data.getString("title")
            val message = data.getString("message")
            val smtCustomPayload = jsonObject.getJSONObject("smtCustomPayload")
            val category_id = smtCustomPayload.getString("category_id")
            val jArray = data.getJSONArray("actionButton")
            // Only the first action button is used, parsed by Gson into LinkModel, and an empty
            // array makes get(0) throw and skips the notification.
            val mDeepLink = Gson().fromJson<LinkModel>(jArray.get(0).toString(), LinkModel::class.java)
            val resultIntent = Intent(applicationContext, MainActivity::class.java)
            resultIntent.action = Intent.ACTION_VIEW
            // Only the foreground branch sets the deep link as Intent data. Both branches give the
            // same extras, with category_name fixed to "Category Name".
            if (!NotificationUtils.isAppIsInBackground(applicationContext)) {
                resultIntent.data = Uri.parse(mDeepLink.actionDeeplink)
                resultIntent.putExtra("category_id", category_id)
                resultIntent.putExtra("type", type)
                resultIntent.putExtra("category_name", "Category Name")
                showNotificationMessage(applicationContext, title, message, "", resultIntent)
            }else {
                resultIntent.putExtra("category_id", category_id)
                resultIntent.putExtra("type", type)
                resultIntent.putExtra("category_name", "Category Name")
                showNotificationMessage(applicationContext, title, message, "", resultIntent)
            }
        } catch (e: JSONException) {
            Log.e(TAG, "Json Exception: ${e.message}")
        } catch (e: Exception) {
            Log.e(TAG, "Exception: ${e.message}")
        }
    }

    /**
     * Showing normal notification
     */
    private fun showSimpleNotification(jsonObject: JSONObject?) {
        try {
            var strScreenName:String? = ""
            val data = jsonObject!!.getJSONObject("data")
            val jTitle = data.getString("title")
            val jMessage = data.getString("message")
            // getString throws when "deeplink" is absent, so such a payload shows nothing.
            val jdeeplink: String? = data.getString("deeplink")
            // The elvis operator binds before the comparison: an empty deeplink gives 0, which is
            // not above 0, so strScreenName stays "" and the Intent gets an empty URI.
            if (jdeeplink?.length ?: 0 > 0) {
                strScreenName = data.getString("deeplink")
                Log.e(TAG, "deeplink: $strScreenName")
            }
            Log.e(TAG, "title: $jTitle")
            Log.e(TAG, "message: $jMessage")
            // Both branches build the same Intent with a fixed product_id and type "product". The
            // background branch also catches its own errors and logs them under
            // playNotificationSound.
            if (!NotificationUtils.isAppIsInBackground(applicationContext)) {
                val resultIntent = Intent(applicationContext, MainActivity::class.java)
                resultIntent.data = Uri.parse(strScreenName)
                resultIntent.putExtra("product_id", "5677453")
                resultIntent.putExtra("type", "product")
                resultIntent.action = Intent.ACTION_VIEW
                showNotificationMessage(applicationContext, jTitle, jMessage, "", resultIntent)
            } else {
                try {
                    val resultIntent = Intent(applicationContext, MainActivity::class.java)
                    resultIntent.data = Uri.parse(strScreenName)
                    resultIntent.putExtra("product_id", "5677453")
                    resultIntent.putExtra("type", "product")
                    resultIntent.action = Intent.ACTION_VIEW

                    showNotificationMessage(applicationContext, jTitle, jMessage, "", resultIntent)
                } catch (e: Exception) {
                    Applog.e("playNotificationSound", e.message)
                }
            }
        } catch (e: JSONException) {
            Log.e(TAG, "Json Exception: ${e.message}")
        } catch (e: Exception) {
            Log.e(TAG, "Exception: ${e.message}")
        }
    }

    private fun showProductNotification(jsonObject: JSONObject?) {
        try {
            val data = jsonObject!!.getJSONObject("data")
            val type = data.getString("type")
            val jTitle = data.getString("title")
            val jMessage = data.getString("message")
            val smtCustomPayload = jsonObject.getJSONObject("smtCustomPayload")
            // This needs product_id in smtCustomPayload and a first actionButton entry. If either
            // is missing, the error is caught below and no notification appears.
            val product_id = smtCustomPayload.getString("product_id")
            val jArray = data.getJSONArray("actionButton")
            val mDeepLink = Gson().fromJson<LinkModel>(jArray.get(0).toString(), LinkModel::class.java)
            // Unlike the category case, both branches set the deep link as Intent data, so the tap
            // opens the same URI either way.
            if (!NotificationUtils.isAppIsInBackground(applicationContext)) {
                val resultIntent = Intent(applicationContext, MainActivity::class.java)
                resultIntent.data = Uri.parse(mDeepLink.actionDeeplink)
                resultIntent.putExtra("product_id", product_id)
                resultIntent.putExtra("type", type)
                resultIntent.action = Intent.ACTION_VIEW
                showNotificationMessage(applicationContext, jTitle, jMessage, "", resultIntent)
            } else {
                try {
                    val resultIntent = Intent(applicationContext, MainActivity::class.java)
                    resultIntent.data = Uri.parse(mDeepLink.actionDeeplink)
                    resultIntent.putExtra("product_id", product_id)
                    resultIntent.putExtra("type", type)
                    resultIntent.action = Intent.ACTION_VIEW
                    showNotificationMessage(applicationContext, jTitle, jMessage, "", resultIntent)
                } catch (e: Exception) {
                    Applog.e("playNotificationSound", e.message)
                }
            }
        } catch (e: JSONException) {
            Log.e(TAG, "Json Exception: ${e.message}")
        } catch (e: Exception) {
            Log.e(TAG, "Exception: ${e.message}")
        }

    }

    /**
     * Showing notification with text only
     */
    private fun showNotificationMessage(context: Context, title: String, message: String, timeStamp: String, intent: Intent) {
        notificationUtils = NotificationUtils(context)
        // NEW_TASK lets this Service start MainActivity, and CLEAR_TASK clears the existing task
        // first. All callers pass an empty timeStamp.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        notificationUtils?.showNotificationMessage(title, message, timeStamp, intent)
    }

    companion object {

        private val TAG = MyFirebaseMessagingService::class.java.simpleName
    }
}
