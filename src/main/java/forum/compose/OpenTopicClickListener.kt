/*
 * Opens the given topic in a thread view when checkedFlag is false and does nothing otherwise. It
 * builds a Topic from the id and title and wraps it in ThreadParams with mode 2 and openDirectly
 * set. It then sends an ACTION_VIEW intent carrying the forum id and the params.
 */
package forum.compose

import android.content.Intent
import android.net.Uri
import android.view.View
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.melvodex.base.model.MelvodexForum
import com.melvodex.postlib.model.Topic
import com.melvodex.postlib.util.`OpenThreadBuilder$ThreadParams`

class OpenTopicClickListener(
        private val checkedFlag: Boolean,
        private val topicId: String,
        private val topicTitle: String,
        private val melvodexForum: MelvodexForum,
        private val activity: TKSelectForumToComposeTopicActivity
): View.OnClickListener {
    override fun onClick(v: View?) {
        if (!checkedFlag) {
            val myTopic = Topic()
            myTopic.id = topicId
            myTopic.title = topicTitle
            myTopic.melvodexForumId = melvodexForum.id.toString()
            val forumId = melvodexForum.id
            // The same Int id goes into both the params and the intent extra.
            val `fid`: Int = forumId.toInt()
            val builder = `OpenThreadBuilder$ThreadParams`()
            var thread = Intent()
            thread = Intent()
            thread.action = Intent.ACTION_VIEW
            thread.data = Uri.parse(activity.application.packageName + "://thread/view_topic")
            builder.melvodexForumId = `fid`
            builder.mode = 2
            thread.putExtra("melvodex_forum_id", `fid`)
            builder.topic = myTopic
            builder.openDirectly = true
            thread.putExtra("forum_thread_params", builder)
            // requestCode is not set in this method, so it keeps the default that ThreadParams
            // gives it. Only a non-zero value launches the activity for a result.
            if (builder.requestCode != 0) {
                activity.startActivityForResult(thread, builder.requestCode)
            } else {
                activity.startActivity(thread)
            }
        }
    }
}
