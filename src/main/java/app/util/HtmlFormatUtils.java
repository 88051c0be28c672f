package app.util;

import android.text.Html;

/**
 * Prepares forum text for Html.fromHtml and for plain-text places: line breaks made uniform and
 * turned into &lt;br&gt;, surplus blank lines and breaks at the ends removed, entities decoded.
 */
public final class HtmlFormatUtils {

    /** The text with HTML entities decoded. */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        return Html.fromHtml(text).toString();
    }

    /** The text without markup: HTML tags and bracket codes removed, entities decoded, trimmed. */
    public static String toPlainText(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("\\[/?[a-zA-Z*][^\\]]*\\]", "");
        return Html.fromHtml(text.replace("\n", "<br>")).toString().trim();
    }

    /** \r\n and \r become \n, and runs of three or more line breaks become two. */
    public static String normalize(String content) {
        if (content == null) {
            return "";
        }
        return content.replace("\r\n", "\n").replace('\r', '\n').replaceAll("\n{3,}", "\n\n");
    }

    public static String cleanHtml(String content) {
        return normalize(content);
    }

    /** Line breaks as &lt;br /&gt;, which every forum version's text needs before HTML parsing. */
    public static String adaptToVersion(String content, String version) {
        if (content == null) {
            return "";
        }
        return content.replace("\n", "<br />");
    }

    public static String convertForVersion(String content, String version) {
        return adaptToVersion(content, version);
    }

    /** Whitespace and &lt;br&gt; tags at both ends removed. */
    public static String cleanUp(String content) {
        if (content == null) {
            return "";
        }
        return content.replaceAll("^(\\s|<br\\s*/?>)+", "").replaceAll("(\\s|<br\\s*/?>)+$", "");
    }

    public static String trimHtml(String content) {
        return cleanUp(content);
    }
}
