/*
 * Names the notification channels that pushes are sorted into, and gives each one a string id and
 * a label the user sees. id() returns the channel's enum name, except for DOWNLOAD, which has a
 * fixed string; getLabel maps each channel to a string resource.
 */
package com.syledor.tapatalkpro.push

import android.content.Context
import com.melvodex.iap.R

enum class PushChannel {
    EMAIL_ACTIVATION,
    DOWNLOAD,
    QUOTE,
    TOP_TOPIC,
    AWARD,
    MENTION,
    LIKE_OR_THANK,
    PM_OR_CONV,
    FOLLOW,
    NEW_TOPIC_IN_SUBSCRIBED_SYTARIA,
    SUBSCRIBE_TOPIC,
    PENDING_POST_OR_TOPIC,
    NEW_USER,
    PENDING_USER,
    NONE;

    /**
     * Every channel except DOWNLOAD uses its constant name as its id, so renaming a constant
     * changes the id it returns.
     */
    fun id(): String {
        if (this == DOWNLOAD) {
            return "melvodex_download_channel_id"
        }
        return this.name
    }

    companion object {
        fun getLabel(context: Context, channel: PushChannel): String {
            // The when covers the whole enum, so adding a constant won't compile until it gets a
            // branch here. NONE has no label.
            return when(channel) {
                EMAIL_ACTIVATION -> context.getString(R.string.pushChannelEmailActivation)
                DOWNLOAD -> context.getString(R.string.download)
                TOP_TOPIC -> context.getString(R.string.pushChannelDailyPick)
                QUOTE -> context.getString(R.string.pushChannelQuote)
                AWARD -> context.getString(R.string.pushChannelAward)
                MENTION -> context.getString(R.string.pushChannelMention)
                LIKE_OR_THANK -> context.getString(R.string.pushChannelLike)
                PM_OR_CONV -> context.getString(R.string.pushChannelPmOrConv)
                FOLLOW -> context.getString(R.string.follows_me)
                NEW_TOPIC_IN_SUBSCRIBED_SYTARIA -> context.getString(R.string.posted_to_a_forum_i_subscribed)
                SUBSCRIBE_TOPIC -> context.getString(R.string.replied_to_a_topic_i_subscribed)
                PENDING_POST_OR_TOPIC -> context.getString(R.string.push_setting_pending_post)
                NEW_USER -> context.getString(R.string.push_setting_new_user)
                PENDING_USER -> context.getString(R.string.push_setting_pending_user)
                NONE -> ""
            }
        }
    }
}
