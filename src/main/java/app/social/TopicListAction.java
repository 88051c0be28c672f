/*
 * Action context for topic-list requests, built from a sliding-menu activity's application context
 * and a forum status. The nested result carries a page of topics with its count, search id and
 * status fields. ParsedResponseAction also fills fields it inherits from RequestParams.
 */
package app.social;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.ActionContext;
import com.melvodex.postlib.model.Topic;

import java.util.List;

public final class TopicListAction extends ActionContext {

    public TopicListAction(SlidingMenuActivity activity, ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
        this.context = activity.getApplicationContext();
    }

    public static final class TopicListResult extends ActionContext.RequestParams {
        public int totalCount;
        public List<Topic> topics;
        public String searchId;
        public boolean success;
        public String errorMessage;
    }
}
