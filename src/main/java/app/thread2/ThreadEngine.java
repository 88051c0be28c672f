package app.thread2;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.PostData;
import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.activity.forum.newtopic.NewTopicThreadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.topic.TopicParser;
import rx.Emitter;
import rx.Observable;

/**
 * Loads the pages of one forum's threads: a page of posts (get_thread), the page of the first
 * unread post (get_thread_by_unread), an announcement, and deletes posts. Each response becomes a
 * Topic carrying the posts of that page.
 */
public final class ThreadEngine {

    /** Told the loaded topic, or that loading failed. */
    public interface ThreadCallback {
        void onCancel();

        void onTitleUpdate(Topic topic);
    }

    public final Context context;
    public final ForumStatus forumStatus;
    /** The "position" of the last thread answer parsed: where the asked-for post is (1-based). */
    public volatile int lastPosition;

    public ThreadEngine(Context context, ForumStatus forumStatus) {
        this.context = context;
        this.forumStatus = forumStatus;
    }

    /** The page of posts that holds the post at this offset (10 posts a page). */
    public Observable<Topic> getThreadPage(String topicId, int offset) {
        return Observable.create(new GetThreadPageAction(this, topicId, offset), Emitter.BackpressureMode.BUFFER)
                .flatMap(new ThreadPageMapper(this));
    }

    /** Like getThreadPage, for a reload of a page already shown. */
    public Observable<Topic> reloadThreadPage(String topicId, int offset) {
        return Observable.create(new GetThreadPageAction(this, topicId, offset), Emitter.BackpressureMode.BUFFER)
                .flatMap(new ThreadPageFlaggedMapper(this));
    }

    /** The page of the first unread post; lastPosition tells its position. */
    public Observable<Topic> getUnreadThread(String topicId) {
        return Observable.create(new GetUnreadThreadAction(this, topicId), Emitter.BackpressureMode.BUFFER)
                .flatMap(new ThreadUnreadMapper(this));
    }

    /** The page of the post with this id (get_thread_by_post); lastPosition tells its position. */
    public Observable<Topic> getThreadByPost(String postId) {
        return Observable.create((Emitter<EngineResponse> emitter) -> {
            LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
            params.put("postId", postId);
            params.put("perPage", 10);
            if (forumStatus.isSupportBBCode()) {
                params.put("returnHtml", true);
            }
            new MelvodexEngine(new UnreadEngineEmitterCallback(emitter), forumStatus, context, null)
                    .sendAsync("get_thread_by_post", params, MelvodexEngine.PluginType.JSON);
        }, Emitter.BackpressureMode.BUFFER).flatMap(new ThreadUnreadMapper(this));
    }

    public Observable<Topic> getAnnouncement(String key) {
        return Observable.create(new GetAnnouncementAction(this, key), Emitter.BackpressureMode.BUFFER)
                .flatMap(new ThreadPageMapper(this));
    }

    /** One m_delete_post per post; emits each EngineResponse. */
    public Observable<EngineResponse> deletePosts(ArrayList<PostData> posts, int mode, String reason) {
        return Observable.create(new DeletePostsAction(this, posts, mode, reason), Emitter.BackpressureMode.BUFFER);
    }

    /** Loads the first page of a topic and tells the callback the topic. */
    public void loadTopic(String topicId, ThreadCallback callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("topicId", topicId);
        params.put("page", 1);
        params.put("perPage", 10);
        new MelvodexEngine(new GetThreadCallback(this, callback), forumStatus, context, null)
                .sendAsync("get_thread", params, MelvodexEngine.PluginType.JSON);
    }

    /** The topic of a thread response, or null when the call failed or the answer is no topic. */
    public static Topic parse(ThreadEngine engine, EngineResponse response) {
        if (response == null || !response.isSuccess() || !(response.getResponse() instanceof HashMap)) {
            return null;
        }
        HashMap map = (HashMap) response.getResponse();
        Object position = map.get("position");
        engine.lastPosition = position instanceof Number ? ((Number) position).intValue() : 0;
        return TopicParser.parseTopic(engine.context, engine.forumStatus, map);
    }

    /**
     * Emits the topic of a thread response and completes, or emits the server's message as an
     * error. reload is true for a page that is shown again; the topic is the same.
     */
    public static void emitResponse(ThreadEngine engine, EngineResponse response, Emitter emitter, boolean reload) {
        Topic topic;
        try {
            topic = parse(engine, response);
        } catch (Exception e) {
            emitter.onError(e);
            return;
        }
        if (topic == null) {
            emitter.onError(new ThreadException(response == null ? "" : response.getErrorMessage()));
            return;
        }
        emitter.onNext(topic);
        emitter.onCompleted();
    }

    /** Tells the callback the topic of a thread response (method names the call), or onCancel. */
    public static void handleResult(ThreadEngine engine, EngineResponse response, String method, ThreadCallback callback) {
        Topic topic = null;
        try {
            topic = parse(engine, response);
        } catch (Exception ignored) {
        }
        if (callback == null) {
            return;
        }
        if (topic == null) {
            callback.onCancel();
        } else {
            if (callback instanceof NewTopicThreadCallback) {
                ((NewTopicThreadCallback) callback).position = engine.lastPosition;
            }
            callback.onTitleUpdate(topic);
        }
    }

    /** A failed thread call; the message is the server's result_text. */
    public static final class ThreadException extends RuntimeException {
        public ThreadException(String message) {
            super(message);
        }
    }
}
