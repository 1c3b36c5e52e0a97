/*
 * Describes a notification channel's settings as an immutable value. The id, name and importance
 * are required, while the description, group id and sound are optional. The nested Builder takes
 * the required three up front, lets chained setters fill the optional ones and passes everything
 * to the primary constructor in build(). Equality, hashing and the string form are written out by
 * hand over all six properties, so two channels match only when every field matches.
 */
package `in`.netcore.smartechfcm.pushnotification.channel

data class SMTNotificationChannel(

    val channelId: String,
    val channelName: CharSequence,
    val importance: Int,
    val channelDescription: String?,
    val channelGroupId: String?,
    val notificationSound: String?
) {
    /**
     * Required values are fixed at construction. Each setter returns this for chaining and
     * overwrites any earlier value.
     */
    class Builder(private val channelId: String, private val channelName: CharSequence, private val importance: Int) {
        /**
         * Optional fields start as empty strings, so a channel from build() never holds null
         * there; only the direct constructor can pass null.
         */
        private var channelDescription: String = ""
        private var channelGroupId: String = ""
        private var notificationSound: String = ""

        /**
         * To set description of the Channel
         * @param channelDescription set description
         * @return Builder
         */
        fun setChannelDescription(channelDescription: String): Builder {
            this.channelDescription = channelDescription
            return this
        }

        /**
         * To set channel group id.
         * @param channelGroupId set group id of the [NotificationChannel]
         * @return Builder
         */
        fun setChannelGroupId(channelGroupId: String): Builder {
            this.channelGroupId = channelGroupId
            return this
        }

        /**
         * To set notification sound of the channel.
         * @param notificationSound set channel specific sound
         * @return Builder
         */
        fun setNotificationSound(notificationSound: String): Builder {
            this.notificationSound = notificationSound
            return this
        }

        /**
         * To build an object of SMTNotificationChannel
         * @return SMTNotificationChannel
         */
        fun build(): SMTNotificationChannel {
            // Each call makes a new channel from the Builder's current values, so one Builder can
            // produce several channels.
            return SMTNotificationChannel(
                channelId,
                channelName,
                importance,
                channelDescription,
                channelGroupId,
                notificationSound
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        return when {
            // The same-instance check returns early before any fields are compared.
            this === other -> true
            other is SMTNotificationChannel -> {
                // channelName is compared with its own equals, so a String and a StringBuilder
                // holding the same text are not equal.
                channelId == other.channelId &&
                        channelName == other.channelName &&
                        importance == other.importance &&
                        channelDescription == other.channelDescription &&
                        channelGroupId == other.channelGroupId && notificationSound == other.notificationSound
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combination, and Int arithmetic wraps on overflow. For
        // example, with a channelId hash of 1 and a channelName hash of 2, result becomes 31*1+2 =
        // 33, then 31*33 plus importance.
        var result = channelId.hashCode()
        result = 31 * result + channelName.hashCode()
        result = 31 * result + importance
        // For the nullable strings, Kotlin's Any?.hashCode() gives 0 for null, the same as an
        // empty string, yet equals still tells the two apart.
        result = 31 * result + channelDescription.hashCode()
        result = 31 * result + channelGroupId.hashCode()
        result = 31 * result + notificationSound.hashCode()

        return result
    }

    override fun toString(): String {
        // Lists all six properties; null optional values print as null.
        return "SMTNotificationChannel(channelId=$channelId, channelName=$channelName, importance=$importance, channelDescription=$channelDescription, ChannelGroupId=$channelGroupId, notificationSound=$notificationSound)"
    }
}
