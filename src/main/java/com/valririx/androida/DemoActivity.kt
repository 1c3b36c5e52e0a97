/*
 * Declares two package-level lateinit globals that throw if they are read before being assigned.
 */
package com.valririx.androida

import android.content.Context
import android.view.View

lateinit var contexts: Context
lateinit var view: View
