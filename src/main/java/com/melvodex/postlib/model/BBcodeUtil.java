package com.melvodex.postlib.model;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a post's BBCode into the elements a post row shows: plain text ("TEXT"), images
 * ("IMAGE"), quotes ("QUOTE", value = quoted text, name = quoted author), spoilers ("SPOILER") and
 * code ("CODE"); a YouTube link becomes an image of its thumbnail ("IMAGELINK").
 */
public class BBcodeUtil {
    private static final Pattern BLOCK = Pattern.compile(
            "(?is)\\[(img|quote|spoiler|code)(?:=\"?([^\\]\"]*)\"?)?\\](.*?)\\[/\\1\\]");
    private static final Pattern YOUTUBE = Pattern.compile(
            "(?i)\\[url(?:=[^\\]]*)?\\]\\s*(?:https?://)?(?:www\\.)?(?:youtube\\.com/watch\\?v=|youtu\\.be/)([\\w-]+)[^\\[]*\\[/url\\]");

    public final Context context;

    public BBcodeUtil(Context context) {
        this.context = context;
    }

    /** One piece of a post. */
    public static class BBElement {
        public String type = "TEXT";
        public String value = "";
        public String name = "";
        public String description = "";
        public String youtubeThumbnail = "";

        public String getName() {
            return name;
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

    /** Something found in the text at a position; OrderComparator sorts by it. */
    public static class OrderedItem {
        public int position;
    }

    /** A YouTube [URL] becomes an [IMG] of its thumbnail; other text is unchanged. */
    public static String dealWithYoutubeBBCode(String content) {
        return YOUTUBE.matcher(content).replaceAll("[IMG]http://img.youtube.com/vi/$1/0.jpg[/IMG]");
    }

    public ArrayList<BBElement> process(String content, ForumStatus forumStatus, boolean smilies, boolean bbcode,
                                        boolean preview, int depth, Object post) {
        return process(content, forumStatus, smilies, bbcode, preview, depth, post, false);
    }

    public ArrayList<BBElement> process(String content, ForumStatus forumStatus, boolean smilies, boolean bbcode,
                                        boolean preview, int depth, Object post, boolean html) {
        ArrayList<BBElement> elements = new ArrayList<>();
        if (content == null) {
            return elements;
        }
        Matcher m = BLOCK.matcher(content);
        int last = 0;
        while (m.find()) {
            addText(elements, content.substring(last, m.start()));
            BBElement element = new BBElement();
            element.type = m.group(1).toUpperCase();
            element.name = m.group(2) == null ? "" : m.group(2);
            element.value = m.group(3).trim();
            elements.add(element);
            last = m.end();
        }
        addText(elements, content.substring(last));
        return elements;
    }

    private static void addText(ArrayList<BBElement> elements, String text) {
        if (text.trim().isEmpty()) {
            return;
        }
        BBElement element = new BBElement();
        element.value = text.trim();
        elements.add(element);
    }
}
