/*
 * Ties each push type string in a payload to the channel it belongs to. Several types share one
 * channel: LIKE and THANK map to LIKE_OR_THANK, PM and CONV to PM_OR_CONV, and PENDING_POST and
 * PENDING_TOPIC to PENDING_POST_OR_TOPIC. SYNC maps to NONE.
 */
package com.syledor.tapatalkpro.push

enum class PushType(val value: String, val channel: PushChannel) {
    MENTION("tag", PushChannel.MENTION),
    QUOTE("quote", PushChannel.QUOTE),
    LIKE("like", PushChannel.LIKE_OR_THANK),
    THANK("thank", PushChannel.LIKE_OR_THANK),
    PM("pm", PushChannel.PM_OR_CONV),
    CONV("conv", PushChannel.PM_OR_CONV),
    NEW_TOPIC("newtopic", PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA),
    SUBSCRIBE_TOPIC("sub", PushChannel.SUBSCRIBE_TOPIC),
    FOLLOW("follow", PushChannel.FOLLOW),
    PENDING_POST("pending_post", PushChannel.PENDING_POST_OR_TOPIC),
    PENDING_TOPIC("pending_topic", PushChannel.PENDING_POST_OR_TOPIC),
    PENDING_USER("pending_user", PushChannel.PENDING_USER),
    NEW_USER("new_user", PushChannel.NEW_USER),
    SYNC("sync", PushChannel.NONE),
    ACTIVATION("activation", PushChannel.EMAIL_ACTIVATION),
    TOP_TOPIC("top_topic", PushChannel.TOP_TOPIC),
    AWARD("award", PushChannel.AWARD),
    ;

    companion object {
        /** The type whose value the push payload names, or null for a value no type has. */
        @JvmStatic
        fun fromString(value: String?): PushType? = values().firstOrNull { it.value == value }
    }
}
