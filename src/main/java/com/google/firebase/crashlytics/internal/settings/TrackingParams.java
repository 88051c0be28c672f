package com.google.firebase.crashlytics.internal.settings;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.piwik.sdk.QueryParams;

import app.forum.ForumManager;
import app.forum.model.ExpandableGroup;

/**
 * The parameters of one tracking hit, by query key; made with a context, the source of the forum
 * groups that the new-topic forum picker lists.
 */
public class TrackingParams {

    public final Map<String, String> values = new LinkedHashMap<>();

    public Context context;

    public TrackingParams() {
    }

    public TrackingParams(Context context) {
        this.context = context;
    }

    /**
     * The followed forums, one group each, with the subforums a topic can be posted in (sub-only
     * and link subforums left out) from the cache; a lite-mode forum has none.
     */
    public List<ExpandableGroup<Object>> loadForumGroups() {
        ArrayList<ExpandableGroup<Object>> groups = new ArrayList<>();
        for (MelvodexForum forum : ForumManager.Holder.INSTANCE.getForumList(context)) {
            ExpandableGroup<Object> group = new ExpandableGroup<>();
            group.forum = forum;
            group.forumName = forum.getName();
            if (!forum.isLiteMode()) {
                group.getItems().addAll(TkForumDaoCore.getSytariaDao().fetchNotSubonlyAndNotLinkData(String.valueOf(forum.getId())));
            }
            groups.add(group);
        }
        return groups;
    }

    /** Sets a custom parameter, e.g. "melvodex_locale". */
    public synchronized TrackingParams set(String key, String value) {
        values.put(key, value);
        return this;
    }

    /** Sets a tracking parameter. */
    public synchronized TrackingParams set(QueryParams key, String value) {
        return set(key.toString(), value);
    }

    public synchronized String get(QueryParams key) {
        return values.get(key.toString());
    }
}
