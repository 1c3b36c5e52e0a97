/*
 * Registers this device as a test device when the app is opened by a deeplink whose host is
 * "smartech_sdk_td", and keeps test in-app messages in line with that status. handleDeeplink
 * checks the auth key and appId. It then calls addTestDevice, which posts device details with this
 * object as the response listener. A successful response sets the "isThisDeviceTestDevice"
 * preference to 1. updateTestInAppRules checks whether the device guid is in the stored "guids"
 * list. If it is, matching test rules are saved and their ids are written to "smtTestIamIds". If
 * not, the stored test in-app ids are deleted and that preference is cleared. Context is held
 * weakly, so most steps do nothing once it is cleared.
 */
package com.pritanor.android.testdevice

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pritanor.android.Smartech
import com.pritanor.android.inapp.EventDataParser
import com.pritanor.android.inapp.IamIdStore
import com.pritanor.android.event.SMTEventCommonDataDump
import com.pritanor.android.info.AppInfoProvider
import com.pritanor.android.info.TestDeviceLogger
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.network.SMTEnumHttpMethodType
import com.pritanor.android.network.SMTNetworkManager
import com.pritanor.android.network.SMTRequestQueue
import com.pritanor.android.network.SMTResponseListener
import com.pritanor.android.network.models.SMTRequest
import com.pritanor.android.network.models.SMTResponse
import com.pritanor.android.preference.SMTGUIDPreferenceHelper
import com.pritanor.android.preference.SMTPreferenceHelper
import com.pritanor.android.utility.SMTCommonUtility
import com.pritanor.android.db.InAppStore
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TestDeviceManager(private val contextRef: WeakReference<Context>) : SMTResponseListener {

    private val tag = "a"

    /**
     * Read from preferences on every access, so a changed base URL is picked up by the next
     * request; it is an empty string if the context has been cleared.
     */
    private val baseUrl: String
        get() {
            contextRef.get()?.let {
                return SMTPreferenceHelper.getAppPreferenceInstance(it.applicationContext, null).getString("SMT_BASE_URL_ADD_TEST_DEVICE")
            }
            return ""
        }

    /**
     * Returns true only when the host matches and validateAuthAndAppId passes. It still returns
     * true if the context is gone and no request is sent. Any throwable is logged and gives false.
     */
    fun handleDeeplink(intent: Intent?): Boolean {
        try {
            val data = intent?.data?.toString()
            if (data != null) {
                // Only the part before "?" is logged, so the query parameters, including authKey,
                // stay out of this log line.
                SMTLogger.v(tag, "Smartech deeplink data:: ${data.substringBefore("?")}")
                val dataUri = Uri.parse(data)
                val dataHost = dataUri.host
                SMTLogger.v(tag, "Smartech deeplinkhost: $dataHost")
                var authkey: String?
                var osName: String?
                var appId: String?
                if (dataHost == "smartech_sdk_td") {
                    authkey = dataUri.getQueryParameter("authKey")
                    osName = dataUri.getQueryParameter("osName")
                    appId = dataUri.getQueryParameter("appId")

                    // A non-empty auth key is printed as "****"; a null or empty one is printed as
                    // it is.
                    SMTLogger.v(tag, "authkey=${if (authkey.isNullOrEmpty()) authkey else "****"} - osName=$osName - appId=$appId")
                    if (validateAuthAndAppId(authkey, appId)) {
                        SMTLogger.internal(tag, "data valid, making api call..")
                        contextRef.get()?.let {
                            // This path always passes tdSrc as 1 and the client id from
                            // SMTCommonUtility; addTestDevice rejects a client id of zero or less.
                            addTestDevice(authkey, 1, SMTCommonUtility.getClientId(it))
                        }
                        return true
                    }
                }
            }
        } catch (throwable: Throwable) {
            SMTLogger.printStackTrace(throwable)
        }
        return false
    }

    @Throws(JSONException::class)
    fun addTestDevice(authKey: String?, tdSrc: Int, cid: Int) {
        if (cid > 0) {
            val requestBuilder = SMTRequest.Builder()
                .setHttpMethod(SMTEnumHttpMethodType.POST)
                .setBaseUrl(baseUrl)
                .setEndPoint(endPoint)
                .setParams(buildRequestParams(authKey, tdSrc, cid))
                .setApiId(SMTRequest.SMTApiTypeID.ADD_TO_TEST_DEVICE)
                .setResponseListener(this)
            SMTNetworkManager.getInstance(SMTRequestQueue.getInstance()).processRequest(requestBuilder.build())
        }else{
            SMTLogger.e(tag, "client id missing on appinit json")
            TestDeviceLogger.instance.logWarning("client id missing on appinit json")
        }
    }

    /**
     * A failure only logs the message; the test-device preference is left as it was.
     */
    override fun onResponseFailure(response: SMTResponse) {
        try {
            SMTLogger.e(tag, "Add Test Device failure :: ${response.message}")
            TestDeviceLogger.instance.logInfo(response.message)
        } catch (throwable: Throwable) {
            SMTLogger.printStackTrace(throwable)
        }
    }

    /**
     * Marks the device as a test device. updateTestInAppRules can later set the flag back to 0 if
     * the device guid is not in the stored "guids" list.
     */
    override fun onResponseSuccess(response: SMTResponse) {
        try {
            SMTLogger.v(tag, "Add Test Device success :: ${response.message}")
            contextRef.get()?.let {
                SMTPreferenceHelper.getAppPreferenceInstance(it, null).setInt("isThisDeviceTestDevice", 1)
            }
            TestDeviceLogger.instance.logInfo(response.message)
        } catch (throwable: Throwable) {
            SMTLogger.printStackTrace(throwable)
        }
    }

    /**
     * Builds "v3/test_device/add?" plus the common URL parameters from SMTEventCommonDataDump. It
     * falls back to the bare path when the context is cleared or building the parameters throws.
     */
    private val endPoint: String
        get() {
            try {
                contextRef.get()?.let {
                    return StringBuilder().apply {
                        append("v3/test_device/add")
                        append("?")
                        append(SMTEventCommonDataDump(it).getURLParameters())
                    }.toString()
                }
            } catch (throwable: Throwable) {
                SMTLogger.printStackTrace(throwable)
            }
            return "v3/test_device/add"
        }

    /**
     * For each rule object whose "guids" array holds this device's guid, the rule is tagged with
     * "tc" = 1, parsed and saved. Any other rule's "id" is deleted from the in-app store. An empty
     * array clears "smtTestIamIds", while a null array only logs.
     */
    private fun processTestInAppRules(testInAppRules: JSONArray?) {
        try {
            testInAppRules?.let {
                if (it.length() > 0) {
                    val deviceGuid = Smartech.getInstance(contextRef).deviceUniqueId
                    // Collects the ids of matching test in-apps as a quoted list, e.g. ('id1','id2')
                    val testIamIdsString = StringBuilder().apply {append("(")}
                    for (i in 0 until it.length()) {
                        val ruleObject = it.optJSONObject(i)
                        val guidArray = ruleObject?.optJSONArray("guids")
                        if (containsGuid(deviceGuid, guidArray)) {
                            SMTLogger.internal(tag, "TestDevice guid present in test list.")
                            ruleObject.put("tc", 1)
                            val rules = EventDataParser().parse(ruleObject)
                            InAppStore.getInstance(contextRef).saveRules(rules)
                            // A comma goes before the id only when an id is already in the buffer
                            // (length greater than the opening "("). For example, matches at
                            // indexes 0 and 2 give ('a','b'). Only the id of the first parsed rule
                            // is used.
                            if (i > 0 && testIamIdsString.length > 1)
                                testIamIdsString.append(",\'").append(rules[0].getIamId()).append("\'")
                            else
                                testIamIdsString.append("\'").append(rules[0].getIamId()).append("\'")
                        } else {
                            SMTLogger.internal(tag, "TestDevice not present in test list.")
                            val iamId = ruleObject.optString("id")
                            removeTestIamId(iamId)
                        }
                    }
                    // If no rule matched, the stored value is "()" rather than an empty string.
                    testIamIdsString.append(")")
                    contextRef.get()?.let { context -> SMTPreferenceHelper.getAppPreferenceInstance(context, null).setString("smtTestIamIds", testIamIdsString.toString()) }
                } else {
                    contextRef.get()?.let { context -> SMTPreferenceHelper.getAppPreferenceInstance(context, null).setString("smtTestIamIds", "") }
                }
            } ?: SMTLogger.internal(tag, "Test in app rules are null")

        } catch (throwable: Throwable) {
            SMTLogger.printStackTrace(throwable)
        }
    }

    /**
     * Passes only when authKey is non-empty and the deeplink appId equals the configured appId,
     * which must itself be non-empty. For example, an empty configured appId fails even when the
     * deeplink appId is also empty. Each failure logs a warning to both loggers.
     */
    private fun validateAuthAndAppId(authKey: String?, appIdFromDeeplink: String?): Boolean {
        if (!authKey.isNullOrEmpty()) {
            val appDetails = AppInfoProvider.getInstance(contextRef).appDetails
            val appId = appDetails?.config?.appId ?: ""

            if (!appIdFromDeeplink.isNullOrEmpty() && appId.isNotEmpty() && appIdFromDeeplink == appId) {
                return true
            } else {
                TestDeviceLogger.instance.logWarning("appId is either empty or not valid")
                SMTLogger.e(tag, "appId is either empty or not valid")
            }
        } else {
            TestDeviceLogger.instance.logWarning("auth key is empty")
            SMTLogger.e(tag, "auth key is empty")
        }

        return false
    }

    /**
     * Returns a JSON array holding a single object of device details. If the context has been
     * cleared, that object is empty. Missing OS, app or device details are sent as "NA".
     */
    private fun buildRequestParams(authKey: String?, tdSrc: Int, cid: Int): JSONArray {
        val parent = JSONArray()
        val details: MutableMap<String, Any?> = HashMap()
        val kiwiSystem = AppInfoProvider.getInstance(contextRef)

        contextRef.get()?.let {
            details["appId"] = SMTPreferenceHelper.getAppPreferenceInstance(it, null).getString("app_id")
            details["authKey"] = authKey
            details["tdSrc"] = tdSrc
            details["cid"] = cid
            details["guid"] = SMTGUIDPreferenceHelper.getAppPreferenceInstance(it, null).getString("smt_guid", "")
            details["oldGuid"] = SMTPreferenceHelper.getAppPreferenceInstance(it, null).getString("oldGuid", "")
            details["osName"] = "android"
            details["osVersion"] = kiwiSystem.deviceDetails?.osVersion ?: "NA"
            details["appVersion"] = kiwiSystem.appDetails?.versionName ?: "NA"
            details["sdkVersion"] = kiwiSystem.appDetails?.sdkVersion ?: "NA"
            details["deviceMake"] = kiwiSystem.deviceDetails?.make ?: "NA"
            details["deviceModel"] = kiwiSystem.deviceDetails?.model ?: "NA"
        }

        val jObject = JSONObject(details)
        parent.put(jObject)
        return parent
    }

    /**
     * Decides by isTestDevice rather than by the success flag. Both branches write
     * "isThisDeviceTestDevice", so this call resets the flag on every run.
     */
    fun updateTestInAppRules(testInAppRules: JSONArray?) {
        try {
            contextRef.get()?.let {
                if (isTestDevice) {
                    SMTPreferenceHelper.getAppPreferenceInstance(it, null).setInt("isThisDeviceTestDevice", 1)
                    SMTLogger.v(tag, "This is a test device")
                    TestDeviceLogger.instance.logInfo("This is a test device")
                    processTestInAppRules(testInAppRules)
                } else {
                    SMTPreferenceHelper.getAppPreferenceInstance(it, null).setInt("isThisDeviceTestDevice", 0)

                    // Deletion and clearing of "smtTestIamIds" happen only when IamIdStore returns
                    // a non-null id list; an empty list skips the delete but still clears the
                    // preference.
                    IamIdStore.getIamIds(it)?.let { ids ->
                        if (ids.isNotEmpty()) {
                            InAppStore.getInstance(contextRef).deleteInApps(ids)
                        }
                        SMTPreferenceHelper.getAppPreferenceInstance(it, null).setString("smtTestIamIds", "")
                    }
                }

            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Builds a fresh weak reference to the application context for the store rather than reusing
     * contextRef.
     */
    private fun removeTestIamId(iamId: String) {
        contextRef.get()?.let {
            InAppStore.getInstance(WeakReference(it.applicationContext)).deleteInApp(iamId)
        }
    }

    /**
     * Parses the "guids" preference as a JSON array and looks for this device's unique id in it.
     * If the string does not parse, the exception message is logged and false is returned.
     */
    val isTestDevice: Boolean
        get() {
            try {
                contextRef.get()?.let {
                    val testDeviceGuidsString = SMTPreferenceHelper.getAppPreferenceInstance(it, null).getString("guids")
                    val guidsArray = JSONArray(testDeviceGuidsString)
                    return containsGuid(Smartech.getInstance(contextRef).deviceUniqueId, guidsArray)
                }

            } catch (throwable: Throwable) {
                SMTLogger.e(tag, throwable.message.toString())
            }
            return false
        }

    /**
     * Compares each element with == (equals), so only an equal String element matches. A null
     * array, or an exception while reading, gives false.
     */
    fun containsGuid(guid: String, guidsArray: JSONArray?): Boolean {
        try {
            guidsArray?.let {
                for (i in 0 until guidsArray.length()) {
                    if (guidsArray[i] == guid)
                        return true
                }
            }
        } catch (throwable: Throwable) {
            SMTLogger.printStackTrace(throwable)
        }
        return false
    }

}
