package inbox

import app.forum.ForumManager
import com.melvodex.base.forum.ForumStatus
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity
import com.syledor.tapatalkpro.forum.pm.MessageTask
import com.syledor.tapatalkpro.forum.pm.PmTaskManager

/**
 * Brings the stored conversations of the given forum accounts up to date: one message task for
 * each of the account's forums whose user id is listed, on the inbox's queue.
 */
class ConversationSyncer(activity: AccountEntryActivity) {
    private val taskManager = PmTaskManager(activity)

    fun syncConversations(userIds: List<String>) {
        val activity = taskManager.contextRef.get() ?: return
        for (forum in ForumManager.Holder.INSTANCE.getForums(activity)) {
            if (forum.siteType == 3 || !userIds.contains(forum.userId)) {
                continue
            }
            val forumStatus = ForumStatus(activity)
            forumStatus.melvodexForum = forum
            taskManager.taskQueue.enqueue(MessageTask(forumStatus, activity, taskManager.listener, 0))
        }
    }
}
