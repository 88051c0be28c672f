/*
 * Holds the application context, the relative-time preference and the forum status that the award
 * fetchers and callbacks share. It also provides username highlighting and the four type-code sets
 * that decide which award records are kept and which icon they get.
 */
package app.thread

import android.content.Context
import app.base2.ForumActivity
import app.util.StringUtils
import app.util.TimeUtils
import com.melvodex.base.forum.ForumStatus
import java.util.regex.Pattern

/**
 * Holds the forum and context used to load and format post awards.
 */
class AwardRepository(
    activity: ForumActivity,
    val forumStatus: ForumStatus,
) {
    val context: Context = activity.applicationContext
    /**
     * Read once at construction, so this instance does not see later changes to the setting.
     */
    val useRelativeTime: Boolean = TimeUtils.isRelativeTimeEnabled(activity)

    // Wraps whole-word, case-insensitive occurrences of the username in a colored font tag.
    fun highlightUsername(content: String, username: String): String {
        // Falls back to a fixed color when the forum's color is empty.
        val color = if (StringUtils.isEmpty(forumStatus.melvodexForum.color)
        ) "#f0642c" else forumStatus.melvodexForum.color
        // The name must have start-of-text or whitespace on each side. So "Bob" matches in "hi
        // Bob" but not in "Bobby" or "Bob,". Matches are replaced with the username argument's own
        // casing.
        return Regex(
            "((?<=^)|(?<=\\s))" + Pattern.quote(username) + "((?=$)|(?=\\s))",
            RegexOption.IGNORE_CASE
        ).replace(
            content,
            "<font color='" +
                color +
                "'>" +
                Regex.escapeReplacement(username) +
                "</font>"
        )
    }

    /**
     * Type codes matched against each record's "type" field. Membership decides both inclusion and
     * icon.
     */
    companion object {
        val SilverTypes: Set<Int> = setOf(4, 15)
        val GoldTypes: Set<Int> = setOf(5)
        val DiamondTypes: Set<Int> = setOf(6)
        val PointTypes: Set<Int> = setOf(13, 14, 17)
    }
}
