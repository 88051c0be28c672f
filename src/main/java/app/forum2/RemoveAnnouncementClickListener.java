/*
 * Confirm handler that takes an announcement topic out of the feed. It calls markTopicRead with
 * the topic id and false, and removes the topic from the adapter's announcement list. It then
 * saves the topic id in the announcement store for the forum and posts an update event with the
 * count that remains.
 */
package app.forum2;

import android.app.Activity;
import android.content.DialogInterface;

import app.feed.HomeFeedAdapter;
import app.forum.action.MarkTopicReadHandler;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;

import app.util.RequestParams;

import kotlin.reflect.q_2;

public final class RemoveAnnouncementClickListener implements DialogInterface.OnClickListener {
  public final Activity activity;
  public final ForumStatus forum;
  public final Topic topic;
  public final HomeFeedAdapter callback;

  public RemoveAnnouncementClickListener(SlidingMenuActivity activity,
                                         ForumStatus forum,
                                         Topic topic, HomeFeedAdapter callback) {
    this.activity = activity;
    this.forum = forum;
    this.topic = topic;
    this.callback = callback;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    MarkTopicReadHandler handler = new MarkTopicReadHandler(activity,
        forum);

    handler.markTopicRead(
        topic.getId(),
        false
    );

    HomeFeedAdapter callback = this.callback;
    Topic topic = this.topic;
    ForumStatus forumStatus = this.forum;
    
    // The topic is removed from the list that the adapter returns, so the count read below is
    // taken after the removal.
    callback.getAnnouncementTopics().remove(topic);

    // Saving the id here is what lets MergeFeedResultsFunc leave this topic out later, unless it
    // has new posts.
    TkForumDaoCore.getAnnDao().save(forumStatus.getForumId(), topic.getId());

    // Sends the count after removal. For example, 3 announcements become 2, put under
    // "no_one_ann_stick_item".
    RequestParams params = new RequestParams("event_name_ann_and_stick_update");
    params.put2(callback.getAnnouncementTopics().size(),
        "no_one_ann_stick_item");
    q_2.postEvent(params);
  }
}
