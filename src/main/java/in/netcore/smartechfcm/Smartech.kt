package `in`.netcore.smartechfcm

import android.content.Context
import java.lang.ref.WeakReference

class Smartech private constructor(private val context: WeakReference<Context>) {


    private val PLATFORM_NAME = "Netcore"

    companion object{

        /**
         * Volatile so a thread reading outside the lock sees a fully built instance.
         */
        @Volatile private var instance: Smartech? = null

        /**
         * To get an object of Smartech class
         *
         * @param context to get an object of smartech
         * @return object of Smartech
         */
        @JvmStatic
        fun getInstance(context: WeakReference<Context>): Smartech? {
            // Double-checked locking: the lock-free read skips locking once built, and the re-read
            // inside the lock stops two threads building.
            var smartech = instance
            if (smartech == null) {
                synchronized(Smartech::class.java) {
                    smartech = instance
                    if (smartech == null) {
                        // Only the first caller's context is kept; later arguments are ignored.
                        smartech = buildInstance(context)
                        instance = smartech
                    }
                }
            }
            return smartech
        }

        /**
         * @param context to get instance of Smartech
         * @return instance of Smartech
         */
        private fun buildInstance(context: WeakReference<Context>): Smartech {
            return Smartech(context)
        }

    }
}
