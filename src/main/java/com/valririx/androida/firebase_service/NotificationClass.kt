/*
 * Turns a push payload (a JSON object with a "data" section and a "smtCustomPayload" section) into
 * either an in-app broadcast or a system notification. handleDataMessage picks a product, category
 * or simple branch from the two "type" fields, and each branch reads the title and message from
 * "data". In the foreground a branch sends a local "pushNotification" broadcast with the message
 * and plays a sound. In the background it builds a MainActivity Intent with extras and passes it
 * to showNotificationMessage. JSON errors are caught and logged, so a malformed payload shows
 * nothing.
 */
package com.valririx.androida.firebase_service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.valririx.androida.MainActivity
import com.valririx.androida.models.LinkModel
import com.valririx.androida.utils.NotificationUtils
import com.valririx.comms.util.Applog

import org.json.JSONException
import org.json.JSONObject

/**
 * The given Context is used for the background check, the local broadcasts, the MainActivity
 * intents and each NotificationUtils instance.
 */
class NotificationClass(val context: Context) {

    companion object {
        private const val TAG = "NotificationClass"
    }

    /**
     * Although nullable, this is set in init before any method can run. showNotificationMessage
     * replaces it on every call, so later foreground sounds use the most recently stored instance.
     */
    private var notificationUtils: NotificationUtils? = null

    init {
        notificationUtils = NotificationUtils(context)
    }

    // Runs the data-message handling against a fixed sample payload
    fun proceedToChecker(){
        try {
            // The literal is parsed before the call, so a parse failure throws and is logged by
            // the catch below. In this payload data.type is present and smtCustomPayload.type is
            // "product", so handleDataMessage takes the product branch, which needs the first
            // element of data.actionButton.
            handleDataMessage(JSONObject("{\"smtSrc\":\"Smartech\",\"data\":{\"image\":\"https://media.shop.example/w_auto,f_auto,fl_lossy,dpr_auto,q_auto/media/catalog/product/G/A/52252_1628080567.jpg\",\"attrParams\":{\"__stm_medium\":\"apn\",\"__stm_source\":\"smartech\",\"__sta\":\"%7CBFHU\",\"__stm_id\":3409},\"deeplink\":\"https://www.shop.example/product/dettol-antiseptic-disinfectant-liquid-165ml-5369124?__sta_linkid=20462&__sta=%7CBFHU&__stm_medium=apn&__stm_source=smartech&__stm_id=3409\",\"sound\":true,\"carousel\":[],\"message\":\"Protect Your kids with Dettol Antiseptic Disinfectant Liquid - 165ml @ \u20a6699 Only. Hurry Now\",\"title\":\"Protect Your Family Against Germs!\",\"type\":\"Image\",\"trid\":\"96048-3409-0-0-220819163208-AR\",\"subtitle\":\"\",\"actionButton\":[{\"actionDeeplink\":\"https://www.shop.example/product/dettol-antiseptic-disinfectant-liquid-165ml-5369124?__sta_linkid=20462&__sta=%7CBFHU&__stm_medium=apn&__stm_source=smartech&__stm_id=3409\",\"call_to_action\":\"url\",\"aTyp\":1,\"config\":{},\"actionName\":\"Click to Order Now\"},{\"actionDeeplink\":\"https://www.shop.example/merchant/rb?__sta_linkid=9048&__sta=%7CBFHU&__stm_medium=apn&__stm_source=smartech&__stm_id=3409\",\"call_to_action\":\"url\",\"aTyp\":1,\"config\":{},\"actionName\":\"More Deals\"}],\"expiry\":1663326142,\"publishedDate\":\"2022-08-19T11:00:00\",\"customPayload\":{\"product_id\":\"5369124\",\"type\":\"product\"},\"status\":\"sent\"},\"trid\":\"96048-3409-0-0-220819163208-AR\",\"smtCustomPayload\":{\"product_id\":\"5369124\",\"type\":\"product\"}}"))
        }catch (e: Exception){
            Log.e(TAG, "Exception: ${e.message}")
        }
    }

    /**
     * Acts only in the foreground; a background call does nothing. It creates its own
     * NotificationUtils for the sound instead of using the field.
     */
    private fun handleNotification(message: String) {

        if (!NotificationUtils.isAppIsInBackground(context)) {
            val pushNotification = Intent("pushNotification")
            pushNotification.putExtra("message", message)
            LocalBroadcastManager.getInstance(context).sendBroadcast(pushNotification)

            val notificationUtils = NotificationUtils(context)
            notificationUtils.playNotificationSound()
        }
    }

    /**
     * Routes on smtCustomPayload.type alone. A null or missing type, or any value other than
     * "product" (case-insensitive), goes to the category branch. A missing smtCustomPayload makes
     * getJSONObject throw, and the stack trace is printed.
     */
    private fun handleDataMessages(json: JSONObject) {
        Log.e(TAG, "push json: $json")
        try {
            if (json.getJSONObject("smtCustomPayload").isNull("type")) {
                showCategoryNotification(json)
            } else {
                if (json.getJSONObject("smtCustomPayload").getString("type").equals("product", true)) {
                    showProductNotification(json)
                } else {
                    showCategoryNotification(json)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }



    /**
     * Nothing is shown when data.type is missing or null. smtCustomPayload.type takes priority
     * over data.type, and "Simple" is consulted only when the custom type is null. For example,
     * data.type "Simple" with custom type "product" still produces a product notification.
     */
    private fun handleDataMessage(json: JSONObject) {
        Log.e("push json", "push json: $json")
        try {
            if(!json.getJSONObject("data").isNull("type")){
                if(!json.getJSONObject("smtCustomPayload").isNull("type")) {
                    if (json.getJSONObject("smtCustomPayload").getString("type")
                            .equals("product", true)) {
                        showProductNotification(json)
                    } else {
                        showCategoryNotification(json)
                    }
                } else if(json.getJSONObject("data").getString("type").equals("Simple",true)){
                    showSimpleNotification(json)
                }else {
                    showCategoryNotification(json)
                }

            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun showSimpleNotification(jsonObject: JSONObject) {
        try {
        var title: String
        var message: String
        var deeplink = ""

            title = jsonObject.getJSONObject("data").getString("title")
            message = jsonObject.getJSONObject("data").getString("message")

            // getString throws when the "deeplink" key is absent, and the outer catch logs it. A
            // simple payload without that key is therefore dropped, not shown.
            if (jsonObject.getJSONObject("data").getString("deeplink").isNotEmpty()){
                deeplink = jsonObject.getJSONObject("data").getString("deeplink")
                Log.e("data", "deeplink: $deeplink")
            }
            Log.e("data", "title: $title")
            Log.e("data", "message: $message")

            // Foreground delivery relies on a registered "pushNotification" receiver to display
            // the message. Only the background path posts a system notification.
            if (!NotificationUtils.isAppIsInBackground(context)) {
                try {
                    val pushNotification = Intent("pushNotification")
                    pushNotification.putExtra("message", message)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(pushNotification)
                    // The inner catch stops a failure in the broadcast or sound from reaching the
                    // outer handlers, which would log it as a payload error.
                    notificationUtils?.playNotificationSound()
                } catch (ex: Exception) {
                    Applog.e("playNotificationSound", ex.message)
                }

            } else {
                val resultIntent = Intent(context, MainActivity::class.java)
                resultIntent.data = Uri.parse(deeplink)
                resultIntent.putExtra("product_id", "5677453")
                resultIntent.putExtra("type", "product")
                resultIntent.action = Intent.ACTION_VIEW
                showNotificationMessage(
                    context,
                    title,
                    message,
                    "",
                    resultIntent
                )
            }
        } catch (e: JSONException) {
            Log.e("data", "Json Exception: " + e.message)
        } catch (e: Exception) {
            Log.e("data", "Exception: " + e.message)
        }
    }



    /**
     * category_id is read with getString, so a payload without it throws and shows nothing.
     * category_name uses optString, so a missing name does not abort.
     */
    private fun showCategoryNotification(jsonObject: JSONObject) {
        try {
            val type = jsonObject.getJSONObject("data").getString("type")
            val title = jsonObject.getJSONObject("data").getString("title")
            val message = jsonObject.getJSONObject("data").getString("message")
            val categoryid = jsonObject.getJSONObject("smtCustomPayload").getString("category_id")
            val category_name = jsonObject.getJSONObject("smtCustomPayload").optString("category_name")
            Log.e(TAG, "title: $title")
            Log.e(TAG, "message: $message")
            Log.e(TAG, "type: $type")
            Log.e(TAG, "categoryid: $categoryid")
            Log.e(TAG, "category_name: $category_name")
            // Declared without a value and assigned only on the background path, where it is the
            // sole use.
            val resultIntent: Intent
            if (!NotificationUtils.isAppIsInBackground(context)) {
                val pushNotification = Intent("pushNotification")
                pushNotification.putExtra("message", message)
                LocalBroadcastManager.getInstance(context).sendBroadcast(pushNotification)
                // A fresh NotificationUtils, separate from the field that showNotificationMessage
                // keeps replacing.
                val notificationUtils = NotificationUtils(context)
                notificationUtils.playNotificationSound()
            }else{
                // Unlike the product and simple branches, this Intent gets no data Uri or
                // ACTION_VIEW, so MainActivity must rely on the category extras alone.
                resultIntent = Intent(context, MainActivity::class.java)
                resultIntent.putExtra("category_id", categoryid)
                resultIntent.putExtra("type", type)
                resultIntent.putExtra("category_name", category_name)
                showNotificationMessage(
                    context,
                    title,
                    message,
                    "",
                    resultIntent
                )
            }

        } catch (e: JSONException) {
            Log.e(TAG, "Json Exception: " + e.message)
        } catch (e: Exception) {
            Log.e(TAG, "Exception: " + e.message)
        }
    }

    private fun showProductNotification(jsonObject: JSONObject) {
        try {
            val type = jsonObject.getJSONObject("smtCustomPayload").getString("type")
            val title = jsonObject.getJSONObject("data").getString("title")
            val message = jsonObject.getJSONObject("data").getString("message")
            val productid = jsonObject.getJSONObject("smtCustomPayload").getString("product_id")
            // The first actionButton element is required. get(0) on an empty or missing array
            // throws JSONException. Because this happens before the foreground check, such a
            // payload produces neither a broadcast nor a notification.
            val actionButtonDeeplink = jsonObject.getJSONObject("data").getJSONArray("actionButton")
            // Gson maps the first button's JSON fields onto LinkModel. Only its actionDeeplink is
            // used later, as the Intent data.
            val actionButton: LinkModel = Gson().fromJson(actionButtonDeeplink.get(0).toString(),LinkModel::class.java)
            Log.e(TAG, "title: $title")
            Log.e(TAG, "message: $message")
            Log.e(TAG, "type: $type")
            Log.e(TAG, "productid: $productid")
            if (!NotificationUtils.isAppIsInBackground(context)) {
                try {
                    val pushNotification = Intent("pushNotification")
                    pushNotification.putExtra("message", message)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(pushNotification)
                    notificationUtils?.playNotificationSound()
                } catch (ex: Exception) {
                    Applog.e("playNotificationSound", ex.message)
                }

            } else {
                val resultIntent = Intent(context, MainActivity::class.java)
                // The Uri comes from the first action button, not from data.deeplink. Opening the
                // notification therefore targets that button's link.
                resultIntent.data = Uri.parse(actionButton.actionDeeplink)
                resultIntent.putExtra("product_id", productid)
                resultIntent.putExtra("type", type)
                resultIntent.action = Intent.ACTION_VIEW
                showNotificationMessage(
                    context,
                    title,
                    message,
                    "",
                    resultIntent
                )
            }
        } catch (e: JSONException) {
            Log.e(TAG, "Json Exception: " + e.message)
        } catch (e: Exception) {
            Log.e(TAG, "Exception: " + e.message)
        }
    }

    /**
     * Every caller passes an empty timeStamp and a MainActivity Intent built by one of the show
     * branches.
     */
    private fun showNotificationMessage(
        context: Context,
        title: String,
        message: String,
        timeStamp: String,
        intent: Intent
    ) {
        // Replacing the field here means the instance used for foreground sounds elsewhere changes
        // after each background notification.
        notificationUtils = NotificationUtils(context)
        // NEW_TASK is needed to start an activity from a non-Activity context. CLEAR_TASK, which
        // works only alongside it, removes the existing task so MainActivity starts fresh with the
        // notification's extras.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        notificationUtils?.showNotificationMessage(title, message, timeStamp, intent)
    }
}
