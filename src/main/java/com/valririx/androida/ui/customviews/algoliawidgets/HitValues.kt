package com.valririx.androida.ui.customviews.algoliawidgets

/** Whether a hit attribute's value means yes (true, 1, "true", "yes", "1"). */
internal fun Any?.isTrue(): Boolean = when (this) {
    is Boolean -> this
    is Number -> this.toInt() != 0
    is String -> this.equals("true", true) || this.equals("yes", true) || this == "1"
    else -> false
}

/** A hit attribute's value as a number, or 0. */
internal fun Any?.toAmount(): Double = when (this) {
    is Number -> this.toDouble()
    is String -> this.toDoubleOrNull() ?: 0.0
    else -> 0.0
}
