/*
 * Holds one shared color value as a hex string constant.
 */
package com.valririx.androida.utils

object ColorConstants {

     /**
      * Written in six-digit #RRGGBB form with no alpha.
      */
     const val APP_COLOR_CENTER = "#64CBD8"
}
