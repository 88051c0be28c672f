package com.syledor.tapatalkpro.link;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;

import app.follow2.AppUtils;
import rx.Emitter;
import rx.Observable;

/**
 * Loads the web link of a topic for sharing: the forum's own answer to get_url_by_id when it
 * supports it (UrlByIdLoader), else a link built for the forum software (TopicUrlBuilder).
 */
public final class LinkLoader {
    public final Context context;
    public final ForumStatus forumStatus;

    public LinkLoader(Context context, ForumStatus forumStatus) {
        this.context = context;
        this.forumStatus = forumStatus;
    }

    public final Observable<String> loadShareLink(Topic topic) {
        return Observable.create(new UrlByIdLoader(this, "topic", topic.getId()), Emitter.BackpressureMode.BUFFER)
                .map(new TopicUrlBuilder(this, forumStatus.getUrl(), topic));
    }

    /**
     * The topic's address on the forum's web pages, in the form its software uses, e.g.
     * "showthread.php?t=7" on vBulletin or "viewtopic.php?f=3&t=7" on phpBB.
     */
    public final String buildTopicUrl(String baseUrl, String topicId, String title, String forumId, boolean announcement) {
        String base = baseUrl == null ? "" : baseUrl;
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        if (forumStatus.isIdToRedirect()) {
            return AppUtils.buildRedirectUrl(forumStatus) + "?tid=" + topicId;
        }
        if (forumStatus.isVB3() || forumStatus.isVB4()) {
            return base + "showthread.php?t=" + topicId;
        }
        if (forumStatus.isXF()) {
            return base + "index.php?threads/" + topicId + "/";
        }
        if (forumStatus.isIP()) {
            return base + "index.php?/topic/" + topicId + "-" + LinkHelper.encodeUrl(title == null ? "" : title).replaceAll("%20", "-").replaceAll("%2F", "-");
        }
        if (forumStatus.isSMF1() || forumStatus.isSMF2()) {
            return base + "index.php?topic=" + topicId;
        }
        if (forumStatus.isBB()) {
            return announcement ? base + "viewtopic.php?t=" + topicId : base + "viewtopic.php?f=" + forumId + "&t=" + topicId;
        }
        if (forumStatus.isMB()) {
            return base + "showthread.php?tid=" + topicId;
        }
        if (forumStatus.isPBS()) {
            return base + "thread/" + topicId + "/" + (title == null ? "" : title);
        }
        if (forumStatus.isKN4()) {
            return base + "topic/" + topicId;
        }
        if (forumStatus.isYUKU()) {
            return base + "topic/" + topicId;
        }
        return base;
    }
}
