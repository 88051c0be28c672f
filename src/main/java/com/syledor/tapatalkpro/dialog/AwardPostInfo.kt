/*
 * Bundles the forum, recipient user, topic and post details that AwardTipClickListener hands to
 * AwardDialog, and keeps the activity only as a plain Context.
 */
package com.syledor.tapatalkpro.dialog

import android.content.Context
import app.base2.ForumActivity
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.UserBean

class AwardPostInfo(
    context: ForumActivity,
    val forumStatus: ForumStatus,
    val targetUser: UserBean,
    val topicId: String,
    val topicTitle: String,
    val postId: String,
    val postUrl: String,
) {
    val context: Context = context
}
