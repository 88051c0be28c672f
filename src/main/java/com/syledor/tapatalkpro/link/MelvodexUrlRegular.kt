/*
 * Parses a forum link into ids and a link kind when the object is built, then writes them into a
 * LinkParams in apply(). parse() runs its regular expressions in a fixed order against the whole
 * URL. apply() maps the captured ids to forum, topic, blog or user fields with a numeric type
 * code. It also sets a forum status from whether ForumManager already holds the forum.
 */
package com.syledor.tapatalkpro.link

import app.forum.ForumManager
import deeplink.LinkParams
import app.util.StringUtils

class MelvodexUrlRegular(val url: String) : LinkConfigCallback {
    var primaryId = ""
    var secondaryId = ""
    var blogId = ""
    var userId = ""
    /**
     * Stays None when nothing matches, so apply() then sets only the base fields and type code.
     */
    var type = Type.None

    enum class Type {
        Topic,
        Blog,
        Forum,
        User,
        None
    }

    init {
        // A parse exception is printed and swallowed, and the object keeps whatever fields were
        // set before it.
        try {
            parse()
        } catch (ignored: java.lang.Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Each pattern is tried with matchEntire, and each match overwrites fields set by earlier
     * ones, so the last matching pattern sets the type while fields it does not touch keep earlier
     * values.
     */
    fun parse() {
        // For .../topic/12-title/34-post, group 2 is 12 and group 5 is 34, so primaryId is 12 and
        // secondaryId is 34.
        val topicPattern = "(.*/topic/)(\\d+)(-(\\w|-)+)?\\/(\\d+)(-(\\w|-)+)?"
        var patternMatchResult = Regex(topicPattern, RegexOption.IGNORE_CASE).matchEntire(url)
        if (patternMatchResult != null) {
            patternMatchResult.apply {
                primaryId = this.groupValues[2]
                secondaryId = this.groupValues[5]
                type = Type.Topic
            }
        }
        // The numbers swap roles here: .../topic/12-34abc gives secondaryId 12 and primaryId 34.
        val topicPattern2 =
            "(.*/topic/)(\\d+)-(\\d+)(.*)"
        var patternMatchResult2 = Regex(topicPattern2, RegexOption.IGNORE_CASE).matchEntire(url)
        if (patternMatchResult2 != null) {
            patternMatchResult2.apply {
                primaryId = this.groupValues[3]
                secondaryId = this.groupValues[2]
                type = Type.Topic
            }
        }
        val blogPattern = "(.*/topic/)(\\w{32})-(\\d+)(.*)"
        var patternMatchResult3 = Regex(blogPattern, RegexOption.IGNORE_CASE).matchEntire(url)
        if (patternMatchResult3 != null) {
            patternMatchResult3.apply {
                primaryId = groupValues[3]
                blogId = groupValues[2]
                type = Type.Blog
            }
        }
        val blogPattern2 =
            "(.*/topic/)(\\d+)-(\\w|-)+\\/(\\w{32})-(\\w|-)+"
        var patternMatchResult4 = Regex(blogPattern2, RegexOption.IGNORE_CASE).matchEntire(url)
        if (patternMatchResult4 != null) {
            patternMatchResult4.apply {
                primaryId = this.groupValues[2]
                blogId = this.groupValues[4]
                type = Type.Blog
            }
        }
        val forumPattern = "(.*/forum/)(\\d+)(.*)"
        val forumPatternMatchResult = Regex(forumPattern, RegexOption.IGNORE_CASE).matchEntire(url)
        if (forumPatternMatchResult != null) {
            forumPatternMatchResult.apply {
                primaryId = this.groupValues[2]
                type = Type.Forum
            }
        }
        val node =
            "(.*/forum/)(\\d+)(.*)"
        val nodePatternMatchResult = Regex(node, RegexOption.IGNORE_CASE).matchEntire(url)
        if (nodePatternMatchResult != null) {
            nodePatternMatchResult.apply {
                primaryId = this.groupValues[2]
                type = Type.Forum
            }
        }
        val userPattern = "(.*/user/)(\\d+)(.*)"
        val userPatternMatchResult = Regex(userPattern, RegexOption.IGNORE_CASE).matchEntire(url)
        if (userPatternMatchResult != null) {
            userPatternMatchResult.apply {
                userId = this.groupValues[2]
                type = Type.User
            }
        }
    }

    /**
     * Starts from the plain-link type code, and each non-empty id then overrides it, so the most
     * specific id for the matched type decides the code.
     */
    override fun apply(config: LinkParams) {
        config.originUrl = url
        config.linkUrl = url
        config.needRedirect = false
        config.type = 65536

        if (!StringUtils.isEmpty(primaryId)) {
            config.forumId = primaryId
            config.type = 18
        }

        if (type == Type.Topic) {
            if (!StringUtils.isEmpty(secondaryId)) {
                config.topicId = secondaryId
                config.type = 17
            }
        } else if (type == Type.Blog) {
            if (!StringUtils.isEmpty(blogId)) {
                config.blogId = blogId
                config.type = 19
            }
        } else if (type == Type.User) {
            if (!StringUtils.isEmpty(userId)) {
                config.userId = userId
                config.type = 16
            }
        }

        // The status depends on whether ForumManager finds the forum id converted to an int, while
        // an empty id takes the other value directly.
        if (!StringUtils.isEmpty(config.forumId)) {
            val forumId = kotlin.jvm.internal.n_2.toIntOrZero(config.forumId)
            config.forumStatus =
                if (ForumManager.ForumManagerHolder.instance.getForum(forumId) != null) 16 else 1
        } else {
            config.forumStatus = 1
        }
    }
}
