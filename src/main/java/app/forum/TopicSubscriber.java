/*
 * Subscribes a user to forum topics and reports the subscriptions to a logging endpoint. A disk
 * cache records the topic ids already reported under the key "forumId|userId". subscribe handles
 * one topic: it reads any stored mute state, starts the report with the matching push flag, then
 * saves the topic locally. syncSubscribeTopics drops ids the cache already lists and sends the
 * rest in one request. Its callback adds them to the cache so later calls skip them. The pending
 * ids are held in the shared item field between the request and its callback.
 */
package app.forum;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.SubscribeTopic;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.base.network.engine.ParsedResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import store.AccountOrderStore;
import app.util.StringUtils;

public final class TopicSubscriber {
    public final Context context;
    public final ForumStatus forumStatus;
    /**
     * Topic ids chosen for the current report; the request callback reads this field to update the
     * cache.
     */
    public ArrayList<String> item = new ArrayList();

    public interface SubscribeListener {
    }

    public TopicSubscriber(Context context, ForumStatus forumStatus) {
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext != null ? applicationContext : context;
        this.forumStatus = forumStatus;
    }

    public final void subscribe(int forumId, String userId, String topicId) {
        // A forum id of 0 makes the call a no-op, both here and in syncSubscribeTopics.
        if (forumId == 0) {
            return;
        }

        ArrayList topicIds = android.support.v4.media.session.f_2.listOf(topicId);
        SubscribeTopic topic;
        Object storedTopic = TkForumDaoCore.getSubscribeTopicService().fetchTopic(forumId + "", topicId);
        topic = new SubscribeTopic();
        topic.setTopicId(topicId);

        boolean push = true;
        // A stored topic that is muted is reported with push 0 and keeps its mute flag. A new or
        // unmuted topic is reported with push 1.
        if (storedTopic != null) {
            topic.setMuteStatus(((SubscribeTopic) storedTopic).getMuteStatus());
            if (((SubscribeTopic) storedTopic).getMuteStatus()) {
                push = false;
            }
        }

        // Reported through the manual channel. The local save below does not depend on the
        // report's outcome.
        syncSubscribeTopics(forumId, userId, topicIds, push ? 1 : 0, "manual");
        topic.setMelvodexForumId(forumId + "");
        forumStatus.melvodexForum.subscribeTopicToDB(topic);
    }

    public final void syncSubscribeTopics(int forumId, String userId, ArrayList<String> topicIds, Integer pushStatus, String channel) {
        if (forumId == 0) {
            return;
        }
        // item is cleared here, then either filled from topicIds or replaced by topicIds itself.
        item.clear();
        String cachePath = AccountOrderStore.getCacheDir(context);
        File dir = new File(cachePath);
        // The cache directory is created if missing, so the save in the callback has a directory
        // to write into.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final String cache = android.support.v4.media.b_2.c(cachePath, "subscribeTopic.cache");
        Object cachedData = AccountOrderStore.load(cache); // try from cache
        // skip topic ids that were already synced
        if (cachedData != null) {
            HashMap data = (HashMap) cachedData;
            // Example: if the entry "7|u1" holds [10, 11] and topicIds is [11, 12], only 12 is
            // added to item. A missing or empty entry sends every requested id.
            if (data.containsKey(forumId + "|" + userId)) {
                ArrayList temp = (ArrayList) data.get(forumId + "|" + userId);
                if (temp.size() > 0) {
                    for (int i = 0; i < topicIds.size(); i++) {
                        if (!temp.contains(topicIds.get(i))) {
                            item.add(topicIds.get(i));
                        }
                    }
                } else {
                    item = topicIds;
                }
            } else {
                item = topicIds;
            }
        } else {
            item = topicIds;
        }

        final int uid = forumId;
        final String stringUid = userId;
        String stringTids = StringUtils.join(item);
        // If every id was already reported, no request is made and the cache is left unchanged.
        if (StringUtils.isEmpty(stringTids)) {
            return;
        }
        Boolean singleSub;
        if (item.size() <= 1) {
            singleSub = true;
        } else {
            singleSub = false;
        }

        String createUrl = "https://search-log.melvodex.com/api/user/log/sub_topic?fid=" + uid + "&uid=" + userId;
        String url;
        // One id is sent as tid with the channel and an optional push, e.g.
        // fid=7&uid=u1&tid=12&channel=manual&push=1. Several ids are sent as tids, without channel
        // or push.
        if (singleSub) {
            url = createUrl + "&tid=" + stringTids + "&channel=" + channel;
            if (pushStatus != null) {
                url = url + "&push=" + pushStatus;
            }
        } else {
            url = createUrl + "&tids=" + stringTids;
        }

        UrlRequester.request(context, EngineUrlBuilder.buildUrl(context, url, true, true, true),
                new UrlRequester.EngineResultCallback() {
                    @Override
                    public void onResult(ParsedResponse parsedResponse) {
                        // The cache is updated whatever the response, since parsedResponse is not
                        // checked. The sent ids are appended to the existing entry, or stored as a
                        // new entry in the loaded or a fresh map. The map is then written back,
                        // and any error here is swallowed.
                        try {
                            HashMap map = (HashMap) cachedData;
                            if (map != null) {
                                ArrayList list = (ArrayList) map.get(uid + "|" + stringUid);
                                if (list != null) {
                                    list.addAll(item);
                                } else {
                                    map.put(uid + "|" + stringUid, item);
                                }
                            } else {
                                map = new HashMap();
                                map.put(uid + "|" + stringUid, item);
                            }
                            AccountOrderStore.save(map, cache);
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
