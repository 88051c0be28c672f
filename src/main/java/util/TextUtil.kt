package util

import app.util.HtmlFormatUtils

/** Text helpers for the short previews of messages. */
object TextUtil {

    /** The text with every match of the regular expression replaced. */
    @JvmStatic
    fun replaceMatches(text: String, regex: String, replacement: String): String =
        text.replace(Regex(regex), replacement)

    /** The preview form of a text: uniform line breaks, no runs of blank lines. */
    @JvmStatic
    fun formatText(text: String): String = HtmlFormatUtils.normalize(text)
}
