/*
 * The application stores itself in a static field, sets up Firebase, the Smartech SDK and the push
 * token, and starts a Remote Config fetch.
 */
package com.valririx.androida

import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pritanor.android.Smartech
import com.pritanor.android.smartechpush.SmartPush
import dagger.hilt.android.HiltAndroidApp
import java.lang.ref.WeakReference

@HiltAndroidApp
class MainApp : Hilt_MainApp() {

    override fun onCreate() {
        super.onCreate()


        // This is set before initializeSmart, which reads context for SmartPush; MainApp.conte
        // returns this same value.
        context = this
        initializeSmart()

        val mFirebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // Cached values older than 60 seconds are fetched again; activate runs only on success, so
        // a failed fetch keeps the previous active values.
        val cacheExpiration: Long = 60
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                mFirebaseRemoteConfig.activate()
            }
        }
    }

    private fun initializeSmart() {
        FirebaseApp.initializeApp(this)
        val smartech = Smartech.getInstance(WeakReference(this))
        smartech.initializeSdk(this)
        smartech.setDebugLevel(1)
        smartech.trackAppInstallUpdateBySmartech()


        try {
            // A failed token fetch is logged and startup continues.
            SmartPush.getInstance(WeakReference<Context>(context)).fetchAlreadyGeneratedTokenFromFCM()
        } catch (exception: Exception) {
            Log.e("TAG", "Fetching FCM token failed.")
        }
    }

    companion object {
        var context: MainApp? = null
        val conte: Context?
            get() = context
    }
}
