/*
 * Pairs each layout name with an integer id: image layouts use 21–24, carousels 71–72.
 */
package com.pritanor.android.smartechpush.notification

enum class SMTNotificationLayoutIds(val lid: Int) {
    DEFAULT_IMAGE(21),
    EDGE_TO_EDGE_IMAGE(22),
    IMAGE_OVERLAY(23),
    SMALL_PRODUCT(24),
    DEFAULT_LANDSCAPE_CAROUSEL(71),
    EDGE_TO_EDGE_CAROUSEL(72)
}
