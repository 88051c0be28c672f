package forum.compose

import android.app.Activity
import android.content.DialogInterface
import app.sytaria.SytariaFragment
import app.topic.feed.TopicFeedData
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity

/**
 * The prefix chosen in the compose picker's prefix dialog: opens the editor with that prefix
 * (the share launcher on channel 1).
 */
class CreateTopicClickListener(
    private val requestChannel: Int,
    private val activity: Activity,
    private val topicFeedData: TopicFeedData,
    private val sytaria: Sytaria,
    private val forumStatus: ForumStatus,
    private val isShare: Boolean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val tagList = SytariaFragment.buildPrefixOptions(activity, topicFeedData.items, topicFeedData.isRefreshing)
        if (1 == requestChannel) {
            CreateTopicActivity.launchForShare(activity, forumStatus, isShare, sytaria, topicFeedData.isError, tagList, which)
        } else {
            CreateTopicActivity.launch(activity, forumStatus, sytaria, topicFeedData.isError, tagList, which, requestChannel)
        }
    }
}
