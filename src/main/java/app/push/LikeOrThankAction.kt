/*
 * One Action1 class serves two notification flows, chosen by the constructor used and remembered
 * in mode. Both constructors take the same types, and Kotlin tells them apart only by whether the
 * PendingIntent is the fourth or fifth argument, so moving an argument changes the mode. Mode 0
 * titles the notification with the loaded forum's name; mode 1 ignores the callback value.
 */
package app.push

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import com.melvodex.base.model.MelvodexForum
import rx.functions.Action1

internal class LikeOrThankAction : Action1<Any?> {
    // Mode 0 shows a like or thank once the forum is loaded; mode 1 is the fallback for a new topic
    // in a subscribed sytaria, where content, pushId and topicId hold the title, content and push id.
    private val mode: Int

    private val owner: PushIntentHandler
    private val avatar: String
    private val content: String
    private val pendingIntent: PendingIntent
    private val pushId: String
    private val topicId: String

    constructor(
        owner: PushIntentHandler, avatar: String,
        content: String, pendingIntent: PendingIntent, pushId: String, topicId: String
    ) {
        this.mode = 0
        this.owner = owner
        this.avatar = avatar
        this.content = content
        this.pendingIntent = pendingIntent
        this.pushId = pushId
        this.topicId = topicId
    }

    constructor(
        owner: PushIntentHandler, avatar: String, fullMessage: String,
        pushId: String, pendingIntent: PendingIntent, topicId: String
    ) {
        this.mode = 1
        this.owner = owner
        this.avatar = avatar
        // In mode 1 the full message is kept in content and later sent as the title.
        this.content = fullMessage
        this.pendingIntent = pendingIntent
        this.pushId = pushId
        this.topicId = topicId
    }

    /**
     * In mode 1 the arguments shift: content goes as the title, pushId as the body, and
     * topicId.hashCode() as the notification id.
     */
    override fun call(o: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 requires a non-null forum; a null value throws at forum!!.
                val forum = o as MelvodexForum?
                owner.loadIconAndShow(
                    avatar,
                    forum!!.name,
                    content,
                    pendingIntent,
                    pushId.hashCode(),
                    PushChannel.LIKE_OR_THANK,
                    forum,
                    topicId
                )
            }
            else -> owner.loadIconAndShow(
                avatar, content, pushId, pendingIntent, topicId.hashCode(),
                PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA, null, null
            )
        }
    }

}
