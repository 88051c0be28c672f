package app.push

import android.content.Context
import com.melvodex.base.model.MelvodexForum

/**
 * Shows the "follows you" push once the forum it came from is known: the notification opens the
 * follower's profile on that forum.
 */
class Follow2FollowManager private constructor() {

    fun handlePushFollow(context: Context, forum: MelvodexForum, authorName: String, forumId: Int, authorId: String, feedId: String) {
        FollowAction(PushIntentHandler(context, null), authorName, forumId, authorId, authorName).call(forum)
    }

    companion object {
        private val instance = Follow2FollowManager()

        @JvmStatic
        fun getInstance(): Follow2FollowManager = instance
    }
}
