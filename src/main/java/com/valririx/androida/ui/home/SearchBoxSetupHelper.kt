/*
 * Keeps a landing screen activity and a container view; setup looks up the activity's
 * SearchManager through SEARCH_SERVICE and casts it.
 */
package com.valririx.androida.ui.home

import android.app.SearchManager
import android.content.Context
import android.view.View
import com.valririx.androida.ui.landingscreen.LandingScreenActivity

class SearchBoxSetupHelper(
  var landingScreenActivity: LandingScreenActivity,
  private val mContainerView: View,
        ) {



  fun setup() {
    val searchManager = landingScreenActivity
      .getSystemService(Context.SEARCH_SERVICE) as SearchManager
  }

}
