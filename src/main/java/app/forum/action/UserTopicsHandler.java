/*
 * Turns engine responses for a user's topics and a user's reply posts into TopicPage objects for
 * the listener. The constructor creates an engine that reports back to this handler for the given
 * forum, with no converter. onResult treats get_user_topic and get_user_reply_post the same way,
 * parsing each list entry into a Topic, and ignores other methods.
 */
package app.forum.action;

import android.app.Activity;
import android.content.Context;

import app.ads.TopicPage;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.HashMap;

public final class UserTopicsHandler implements EngineCallback {
    public final MelvodexEngine engine;
    public final Context context;
    public final ForumStatus forumStatus;
    public TopicListListener listener;

    public UserTopicsHandler(Activity activity, ForumStatus forumStatus) {
        Context applicationContext = activity.getApplicationContext();
        this.context = applicationContext != null ? applicationContext : activity;
        this.forumStatus = forumStatus;
        this.engine = new MelvodexEngine(this, forumStatus, context, null);
    }

    @Override
    public void setHandled(boolean b) {

    }

    @Override
    public boolean isHandled() {
        // The handler never records being handled: setHandled does nothing and this returns false
        // every time.
        return false;
    }

    @Override
    public void onResult(EngineResponse result) {
        String method = result.getMethod();

        String METHOD_USER_TOPIC = "get_user_topic";
        String METHOD_USER_POST  = "get_user_reply_post";

        if (method.equals(METHOD_USER_TOPIC)) {
            ArrayList<Topic> topics = new ArrayList<>();
            TopicPage pageBean = new TopicPage();
            // hasMore mirrors isSuccess, so any successful response claims more pages and a failed
            // one claims none.
            boolean mHasMore = result.isSuccess();
            pageBean.hasMore = mHasMore;
            // A response that is not an Object[] leaves topics empty but still delivers a page;
            // each entry must be a HashMap.
            if (result.getResponse(true) instanceof Object[]) {
                Object[] list = (Object[]) result.getResponse(true);
                for (int i = 0; i < list.length; i++) {
                    Topic topic = kotlin.reflect.q_2.parseTopic((HashMap) list[i], context);
                    topics.add(topic);
                }
            }
            pageBean.topics = topics;
            // listener must be set before a matching response arrives, since it is called without
            // a null check.
            listener.onTopicsLoaded(pageBean);
        } else if (method.equals(METHOD_USER_POST)) {
            ArrayList<Topic> topics = new ArrayList<>();
            TopicPage pageBean = new TopicPage();
            boolean mHasMore = result.isSuccess();
            pageBean.hasMore = mHasMore;
            if (result.getResponse(true) instanceof Object[]) {
                Object[] list = (Object[]) result.getResponse(true);
                for (int i = 0; i < list.length; i++) {
                    // re_use topic callback
                    Topic topic = kotlin.reflect.q_2.parseTopic((HashMap) list[i], context);
                    topics.add(topic);
                }
            }
            pageBean.topics = topics;
            listener.onTopicsLoaded(pageBean);
        }
    }

    public interface TopicListListener {
        void onTopicsLoaded(TopicPage page);
    }
}
