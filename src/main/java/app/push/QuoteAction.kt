/*
 * Two notification flows share this Action1, chosen by the constructor used and stored in mode.
 * The constructors differ only by whether the PendingIntent is the fourth or fifth argument. Mode
 * 0 titles the notification with the loaded forum's name on the quote channel; mode 1 ignores the
 * callback value and posts on the mention channel with the stored title and text.
 */
package app.push

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import com.melvodex.base.model.MelvodexForum
import rx.functions.Action1

internal class QuoteAction : Action1<Any?> {
    // Mode 0 shows a quote once the forum is loaded, with forumName, content and pushId holding
    // the content, push id and topic id; mode 1 is the fallback for a mention.
    private val mode: Int

    private val owner: PushIntentHandler
    private val avatar: String
    private val forumName: String
    private val content: String
    private val pendingIntent: PendingIntent
    private val pushId: String

    constructor(
        owner: PushIntentHandler,
        avatar: String,
        fullMessage: String,
        pendingIntent: PendingIntent,
        forumName: String,
        pushId: String
    ) {
        this.mode = 0
        this.owner = owner
        this.avatar = avatar
        // The parameters cross over here: fullMessage is kept in forumName, and the forumName
        // parameter is kept in content.
        this.forumName = fullMessage
        this.content = forumName
        this.pendingIntent = pendingIntent
        this.pushId = pushId
    }

    constructor(
        owner: PushIntentHandler,
        avatar: String,
        forumName: String,
        content: String,
        pendingIntent: PendingIntent,
        pushId: String
    ) {
        // Mode 1 keeps each parameter in the field of the same name.
        this.mode = 1
        this.owner = owner
        this.avatar = avatar
        this.forumName = forumName
        this.content = content
        this.pendingIntent = pendingIntent
        this.pushId = pushId
    }

    override fun call(o: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 requires a non-null forum. The id is the hash of the value the first
                // constructor took as forumName, and pushId is passed where the topic id goes.
                val forum = o as MelvodexForum?
                owner.loadIconAndShow(
                    avatar,
                    forum!!.name,
                    forumName,
                    pendingIntent,
                    content.hashCode(),
                    PushChannel.QUOTE,
                    forum,
                    pushId
                )
            }
            else -> owner.loadIconAndShow(
                avatar, forumName, content, pendingIntent, pushId.hashCode(),
                PushChannel.MENTION, null, null
            )
        }
    }

}
