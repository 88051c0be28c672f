/*
 * Converts an engine response into a list of award items and sends that list to an Rx emitter. The
 * response must be a HashMap whose "result" entry is an array of HashMaps. Only entries whose
 * "type" is in one of AwardRepository's four type sets become a PostAward. Each PostAward holds
 * the giver, the receiver, a message with both names highlighted through
 * repository.highlightUsername, a formatted time and an icon picked by the type set. The list is
 * emitted once and then completed, even when nothing matches.
 */
package app.thread

import android.text.Html
import app.ads.AwardItem
import app.ads.PostAward
import app.util.ResponseMap
import app.util.StringUtils
import app.util.TimeUtils
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.engine.AbstractEngineCallback
import com.melvodex.base.network.engine.EngineResponse
import com.melvodex.volvocarsclub.R
import rx.Emitter
import java.util.Date

class AwardNotificationCallback(
    private val emitter: Emitter<List<AwardItem>>,
    private val repository: AwardRepository,
) : AbstractEngineCallback<Any>() {

    /**
     * Any mismatch in the response's shape only skips entries. A null or malformed response still
     * emits an empty list and completes, so subscribers always get exactly one onNext.
     */
    override fun onResult(engineResponse: EngineResponse<Any>?) {
        val awardItems = ArrayList<AwardItem>()
        if (engineResponse != null && engineResponse.response is HashMap<*, *>) {
            val result = engineResponse.getResponse() as HashMap<*, *>
            if (result["result"] is Array<*>) {
                val entries = result["result"] as Array<*>
                for (j in 0 until entries.size) {
                    if (entries[j] is HashMap<*, *>) {
                        val data: ResponseMap = ResponseMap(entries[j] as HashMap<*, *>)
                        val type: Int = data.getInt("type", -1)
                        // This filter makes every kept entry belong to at least one set. For
                        // example, type 15 passes as silver, while type 7 matches no set and is
                        // dropped.
                        if (AwardRepository.SilverTypes.contains(type) ||
                            AwardRepository.GoldTypes.contains(type) ||
                            AwardRepository.DiamondTypes.contains(type) ||
                            AwardRepository.PointTypes.contains(type)) {
                            val fromUser = UserBean().apply {
                                fuid = data.getInt("user_id")
                                forumUsername = data.getStringOrNull("username")
                            }
                            val targetUser = UserBean().apply {
                                fuid = data.getInt("receive_user_id")
                                forumUsername = data.getStringOrNull("receive_username")
                            }
                            var message: String = data.getString("message", "")
                            // The giver's name is highlighted before the receiver's. If both names
                            // are the same, the second pass changes nothing: the first wrap leaves
                            // the name right after "'>", which is not whitespace, so the regex no
                            // longer matches it.
                            if (StringUtils.isNotEmpty(fromUser.getForumUserDisplayNameOrUserName())) {
                                message = repository.highlightUsername(
                                    message,
                                    fromUser.getForumUserDisplayNameOrUserName()
                                )
                            }
                            if (StringUtils.isNotEmpty(targetUser.getForumUserDisplayNameOrUserName())) {
                                message = repository.highlightUsername(
                                    message,
                                    targetUser.getForumUserDisplayNameOrUserName()
                                )
                            }
                            // Parses the font tags added by highlightUsername into styled text.
                            val result1 = Html.fromHtml(message)
                            // If "time" is missing or cannot be parsed, the award is stamped with
                            // the current time instead of being dropped.
                            var rawTime: Date? = TimeUtils.parseDate(data.getString("time", ""))
                            if (rawTime == null) rawTime = Date()
                            // Both formatters take seconds, so the millisecond value is divided by
                            // 1000. For example, 90000 ms becomes 90 s.
                            val viewTime: String = if (repository.useRelativeTime) {
                                TimeUtils.formatTimeAgo(
                                    repository.context,
                                    rawTime.time / 1000
                                )
                            } else {
                                TimeUtils.formatTimestamp(
                                    repository.context,
                                    rawTime.time / 1000
                                )
                            }
                            // The filter above guarantees the type is in one of the four sets. So
                            // the final else branch is reached only for PointTypes.
                            val iconType: Int =
                                if (AwardRepository.SilverTypes.contains(type)) {
                                    R.drawable.tk_notification_silver_award_icon
                                } else if (AwardRepository.GoldTypes.contains(type)) {
                                    R.drawable.tk_notification_gold_award_icon
                                } else if (AwardRepository.DiamondTypes.contains(type)) {
                                    R.drawable.tk_notification_diamond_award_icon
                                } else {
                                    R.drawable.tk_notification_gold_point_icon
                                }
                            // The item keeps the raw millisecond time alongside the display
                            // string.
                            awardItems.add(
                                PostAward(
                                    fromUser, targetUser, result1, iconType,
                                    viewTime, rawTime.time
                                )
                            )
                        }
                    }
                }
            }
        }
        emitter.onNext(awardItems)
        emitter.onCompleted()
    }
}
