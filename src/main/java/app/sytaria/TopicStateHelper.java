/*
 * Sends thread and subscription requests through the engine inherited from ForumRequest and
 * handles their responses. Subscribe and unsubscribe set the topic's local flag before the request
 * goes out. Every response is checked for is_login_mod, with TRUE passed as the fallback. A true
 * value shows a mark-read toast for mark_topic_read or get_thread responses, and a false value
 * opens the login-mod dialog with this helper.
 */
package app.sytaria;

import android.app.Activity;
import android.widget.Toast;

import app.forum.actions2.AlertDialogs;
import app.social.ForumRequest;
import app.util.ResponseMap;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.HashMap;

public final class TopicStateHelper extends ForumRequest {

    public TopicStateHelper(ForumStatus forumStatus, Activity activity) {
        super(activity, forumStatus);
    }

    public final void loadThreadPage(int page, String topicId) {
        ArrayList list = android.support.v4.media.session.f_2.listOf(topicId);
        // Past the tenth position, request the ten entries before it up to one past it
        int validatePage = 0;
        int endPage = page;
        // Example: page 25 sends 15 and 26. A page of 10 or below sends 0 and the page itself, so
        // page 7 sends 0 and 7.
        if (page > 10) {
            validatePage = page - 10;
            endPage = page + 1;
        }
        list.add(validatePage);
        list.add(endPage);
        // The trailing true is added only for forums that support BBCode.
        if (forumStatus.isSupportBBCode()) {
            list.add(true);
        }
        engine.sendAsyncList("get_thread", list);
        kotlin.reflect.q_2.postModerationEvent("com.syledor.tapatalkpro.activity|moderate_update", topicId);
    }

    public final void subscribeTopic(Topic topic) {
        ArrayList params = new ArrayList();
        params.add(topic.getId());

        // The local flag changes before the request is sent. unsubscribeTopic does the same with
        // false.
        topic.setSubscribe(true);
        engine.sendAsyncList("subscribe_topic", params);

        forumStatus.melvodexForum.unSubscribeTopic(topic.getId());
        int menuPosition = SlidingMenuActivity.menuPosition;
    }

    public final void unsubscribeTopic(Topic topic) {
        ArrayList params = new ArrayList();
        params.add(topic.getId());

        topic.setSubscribe(false);
        engine.sendAsyncList("unsubscribe_topic", params);

        int menuPosition = SlidingMenuActivity.menuPosition;
    }

    @Override
    public final void onResult(EngineResponse response) {
        HashMap map = (HashMap) response.getResponse();
        boolean isLoginMod = (new ResponseMap(map)).getBooleanOr(Boolean.TRUE, "is_login_mod");
        Activity activity = this.activity;
        if (isLoginMod) {
            if ("mark_topic_read".equals(response.getMethod()) || "get_thread".equals(response.getMethod())) {
                Toast.makeText(activity, activity.getString(R.string.mark_read_topic_message), Toast.LENGTH_SHORT).show();
            }

        } else {
            AlertDialogs.createLoginModDialog(activity, forumStatus, this).show();
        }

    }

    /**
     * Same as the other constructor with the parameters swapped. Both pass the activity first to
     * ForumRequest.
     */
    public TopicStateHelper(Activity activity, ForumStatus forumStatus) {
        super(activity, forumStatus);
    }
}
