/*
 * Holds compile-time constants for the push notification code: short string keys for payload
 * fields, single-letter status codes, integer click and action codes, default channel settings,
 * attribution parameter names and gradient angle strings. Every member is a `const val`, so Kotlin
 * inlines its value into each caller, and changing a value needs those callers to be rebuilt.
 * Several string keys share the same text, and some integer codes repeat across features. In any
 * one map those names therefore address the same entry, and an integer alone does not tell which
 * feature produced it.
 */
package com.pritanor.android.smartechpush.notification

/**
 * Silences the IDE warnings for constants that have no reference here; it has no effect at
 * runtime.
 */
@Suppress("unused")
object SMTNotificationConstants {

    const val NOTIF_PUBLISHED_DATE_KEY = "publishedDate"

    const val NOTIF_SCHEDULED_DATE_KEY = "schDt"

    const val NOTIF_IS_SCHEDULED_PN = "is_schedule_pn"

    /**
     * The rendered, cancelled and scheduled markers are one-letter strings that differ only by
     * letter, so they match only on an exact, case-sensitive comparison.
     */
    const val NOTIF_IS_RENDERED = "r"

    const val NOTIF_IS_CANCELLED = "c"

    const val NOTIF_IS_SCHEDULED = "s"

    const val NOTIF_CAROUSEL_IMG_MSG_KEY = "imgMsg"

    const val NOTIF_CAROUSEL_KEY = "carousel"

    const val NOTIF_NUMBER_OF_LINES_FOR_BODY = "b"

    const val NOTIF_NUMBER_OF_LINES = "nl"

    const val NOTIF_TYPE_KEY = "type"

    const val NOTIF_LAYOUT_UI_KEY = "lui"

    const val NOTIF_LAYOUT_ID = "lid"

    const val NOTIF_FALLBACK_LAYOUT_ID = "flid"

    const val NOTIF_OVERLAY_GRADIENT_KEY = "olgc"

    const val NOTIF_OVERLAY_COLOR_KEY = "olc"

    const val NOTIF_BG_SOLID_COLOR_KEY = "bgc"

    const val NOTIF_COLLAPSE_KEY = "collapseKey"

    const val NOTIF_ID = "id"

    const val NOTIF_SMT_UI_KEY = "smtUi"

    const val NOTIF_CUSTOM_PAYLOAD_KEY = "smtCustomPayload"

    const val NOTIF_SMT_PAYLOAD_KEY = "smtPayload"

    const val NOTIF_DATA_KEY = "data"

    const val NOTIF_SMT_ATTRIBUTE_PAYLOAD_KEY = "attrParams"

    const val NOTIF_MESSAGE_KEY = "message"

    const val NOTIF_BODY_KEY = "body"

    const val NOTIF_TITLE_KEY = "title"

    const val NOTIF_SUBTITLE_KEY = "subtitle"

    const val NOTIF_MESSAGE_HTML_KEY = "htBody"

    const val NOTIF_TITLE_HTML_KEY = "htTitle"

    const val NOTIF_SUB_TITLE_HTML_KEY = "htSTitle"

    const val NOTIF_BG_GRADIENT_COLOR_KEY = "bggc"

    const val NOTIF_MEDIA_URL_KEY = "mediaUrl"

    const val NOTIF_DEEPLINK_KEY = "deeplink"

    const val NOTIF_MEDIA_LOCAL_PATH_KEY = "mediaLocalPath"

    const val NOTIF_RATING_BAR_KEY = "rat"

    /**
     * Same text as `NOTIF_CUSTOM_BUTTON_DATA_KEY`, so the two names select the same entry of any
     * one map.
     */
    const val NOTIF_RB_BTN = "btn"

    const val NOTIF_RB_BTN_TEXT = "t"

    const val NOTIF_RB_SCALE = "sc"

    /**
     * Same text as `NOTIF_TIMER_TYPE_KEY`; both names resolve to the key "ty".
     */
    const val NOTIF_RB_TYPE = "ty"

    const val NOTIF_RB_SELECTED_ICON = "si"

    const val NOTIF_RB_UNSELECTED_ICON = "ui"

    const val NOTIF_RB_SELECTED_TEXT_COLOR = "stc"

    const val NOTIF_RB_UNSELECTED_TEXT_COLOR = "utc"

    const val NOTIF_RB_CONFIRM_BUTTON = "cbt"

    const val NOTIF_RB_DEEPLINK = "dl"

    const val NOTIF_CAROUSEL_OVERLAY = "colc"

    const val NOTIF_CAROUSEL_IMG_TITLE_KEY = "imgTitle"

    const val NOTIF_CAROUSEL_IMG_URL_KEY = "imgUrl"

    const val NOTIF_CAROUSEL_IMG_DEEPLINK_KEY = "imgDeeplink"

    /**
     * Same text as `NOTIF_MEDIA_LOCAL_PATH_KEY`, so the carousel image path and the media path
     * share one key within a map.
     */
    const val NOTIF_CAROUSEL_IMG_LOCAL_PATH_KEY = "mediaLocalPath"

    const val NOTIF_AUTO_CAROUSEL_SPEED = "spd"

    const val NOTIF_TTL_KEY = "ttl"

    /**
     * As a java.text date pattern this gives a 12-hour clock with leading zeros and an AM/PM
     * marker; for example, 14:05 formats as "02:05 PM".
     */
    const val NOTIF_HEADER_DATE_TIME_FORMAT = "hh:mm a"

    const val NOTIF_SMT_RATING_DATA = "smtRatingData"

    const val NOTIF_SMT_RATING_INDEX = "ratingIndex"

    const val NOTIF_SMT_RATING = "rating"

    /**
     * Matches a string made only of one or more Unicode "other symbol" or "modifier symbol"
     * characters, so "★★★" matches. An empty string fails because of the `+`, and a single digit
     * or letter anywhere makes the whole string fail.
     */
    const val NOTIF_RATING_EMOJI_REGEX = "^(?:[\\p{So}\\p{Sk}])+$"

    const val NOTIF_RB_SELECTED_SCALE = "rb_selected_sc"

    const val NOTIF_RB_CLICK = "rb_click"

    /**
     * These two codes are 1 and 2, the same integers as `CAROUSEL_LEFT_ARROW_CLICKED` and
     * `CAROUSEL_RIGHT_ARROW_CLICKED`, so the number alone does not say which feature sent it.
     */
    const val NOTIF_RB_CLICK_SCALE = 1

    const val NOTIF_RB_CLICK_CONFIRM = 2

    const val NOTIF_PN_META_KEY = "pnMeta"

    const val NOTIF_SOURCE_KEY = "smtSrc"

    const val NOTIF_SOURCE_VALUE = "Smartech"

    const val NOTIF_SOURCE_STR_FCM = "FCM"

    const val NOTIF_SOURCE_STR_PUSHAMP = "Push Amp"

    const val NOTIF_SOURCE_STR_XIAOMI = "Xiaomi"

    const val NOTIF_TR_ID_KEY = "trid"

    const val NOTIF_CHANNEL_ID = "smtNotificationChannelId"

    const val NOTIF_CHANNEL_NAME = "smtNotificationChannelName"

    const val NOTIF_CHANNEL_DESCRIPTION = "smtNotificationChannelDescription"

    /**
     * An Int default, unlike the string key "b" above that names the body-lines field.
     */
    const val NOTIF_NUMBER_OF_LINES_FOR_BODY_DEFAULT = 2

    const val NOTIF_DEFAULT_CHANNEL_ID = "smtDefault"

    const val NOTIF_DEFAULT_CHANNEL_NAME = "Smartech Default"

    const val NOTIF_DEFAULT_CHANNEL_DESCRIPTION = "Smartech default notification configuration"

    const val NOTIF_SOUND_KEY = "sound"

    const val NOTIF_SOUND_FILE_KEY = "soundFile"

    const val NOTIF_CHANNEL_ID_KEY = "aChannelId"

    const val NOTIF_ACTION_BUTTON_KEY = "actionButton"

    const val NOTIF_ACTION_ID = "actionId"

    const val NOTIF_ACTION_NAME_KEY = "actionName"

    const val NOTIF_ACTION_TYPE_KEY = "aTyp"

    const val NOTIF_ACTION_DEEPLINK_KEY = "actionDeeplink"

    const val NOTIF_ACTION_OPEN_APP_KEY = "oapp"

    const val NOTIF_ACTION_REPLY_RESPONSE_KEY = "resp"

    const val NOTIF_ACTION_CONFIG_KEY = "config"

    const val NOTIF_ACTION_COPY_TEXT_KEY = "ctxt"

    const val NOTIF_ACTION_SNOOZE_INTERVAL_KEY = "intl"

    const val NOTIF_STICKY_ENABLED = "stickyEnabled"

    const val NOTIF_STICKEY_ENABLED_KEY = "spn"

    /**
     * Value 8 sits between `CAROUSEL_RATING_SUBMIT` (7) and `CAROUSEL_END_TIMER` (9), so codes 1
     * to 9 have no duplicates across the carousel codes and this one.
     */
    const val NOTIF_STICKY_ACTION_CLOSE = 8

    const val NOTIF_UTF_ENCODING = "UTF-8"

    const val NOTIF_CUSTOM_BUTTON_DATA_KEY = "btn"

    const val NOTIF_CUSTOM_BUTTON_POSITIONS_KEY = "i"

    /**
     * "tc" is also the value of `NOTIF_TIMER_TEXT_COLOR_KEY`.
     */
    const val NOTIF_CUSTOM_BUTTON_TEXT_COLOR_KEY = "tc"

    /**
     * "bgc" is shared by three names: this one, `NOTIF_BG_SOLID_COLOR_KEY` and
     * `NOTIF_TIMER_BG_COLOR_KEY`.
     */
    const val NOTIF_CUSTOM_BUTTON_BG_COLOR_KEY = "bgc"

    const val NOTIF_CUSTOM_BUTTON_RADIUS_KEY = "br"

    const val NOTIF_REPLY_KEY = "pnReply"

    const val NOTIF_PROGRESS_BAR_TIMER_TEXT_KEY = "tt"

    const val NOTIF_SOURCE_TYPE = "sourceType"

    const val NOTIF_IMAGE_PROPERTIES_KEY = "img"

    const val NOTIF_IMAGE_POSITION_KEY = "p"

    const val NOTIF_IMAGE_URL_KEY = "image"

    const val NOTIF_DOWNLOAD_STATUS = "mDownloadStatus"

    const val NOTIF_IS_SNOOZED_PN = "is_snoozed_pn"

    const val NOTIF_TIMER_TYPE_KEY = "ty"

    const val NOTIF_TIMER_END_TIME_KEY = "et"

    const val NOTIF_TIMER_TEXT_COLOR_KEY = "tc"

    const val NOTIF_TIMER_BG_COLOR_KEY = "bgc"

    const val NOTIF_TIMER_FEEDBACK_TEXT_KEY = "ft"

    const val NOTIF_TIMER_KEY = "tim"

    const val NOTIF_SCHEDULE_TYPE = "notif_schedule_type"

    const val NOTIF_CLOSE_ICON_CLICKED_KEY = "close_icon_clicked"

    /**
     * Carousel click codes run from 1 to 7 without gaps; 8 and 9 are taken by the sticky close and
     * carousel end-timer codes.
     */
    const val CAROUSEL_LEFT_ARROW_CLICKED = 1

    const val CAROUSEL_RIGHT_ARROW_CLICKED = 2

    const val CAROUSEL_LEFT_ITEM_CLICKED = 3

    const val CAROUSEL_RIGHT_ITEM_CLICKED = 4

    const val CAROUSEL_OTHER_REGION_CLICKED = 5

    const val CAROUSEL_RATING_BAR_CLICKED = 6

    const val CAROUSEL_RATING_SUBMIT = 7

    const val AUDIO_NOTIF_CLICKED_KEY = "audio_clicked_key"

    /**
     * GIF codes 6 and 7 equal `CAROUSEL_RATING_BAR_CLICKED` and `CAROUSEL_RATING_SUBMIT`, so a
     * check on the number alone cannot separate them.
     */
    const val GIF_OTHER_REGION_CLICKED = 6

    const val GIF_PLAY_BUTTON_CLICKED = 7

    const val IMAGE_NOTIF_CLICKED = "image_clicked"

    const val SIMPLE_NOTIF_OTHER_REGION_CLICKED_KEY = "simple_other_region_clicked"

    const val IMAGE_NOTIF_OTHER_REGION_CLICKED_KEY = "image_other_region_clicked"

    const val AUDIO_NOTIF_OTHER_REGION_CLICKED = "audio_other_region_clicked"

    /**
     * Unlike most keys, this one carries a dotted package-style prefix.
     */
    const val CAROUSEL_SET_UP_KEY = "com.pritanor.android.CAROUSEL_SET_UP_KEY"

    const val CAROUSEL_END_TIMER = 9

    const val CAROUSEL_ITEM_CLICKED_KEY = "carouselItemClicked"

    const val GIF_ITEM_CLICKED_KEY = "gifItemClickedKey"

    const val NOTIF_ACTION = "smatechAction"

    /**
     * `internal` limits this name to its own module, while the other constants here are public.
     */
    internal const val NOTIF_ACTIONS = "smartechNotificationListener"

    const val NOTIF_TIMER_ABORT_DELETE_INTENT = "notif_timer_abort_delete_intent"

    const val NOTIF_TIMER_ABORT_DELETE_INTENT_CONFIRM = 1

    const val NOTIF_ACTION_DISMISS = "com.pritanor.android.notif_action_delete"

    const val NOTIF_STATUS_KEY = "status"

    const val NOTIF_ATTRIBUTION_ID = "__stm_id"

    const val NOTIF_ATTRIBUTION_SOURCE = "__stm_source"

    const val NOTIF_ATTRIBUTION_MEDIUM = "__stm_medium"

    const val NOTIF_ATTRIBUTION_STA = "__sta"

    /**
     * These three are the standard UTM campaign parameter names, kept alongside the `__stm_` ones.
     */
    const val NOTIF_ATTRIBUTION_UTM_SOURCE = "utm_source"

    const val NOTIF_ATTRIBUTION_UTM_MEDIUM = "utm_medium"

    const val NOTIF_ATTRIBUTION_UTM_CAMPAIGN = "utm_campaign"

    const val NOTIF_ATTRIBUTION_IDENTITY = "__stm_identity"

    const val NOTIF_ATTRIBUTION_CS = "atcs"

    const val NOTIF_ATTRIBUTION_CA = "atca"

    const val NOTIF_ATTRIBUTION_CM = "atcm"

    const val NOTIF_ATTRIBUTION_CI = "atci"

    const val NOTIF_ATTRIBUTION_OTHER = "other"

    /**
     * Angles in 45-degree steps from 0 to 315, eight values in all, stored as strings, so they
     * compare equal only to the same text and not to an Int.
     */
    object GradientAngles {
        const val GRADIENT_ANGLE_0 = "0"
        const val GRADIENT_ANGLE_45 = "45"
        const val GRADIENT_ANGLE_90 = "90"
        const val GRADIENT_ANGLE_135 = "135"
        const val GRADIENT_ANGLE_180 = "180"
        const val GRADIENT_ANGLE_225 = "225"
        const val GRADIENT_ANGLE_270 = "270"
        const val GRADIENT_ANGLE_315 = "315"
    }

    /**
     * These parcel keys are full words, unlike the short payload keys above.
     */
    const val NOTIFICATION_PARCEL = "notificationParcel"

    const val NOTIFICATION_ACTION_BUTTON_PARCEL = "notificationActionButtonParcel"

    const val NOTIF_END_TIMER = "notif_end_time"

}
