package com.syledor.tapatalkpro.bean;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.io.Serializable;

import app.ads.InterestTagCache;

/**
 * A topic tag the user can follow in the feed. Two tags are the same when their tag is.
 */
public class InterestTag implements Serializable {

    private String tag;
    private String tagDisplay;
    private String imgUrl;
    private boolean showInFeed = true;

    /** A tag of the given name, shown under that name. */
    public static InterestTag getTag(String name) {
        InterestTag tag = new InterestTag();
        tag.tag = name;
        tag.tagDisplay = name;
        return tag;
    }

    /** A tag from the API's JSON ({tag, tag_display, img_url}); null for none. */
    public static InterestTag getTag(JSONObject json) {
        if (json == null) return null;
        InterestTag tag = new InterestTag();
        tag.tag = json.optString("tag");
        tag.tagDisplay = json.optString("tag_display", tag.tag);
        tag.imgUrl = json.optString("img_url");
        return tag;
    }

    /** The user's cached tag of that name, or a new one. */
    public static InterestTag getTag(Context context, String name) {
        InterestTagCache.loadTags(context instanceof Activity ? (Activity) context : null);
        if (InterestTagCache.cachedTags != null) {
            for (InterestTag cached : InterestTagCache.cachedTags) {
                if (cached.getTag() != null && cached.getTag().equalsIgnoreCase(name)) return cached;
            }
        }
        return getTag(name);
    }

    public String getTag() {
        return tag;
    }

    public String getTagDisplay() {
        return tagDisplay;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isShowInFeed() {
        return showInFeed;
    }

    public void setIsShowInFeed(boolean showInFeed) {
        this.showInFeed = showInFeed;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InterestTag && tag != null && tag.equals(((InterestTag) o).tag);
    }

    @Override
    public int hashCode() {
        return tag == null ? 0 : tag.hashCode();
    }
}
