/*
 * Maps a by-URL id lookup onto the shared LinkInfo. Result type 2 becomes post route 259 with
 * topic and post ids, 1 becomes topic route 258 with the topic id, and 0 becomes route 257 with a
 * sytaria id. Any other type leaves params untouched, and the same LinkInfo instance is returned.
 */
package com.syledor.tapatalkpro.link;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.postlib.model.Topic;

import deeplink.LinkInfo;

import rx.functions.Func1;

public final class TopicIdResolver implements Func1<Object, LinkInfo> {
    private final LinkInfo linkInfo;

    public TopicIdResolver(LinkInfo linkInfo) {
        this.linkInfo = linkInfo;
    }

    @Override
    public LinkInfo call(Object idLookupResultObject) {

        LinkSession.LinkResult idLookupResult = (LinkSession.LinkResult) idLookupResultObject;
        // 2: 帖子, 1: 主题, 0: 子版块
        if (idLookupResult.type == 2) {
            // A null topic is replaced by an empty Topic, so the ids come from its defaults
            // instead of throwing.
            Topic topic = idLookupResult.topic == null ? new Topic() : idLookupResult.topic;
            linkInfo.params.type = 259;
            linkInfo.params.topicId = topic.getId();
            linkInfo.params.postId = topic.getPostId();
        } else if (idLookupResult.type == 1) {
            Topic topic = idLookupResult.topic == null ? new Topic() : idLookupResult.topic;
            linkInfo.params.type = 258;
            linkInfo.params.topicId = topic.getId();
        } else if (idLookupResult.type == 0) {
            Sytaria sytaria = idLookupResult.sytaria == null ? new Sytaria() : idLookupResult.sytaria;
            linkInfo.params.type = 257;
            // The sytaria id goes into forumId, which LinkRouter's 257 branch sends as sytaria_id.
            linkInfo.params.forumId = sytaria.getSytariaId();
        }
        return linkInfo;
    }
}
