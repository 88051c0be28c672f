/*
 * Sends a tapped feed card to its screen, chosen by the card action's ordinal. The cases open
 * blogs, topics, gallery images, interest tags and forums, or unfollow a forum after the user
 * confirms. Each case checks the data's type and does nothing when the type doesn't match or the
 * forum is missing. openThread builds a Topic from a gallery item and starts a view intent
 * addressed through the app's own package name as the URI scheme.
 */
package app.forum2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.base2.BaseActivity;
import app.feed.HomeFeedAdapter;
import feed.TrendingTopicItem;
import app.follow2.FollowController;
import app.thread.ForumIntentBuilder;
import app.thread2.ForumThreadOpener;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;
import com.syledor.tapatalkpro.directory.search.CategoryHorizontalActivity;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;

import app.forum.ForumManager;

public final class FeedCellNavigator {
  /**
   * The switch uses ordinal(), so the case numbers follow the declaration order of CardActionName.
   * Reordering that enum changes which branch each card takes.
   */
  public static void handle(CardActionName action, Object data,
                            BaseActivity context, HomeFeedAdapter callback) {
    // Cases are CardActionName ordinals
    switch (action.ordinal()) {
      case 86: {
        // A blog card may carry a BlogListItem directly or wrapped in a TrendingTopicItem. Any
        // other data leaves blog null, and the method returns.
        BlogListItem blog = null;
        if (data instanceof BlogListItem) {
          blog = (BlogListItem) data;
        } else if (data instanceof TrendingTopicItem) {
          blog = ((TrendingTopicItem) data).blogItem;
        }
        if (blog == null) return;
        // Uses the forum attached to the blog first. Otherwise it looks the forum up by id in the
        // ForumManager holder instance, and it stops if neither gives a forum.
        MelvodexForum forum = blog.getMelvodexForum() == null
            ? ForumManager.Holder.instance.getForum(blog.getMelvodexForumId())
            : blog.getMelvodexForum();
        if (forum == null) return;
        blog.openBlog(context, forum,
            true);
        break;
      }

      case 85: {
        Topic topic = null;
        if (data instanceof Topic) {
          topic = (Topic) data;
        } else if (data instanceof TrendingTopicItem) {
          topic = ((TrendingTopicItem) data).topic;
        }
        if (topic != null) {
          ForumThreadOpener.openTopicFromFeed(1,
              context,
              topic,
              "account");
        }
        break;
      }

      case 99: {
        if (data instanceof FeedGalleryVM) {
          FeedGalleryVM gallery = (FeedGalleryVM) data;
          // The adapter resolves the forum from the gallery item's numeric id turned into a
          // string. A null forum is passed on, and openThread returns early for it.
          MelvodexForum melvodexForum = callback.getMelvodexForum(String.valueOf(gallery.getMelvodexForumId()));
          openThread(gallery, context, melvodexForum);
        }
        break;
      }

      case 5: {
        if (data instanceof InterestTagBean) {
          CategoryHorizontalActivity.launch(context,
              (InterestTagBean) data);
        }
        break;
      }

      case 91: {
        if (data instanceof MelvodexForum) {
          MelvodexForum forum = (MelvodexForum) data;
          // Sets the "recommend" channel on the forum before it is handed to the intent builder.
          // The unfollow case below does the same.
          forum.setChannel("recommend");
          ForumIntentBuilder b = new ForumIntentBuilder(context,
              forum);
          b.open();
        }
        break;
      }

      case 102: {
        if (!(data instanceof MelvodexForum)) return;
        MelvodexForum forum = (MelvodexForum) data;
        forum.setChannel("recommend");
        // unfollowWithConfirm asks the user first, and a FollowListHelper subscriber consumes its
        // result.
        new FollowController(context)
            .unfollowWithConfirm(forum)
            .subscribe(new FollowListHelper());
        break;
      }

      default:
        break;

    }
  }


  /**
   * Returns unless data is a FeedGalleryVM and forum is non-null. The forum id is used both as the
   * Topic's string forum id and as the int "melvodex_forum_id" extra.
   */
  public static void openThread(Object data, Activity activity, MelvodexForum forum) {
    if (!(data instanceof FeedGalleryVM)) return;
    if (forum == null) return;
    FeedGalleryVM gallery = (FeedGalleryVM) data;
    // The Topic carries only the forum, topic and post ids taken from the gallery item.
    Topic topic = new Topic();
    topic.setMelvodexForumId(forum.getId().toString());
    topic.setId(gallery.getTopicId());
    topic.setPostId(gallery.getPostId());
    int forumId = forum.getId();

    OpenThreadBuilder$ThreadParams params = new OpenThreadBuilder$ThreadParams();

    new Intent();
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    // The URI becomes "<packageName>://thread/view_topic", an implicit ACTION_VIEW intent built on
    // the app's own package name.
    intent.setData(Uri.parse(activity.getApplication().getPackageName()
        + "://thread/view_topic"));
    params.forumId = forumId;
    params.startPage = 4;
    intent.putExtra("melvodex_forum_id", forumId);
    params.topic = topic;
    intent.putExtra("forum_thread_params", params);

    // startPost is not assigned in this method, so its value comes from ThreadParams. A nonzero
    // value is used as the request code of startActivityForResult.
    int startPost = params.startPost;
    if (startPost != 0) {
      activity.startActivityForResult(intent, startPost);
    } else {
      activity.startActivity(intent);
    }
  }
}
