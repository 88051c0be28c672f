/*
 * process scans a post with the single BLOCK pattern. Text between matches becomes TEXT elements
 * through addText, and each match becomes an IMAGE, QUOTE, SPOILER or URL element depending on
 * which group matched. For a quote, quoteEnd finds the close tag that balances nested quotes, and
 * the scan resumes after it. dealWithYoutubeBBCode is a separate static pass that rewrites YouTube
 * url tags as image tags.
 */
package com.melvodex.postlib.model;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cuts a post's BBCode into the parts a post view shows one under the other: text (as simple
 * HTML), images, quotes, spoilers and links that stand alone on their line (a link card). Quotes
 * and spoilers keep their inner BBCode as value, so the view can cut them again.
 */
public class BBcodeUtil {

    /**
     * Stored in BBElement.type and compared with equals, as isQuote does, so these exact strings
     * are the contract between the cutter and the view.
     */
    public static final String TEXT = "TEXT";
    public static final String IMAGE = "IMAGE";
    public static final String QUOTE = "QUOTE";
    public static final String SPOILER = "SPOILER";
    public static final String URL = "URL";

    /** [url=link]text[/url] (groups 1, 2) or a bare link (group 3). */
    public final Pattern linkPattern = Pattern.compile("(?i)\\[url=([^\\]]+)\\](.*?)\\[/url\\]|(https?://[^\\s\\[\\]<>\"']+)");
    /** Links that become video cards. */
    public final Pattern ucDomainPattern = Pattern.compile("(?i)(youtube\\.com|youtu\\.be|vimeo\\.com|dailymotion\\.com)");

    /**
     * Groups: 1 image url, 2 quote name, 3 quote body, 4 spoiler name, 5 spoiler body, 6 url=
     * target, 7 url tag text, 8 bare link. The link alternatives match only when the link fills
     * its line apart from spaces and tabs, and a [url] whose text starts with [img is left to the
     * text. Because of (?s), quote and spoiler bodies may span lines, but group 7 cannot.
     */
    private static final Pattern BLOCK = Pattern.compile(
            "(?is)\\[img[^\\]]*\\](.*?)\\[/img\\]|\\[quote(?:=([^\\]]*))?\\](.*?)\\[/quote\\]|\\[spoiler(?:=([^\\]]*))?\\](.*?)\\[/spoiler\\]"
                    + "|(?m:^)[ \\t]*(?:\\[url(?:=([^\\]\\n]*))?\\](?!\\[img)((?:(?!\\[/url\\])[^\\n])*)\\[/url\\]|(https?://[^\\s\\[\\]<>\"']+))[ \\t]*(?m:$)");
    private static final Pattern YOUTUBE = Pattern.compile(
            "(?i)\\[url\\]\\s*https?://(?:www\\.|m\\.)?(?:youtube\\.com/watch\\?(?:[^\\s\\[]*&)?v=|youtu\\.be/)([\\w-]+)[^\\[]*\\[/url\\]");
    /**
     * Matches opening tags (with or without =name) and closing tags alike, so quoteEnd can count
     * nesting depth.
     */
    private static final Pattern QUOTE_TAG = Pattern.compile("(?i)\\[quote(?:=[^\\]]*)?\\]|\\[/quote\\]");

    private final Context context;

    public BBcodeUtil(Context context) {
        this.context = context;
    }

    /** One part of a post. */
    public static class BBElement implements Serializable {
        /**
         * The meaning of value depends on type: HTML for TEXT, the image address for IMAGE, inner
         * BBCode for QUOTE and SPOILER, and the link target for URL. description is filled only
         * for [url=target]text[/url] links.
         */
        public String type = TEXT;
        public String value = "";
        public String description = "";
        public String youtubeThumbnail;
        /**
         * The =argument of a quote or spoiler tag; it is null when the tag has none.
         */
        private String name;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }

        public boolean isQuote() {
            return QUOTE.equals(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value, ForumStatus forumStatus) {
            this.value = value;
        }

        public void setYoutubeThumbnail(String youtubeThumbnail) {
            this.youtubeThumbnail = youtubeThumbnail;
        }
    }

    /** A found piece and where it stood, to keep pieces in text order. */
    public static class OrderedItem {
        public int position;
    }

    /** A youtube link becomes the video's thumbnail image. */
    public static String dealWithYoutubeBBCode(String content) {
        Matcher m = YOUTUBE.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // quoteReplacement makes a $ or \ in the built string literal rather than a group
            // reference. Text outside the matches is copied unchanged by appendReplacement and
            // appendTail.
            m.appendReplacement(sb, Matcher.quoteReplacement("[IMG]http://img.youtube.com/vi/" + m.group(1) + "/0.jpg[/IMG]"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public List<BBElement> process(String content, ForumStatus forumStatus, boolean smilies, boolean bbcode,
                                   boolean preview, int depth, Object post) {
        List<BBElement> elements = new ArrayList<>();
        // A null post gives an empty list. With bbcode off, the whole post becomes at most one
        // escaped TEXT element.
        if (content == null) return elements;
        if (!bbcode) {
            addText(elements, content, false);
            return elements;
        }
        Matcher m = BLOCK.matcher(content);
        int last = 0;
        // find(last) resets the matcher and searches from last, so when a quote is extended past
        // the pattern's own lazy end, scanning resumes after the real close tag instead of inside
        // the quote.
        while (m.find(last)) {
            addText(elements, content.substring(last, m.start()), true);
            BBElement element = new BBElement();
            int end = m.end();
            if (m.group(1) != null) {
                element.type = IMAGE;
                element.value = m.group(1).trim();
            } else if (m.group(3) != null) {
                // The lazy body stops at the first [/quote]. For
                // "[quote]a[quote]b[/quote]c[/quote]", group 3 is "a[quote]b"; quoteEnd counts
                // depth 2, then 1, then 0 and returns the last close, so value becomes
                // "a[quote]b[/quote]c".
                int close = quoteEnd(content, m.start(3));
                if (close >= 0) end = close + "[/quote]".length();
                element.type = QUOTE;
                element.name = m.group(2);
                // close is -1 when the openings inside outnumber the closes. For example,
                // "[quote]a[quote]b[/quote]" keeps the lazy body "a[quote]b", and end stays at the
                // match end.
                element.value = close >= 0 ? content.substring(m.start(3), close) : m.group(3);
            } else if (m.group(5) != null) {
                element.type = SPOILER;
                element.name = m.group(4);
                element.value = m.group(5);
            } else {
                element.type = URL;
                // For "[url=L]Site[/url]" the value is L and the description is Site. For "[url] L
                // [/url]" the value is L trimmed from group 7 and the description is empty. A bare
                // link is used as it stands.
                element.value = m.group(8) != null ? m.group(8) : m.group(6) != null ? m.group(6).trim() : m.group(7).trim();
                element.description = m.group(6) != null ? m.group(7) : "";
            }
            elements.add(element);
            last = end;
        }
        // Text after the last match, or the whole post when nothing matched.
        addText(elements, content.substring(last), true);
        return elements;
    }

    public List<BBElement> process(String content, ForumStatus forumStatus, boolean smilies, boolean bbcode,
                                   boolean preview, int depth, Object post, boolean blog) {
        return process(content, forumStatus, smilies, bbcode, preview, depth, post);
    }

    private static void addText(List<BBElement> elements, String text, boolean bbcode) {
        // Blank pieces, such as the whitespace between two images, produce no element.
        if (text.trim().isEmpty()) return;
        BBElement element = new BBElement();
        element.type = TEXT;
        element.value = bbcode ? toHtml(text.trim()) : escape(text.trim()).replace("\n", "<br/>");
        elements.add(element);
    }

    /** Start of the [/quote] closing the quote whose content starts at from, counting nested quotes, or -1. */
    private static int quoteEnd(String content, int from) {
        Matcher t = QUOTE_TAG.matcher(content);
        t.region(from, content.length());
        int depth = 1;
        while (t.find()) {
            // charAt(1) is '/' only for a close tag, whatever the letter case. Depth starts at 1
            // for the quote already opened before from.
            depth += t.group().charAt(1) == '/' ? -1 : 1;
            if (depth == 0) return t.start();
        }
        return -1;
    }

    private static String escape(String text) {
        // & is replaced first so the entities added by the later replacements are not escaped
        // again.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The inline tags as HTML: bold, italic, underline, strike, links, colours, line breaks. */
    private static String toHtml(String text) {
        // Bold and similar tags keep their letter case, so "[B]" becomes "<B>". url= runs before
        // plain [url] so that its text is not read as a link. Size, font and alignment tags are
        // dropped but their text stays. For example, "[b]hi[/b]\nx" gives "<b>hi</b><br/>x".
        return text
                .replaceAll("(?is)\\[(/?)(b|i|u|s)\\]", "<$1$2>")
                .replaceAll("(?is)\\[url=([^\\]]+)\\](.*?)\\[/url\\]", "<a href=\"$1\">$2</a>")
                .replaceAll("(?is)\\[url\\](.*?)\\[/url\\]", "<a href=\"$1\">$1</a>")
                .replaceAll("(?is)\\[color=([^\\]]+)\\](.*?)\\[/color\\]", "<font color=\"$1\">$2</font>")
                .replaceAll("(?is)\\[/?(size|font|align|center|left|right|indent)[^\\]]*\\]", "")
                .replace("\n", "<br/>");
    }
}
