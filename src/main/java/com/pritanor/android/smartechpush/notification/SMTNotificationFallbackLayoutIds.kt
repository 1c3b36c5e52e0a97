/*
 * Maps fallback layout names to ids; 21 and 71 equal default layout ids.
 */
package com.pritanor.android.smartechpush.notification

enum class SMTNotificationFallbackLayoutIds(val flid: Int) {
    IMAGE_ONLY(21),
    LANDSCAPE_CAROUSEL(71),
}
