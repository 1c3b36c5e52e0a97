/*
 * Shows a splash screen that plays a raw animation resource through Glide, then opens MainActivity
 * after a short delay and hides the splash views. Pausing the activity finishes it, so once
 * MainActivity covers it, the splash leaves the back stack.
 */
package com.valririx.androida

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.valririx.comms.util.Applog

class MainBaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_activity)
        initializeView()
    }

    override fun onPause() {
        super.onPause()
        // Finishing here means Back from MainActivity won't return to the splash.
        this.finish()
    }

    private fun initializeView() {
        try {
            val splash_layout = findViewById<LinearLayout>(R.id.splash_layout)
            val imageView = findViewById<ImageView>(R.id.imageView)
            val layoutImage = findViewById<LinearLayout>(R.id.layoutImage)
            Glide.with(this)
                .load(R.raw.animatek)
                .into(imageView)

            // The delay is 5 milliseconds. Posting to the main looper lets the Runnable touch
            // views safely.
            Handler(
                Looper.getMainLooper()
            ).postDelayed({
                this.startActivity(
                    Intent(this, MainActivity::class.java)
                )
                splash_layout.visibility = View.GONE
                layoutImage.visibility = View.GONE

            }, 5)


        } catch (e: Exception) {
            // Only setup failures are caught here. An exception inside the delayed Runnable is
            // thrown later, outside this try.
            Applog.e("initializeView", e.localizedMessage)

        }
    }
}
