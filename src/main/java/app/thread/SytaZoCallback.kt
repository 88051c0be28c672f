/*
 * Builds award items from a list response delivered through AjaxClient. It parses the response and
 * walks its data array. Each object whose "giver_details" yields a non-null sender through c_2.L
 * becomes a PostAward with the VIP icon, a localized message carrying the giver's name in the
 * forum color, and the "created" time. The list is emitted once and then completed, and it is
 * empty when parsing fails.
 */
package app.thread

import android.text.Html
import app.ads.AwardItem
import app.ads.PostAward
import app.util.StringUtils
import app.util.TimeUtils
import androidx.datastore.preferences.core.c_2
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.AjaxClient
import com.melvodex.base.network.engine.ParsedResponse
import com.melvodex.iap.R
import rx.Emitter
import java.util.Date

/**
 * Builds award items from the VIP award list response.
 */
class SytaZoCallback(
    private val emitter: Emitter<List<AwardItem>>,
    private val repository: AwardRepository,
) : AjaxClient.ResultCallback<Any>() {

    /**
     * Only the success path is handled here, and it always emits one list.
     */
    override fun onSuccess(response: Any) {
        val parsedResponse = ParsedResponse.parse(response)
        val data = ArrayList<AwardItem>()
        if (parsedResponse != null) {
            val list = parsedResponse.dataArray
            if (list != null) {
                // A single blank UserBean serves as the receiver for every item.
                val currentUser = UserBean()
                for (index in 0 until list.length()) {
                    val jsonObject = list.optJSONObject(index)
                    if (jsonObject != null) {
                        val sender = c_2.L(jsonObject.optJSONObject("giver_details"))
                        // Objects without a usable sender are skipped rather than failing the
                        // whole list.
                        if (sender != null) {
                            // A missing or unparseable "created" time falls back to now.
                            var dataTime: Date? = TimeUtils.parseDate(jsonObject.optString("created", ""))
                            if (dataTime == null) dataTime = Date()
                            val viewTime: String = if (repository.useRelativeTime) {
                                TimeUtils.formatTimeAgo(
                                    repository.context,
                                    dataTime.time / 1000
                                )
                            } else {
                                TimeUtils.formatTimestamp(
                                    repository.context,
                                    dataTime.time / 1000
                                )
                            }
                            // The name goes into the HTML as it is, with no whole-word matching,
                            // unlike highlightUsername.
                            val username = sender.getForumUsernameOrTapaUserName()
                            val forumStatus = repository.forumStatus
                            // The message text comes from the iap R class, while the icon below
                            // uses a different R class.
                            val awardData = repository.context.getString(
                                R.string.someoneAward1MonthVipToAuthor,
                                "<font color='" +
                                    (if (StringUtils.isEmpty(forumStatus.melvodexForum.color)
                                        ) "#f0642c" else forumStatus.melvodexForum.color) +
                                    "'>" +
                                    username + "</font>"
                            )
                            val result = Html.fromHtml(awardData)
                            data.add(
                                PostAward(
                                    sender,
                                    currentUser,
                                    result,
                                    com.melvodex.volvocarsclub.R.drawable.tk_notification_vip_award_icon,
                                    viewTime,
                                    dataTime.time
                                )
                            )
                        }
                    }
                }
            }
        }
        emitter.onNext(data)
        emitter.onCompleted()
    }
}
