/*
 * Builds the forum home feed from the home-feed reply, emits it once through the Rx emitter and
 * then completes. The feed is always four Slots in a fixed order: notifications, gallery, new
 * articles and trending discussion. Each slot is tagged with the forum id and a localized title
 * taken through FeedConfig. A JSONObject reply fills each slot's payload from its own part of the
 * JSON. Any other reply yields the same four slots with no payload, marked unselected and carrying
 * the network-error text. This class never calls onError, so failures reach subscribers only as
 * those placeholder slots.
 */
package app.social;

import android.content.Context;

import com.syledor.tapatalkpro.bean.NotificationData;
import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.iap.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Emitter;
import rx.Observer;
import app.ads.Slot;
import app.forum.action.FeedBuilder;
import parser.GvlComparator;
import app.util.JsonObjectReader;

public final class HomeFeedCallback extends AjaxClient.ResultCallback
{
    public final HomeFeedLoader loader;
    public final Emitter emitter;
    
    public HomeFeedCallback(HomeFeedLoader loader, Emitter emitter)
    {
        this.loader = loader;
        this.emitter = emitter;
    }
    
    @Override
    public final void onSuccess(Object response)
    {
        FeedConfig config = loader.config;
        // Fails with a NullPointerException early if the loader holds no config.
        config.getClass();
        ArrayList list = new ArrayList();
        boolean isJson = response instanceof JSONObject;
        MelvodexForum forum = config.forum;
        Context appContext = config.appContext;
        if (isJson)
        {
            int forumId = forum.getId();
            String notificationsTitle = appContext.getString(R.string.upper_notifications);
            JSONObject json = (JSONObject)response;
            ArrayList notifications;
            // Notifications stay null for an empty object or a missing or empty array. If the
            // array has items but none of them parse, the list is empty rather than null.
            if (!JsonObjectReader.isEmpty(json))
            {
                notifications = new ArrayList();
                JSONArray array = json.optJSONArray("notification");
                if (!JsonObjectReader.isEmpty(array))
                {
                    // at most five notifications are shown in the feed
                    for (int i = 0; i < array.length(); i++)
                    {
                        // Null results are skipped without counting toward the limit. For example,
                        // with eight items where items 1 and 3 fail to parse, entries 0, 2, 4, 5
                        // and 6 are kept and the loop stops.
                        NotificationData data = GvlComparator.parseNotificationData(array.optJSONObject(i));
                        if (data != null)
                            notifications.add(data);
                        if (notifications.size() >= 5)
                            break;
                    }
                }
                else
                    notifications = null;
            }
            else
                notifications = null;
            // This Slot constructor takes the payload and title first. The fallback branch below
            // uses a different constructor (type code, forum id, null) and sets the title through
            // tag.
            Slot notificationsSlot = new Slot(notifications, notificationsTitle, 13, forumId);
            int forumId1 = forum.getId();
            String galleryTitle = appContext.getString(R.string.upper_gallery);
            Slot gallerySlot = new Slot(null, galleryTitle, 15, forumId1);
            int forumId2 = forum.getId();
            ArrayList galleries;
            if (JsonObjectReader.isEmpty(json))
                galleries = null;
            else
            {
                // Gallery items are sized with the widths precomputed in FeedConfig, and the
                // returned list is copied into a new ArrayList.
                List galleryList = FeedGalleryVM.optFeedGalleryVMListInForumFeed(json.optJSONArray("gallery"), config.galleryPortraitWidth, config.galleryLandscapeWidth, forumId2);
                galleries = new ArrayList(galleryList);
            }
            gallerySlot.payload = galleries;
            int forumId3 = forum.getId();
            // toLowerCase without a locale argument uses the device's default locale.
            String articlesTitle = appContext.getString(R.string.new_articles).toLowerCase();
            Slot articlesSlot = new Slot(null, articlesTitle, 3, forumId3);
            // Articles and trending are parsed even when the JSON is empty, and what they return
            // then depends on FeedBuilder.
            articlesSlot.payload = FeedBuilder.parseBlogs(json);
            int forumId4 = forum.getId();
            String discussionTitle = appContext.getString(R.string.trending_discussion_upper);
            Slot discussionSlot = new Slot(null, discussionTitle, 2, forumId4);
            discussionSlot.payload = FeedBuilder.parseTrending(appContext, json);
            // The order added here is the same order the fallback branch repeats.
            list.add(notificationsSlot);
            list.add(gallerySlot);
            list.add(articlesSlot);
            list.add(discussionSlot);
        }
        else
        {
            int forumId = forum.getId();
            Slot notificationsSlot = new Slot(13, forumId, null);
            notificationsSlot.tag = appContext.getString(R.string.upper_notifications);
            int forumId1 = forum.getId();
            Slot gallerySlot = new Slot(15, forumId1, null);
            gallerySlot.tag = appContext.getString(R.string.upper_gallery);
            int forumId2 = forum.getId();
            Slot articlesSlot = new Slot(3, forumId2, null);
            articlesSlot.tag = appContext.getString(R.string.new_articles).toLowerCase();
            int forumId3 = forum.getId();
            Slot discussionSlot = new Slot(2, forumId3, null);
            discussionSlot.tag = appContext.getString(R.string.trending_discussion_upper);
            list.add(notificationsSlot);
            list.add(gallerySlot);
            list.add(articlesSlot);
            list.add(discussionSlot);
            // Every placeholder gets selected set to false and the same network-error text, so all
            // four sections report the failure alike.
            for (Slot slot : (ArrayList<Slot>) list)
            {
                slot.selected = false;
                slot.text = appContext.getString(R.string.network_error);
            }
        }
        // Exactly one list is emitted per reply, and the emitter then completes.
        Observer observer = this.emitter;
        observer.onNext(list);
        observer.onCompleted();
    }
}
