package forum.compose

import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import rx.functions.Action1

/**
 * The result end of a subforum load or search on the compose screen (kind 0 the list, 1 the
 * search): the subforums replace the list, and the progress is hidden.
 */
class SytariaResultAction(
    private val activity: GroupSearchSytariaToComposeTopicActivity,
    private val kind: Int
) : Action1<Any?> {
    override fun call(result: Any?) {
        activity.sytariaAdapter?.let { adapter ->
            adapter.getItems().clear()
            if (result is Collection<*>) {
                result.filterNotNullTo(adapter.getItems())
            }
            adapter.notifyDataSetChanged()
        }
        activity.hideProgress()
    }
}
