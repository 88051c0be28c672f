/*
 * Shows a per-card "more actions" dialog for home feed items and carries out the action the user
 * taps. A caller passes a topic to setTopic or a blog to setBlog. These copy the card's forum id,
 * author auid, user, feed type, tag and replies into public fields, then call showMoreDialog,
 * which picks menu keys by feed type and builds the dialog title. Each tapped key runs its own
 * branch. Many branches call loadForumThen, send a request or post an event, and then call
 * removeFilteredItems, which drops every list item matching this card's filter through
 * removeMatchingItems. The fields are shared state read again at tap time, so a setter must fill
 * them before the dialog opens.
 */
package app.feed;

import app.forum.action.TagUnsubscriber;
import app.forum.action.TagUpdateCallback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import account.session.UserPrefs;
import app.feed.CardListHost;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.link.LinkHelper;
import com.syledor.tapatalkpro.settings.AdvanceSettingActivity;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.ForumInfoLoader;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.model.TopicReplyInfoBean;
import com.melvodex.volvocarsclub.R;
import feed.FollowForumItem;
import app.ads.InterestTagCache;
import app.follow2.TopicActionHelper;
import app.util.ForumLogin;
import app.util.RequestParams;
import app.util.StringUtils;
import app.util.ValueConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * One instance serves one card. The click handler reads these public fields when an item is
 * tapped, which can be well after setTopic or setBlog filled them.
 */
public final class FeedCardMenu {
    /**
     * Used as the context for dialogs, requests, preferences and starting AdvanceSettingActivity.
     */
    public final Activity activity;
    /**
     * Read only by the "ignore" branch for forum and sytaria follow cards; when it is null, that
     * branch removes nothing.
     */
    public FollowForumItem feedItem;
    /**
     * When this is "ignore", showMoreDialog adds no menu items here and uses the fixed ignore
     * title instead of the feed-type title.
     */
    public String action = "";
    /**
     * String forum id. It is parsed with parseInt for subscribe_forum cards, compared to item
     * forum ids for trending filtering, and converted with fallback 0 for un_follow_user.
     */
    public String melvodexForumId = "";
    /**
     * Filled from topic.getForumId(); un_subscribe_sytaria refuses to run while it is empty.
     */
    public String sytariaId = "";
    /**
     * Author auid of the card. removeMatchingItems compares it to each item's author, and
     * showMoreDialog compares it to the auid in UserPrefs to hide un-follow on the user's own
     * cards.
     */
    public int auid;
    public String userId = "";
    public String feedType = "";
    /**
     * Starts null and is set from the topic or blog. The "tag" filter calls this.tag.equals, so it
     * must be non-null before removeMatchingItems runs.
     */
    public String tag;
    public String tagDisplay = "";
    public String title = "";
    public Topic topic;
    public BlogListItem blog;
    public boolean fromFeed = false;
    public String userName = "";
    public MelvodexForum forum;
    /**
     * Some branches cast this to HomeFeedAdapter, so those keys assume that concrete host.
     */
    public CardListHost adapter;
    /**
     * Replaced by the topic's reply list in setTopic, and that list may be null, hence the null
     * checks in the ignore_reply_user branches.
     */
    public ArrayList<TopicReplyInfoBean> replyList = new ArrayList<TopicReplyInfoBean>();
    /**
     * Created by the share branch. It is dismissed here only when no forum id exists; otherwise
     * the forum callbacks receive this menu.
     */
    public ProgressDialog progressDialog;
    /**
     * Fallback forum name for the dialog title, used only when forum is null.
     */
    public String forumName = "";
    public boolean isAuto = false;

    /**
     * With the forum known up front, loadForumThen and share log in directly instead of looking
     * the forum up by id.
     */
    public FeedCardMenu(FragmentActivity a, MelvodexForum melvodexForum) {
        activity = a;
        action = "";
        forum = melvodexForum;
    }

    /**
     * No forum yet; setTopic or setBlog takes it from the topic or blog.
     */
    public FeedCardMenu(Activity a) {
        activity = a;
        action = "";
    }

    /**
     * Logs in to the card's forum and then runs actionName. When no forum is known it is loaded by
     * melvodexForumId and the first result is used; an empty result does nothing.
     */
    public final void loadForumThen(final String actionName) {
        // A known forum is logged in directly. The callback gets this menu and actionName, so the
        // action is carried out from there after login.
        if (forum != null) {
            ForumLogin login = new ForumLogin(activity, forum);
            login.login(true, new SubscribeStatusCallback(this, actionName));
        } else {
            new ForumInfoLoader(activity).loadForums(melvodexForumId, new ForumInfoLoader.ForumCacheCallback() {
                @Override
                public void onForumsLoaded(ArrayList<MelvodexForum> melvodexForums) {
                    if (melvodexForums.size() > 0) {
                        ForumLogin login = new ForumLogin(activity, melvodexForums.get(0));
                        login.login(true, new SubscribeStatusCallback(FeedCardMenu.this, actionName));
                    }
                }
            });
        }
    }

    /**
     * Sends an ignore request for one reply author and refreshes the host. Forum id and user id
     * are appended only when non-empty, and the auid only when above 0; for example fId "12",
     * empty uId and auid 34 add "&fid=12&target_au_id=34". Requires topic to be set.
     */
    public final void ignoreUser(TopicReplyInfoBean bean){
        String fId = topic.getMelvodexForumId();
        String uId = bean.getUserId();
        int ttAuid = bean.getAuId();
        String url = EngineUrlBuilder.buildUrl(activity, "https://api.boardfeed.example/api/ignore_user", true, true, true);
        if (!StringUtils.isEmpty(fId))
            url+="&fid="+fId;
        if (!StringUtils.isEmpty(uId))
            url+="&uid="+uId;
        if (ttAuid>0)
            url+="&target_au_id="+ttAuid;
        // A null callback means the response is not read.
        UrlRequester.request(activity, url, null);
        // The refresh runs right away, without waiting for the request to return.
        adapter.refresh();

    }

    /**
     * Builds the menu adapter, adds item keys by feed type, sets the title and installs the click
     * handler. The handler maps the tapped position back to its key string, so a key with no
     * matching case does nothing.
     */
    public final void showMoreDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The adapter's title holds feedType, subtitle holds melvodexForumId and index holds auid;
        // the checks below read those aliases.
        final FeedMoreActionAdapter shownAdapter = new FeedMoreActionAdapter(activity);
        shownAdapter.title = feedType;
        shownAdapter.userName = userName;
        shownAdapter.tagName = tagDisplay;
        shownAdapter.subtitle = melvodexForumId;
        shownAdapter.index = auid;
        shownAdapter.isHideAll = isAuto;

        // In ignore mode no keys are added here.
        if (!"ignore".equals(action)) {
            // Forum and sytaria follow cards get only un-follow, with no share item.
            if ("follows_sytaria_feed".equals(shownAdapter.title) || "follows_forum_feed".equals(shownAdapter.title)) {
                shownAdapter.items.add("un_follow_user");
            } else {
                shownAdapter.items.add("share");


                if ("subscribe_forum".equals(shownAdapter.title)) {
                    // For "subscribe_forum" cards the subtitle holds melvodexForumId, which must
                    // be a plain integer here, since parseInt throws on an empty or non-numeric
                    // id.
                    int fid = Integer.parseInt(shownAdapter.subtitle);
                    // Un-subscribe is offered only when settingsStore reports that the parsed
                    // forum id is followed.
                    if (shownAdapter.settingsStore.isFollowing(fid)) {
                        shownAdapter.items.add("un_subscribe_sytaria");
                    }
                } else if ("subscribe_topic".equals(shownAdapter.title)) {
                    shownAdapter.items.add("un_subscribe_topic");
                } else if ("follows_feed".equals(shownAdapter.title) || "follows_tt_topic".equals(shownAdapter.title)) {
                    // Hides un-follow when the card's auid equals the auid in UserPrefs; for
                    // example both 42 leaves only share.
                    if (shownAdapter.index != UserPrefs.getInstance().getAuid()) {
                        shownAdapter.items.add("un_follow_user");
                    }
                } else if ("tag".equals(shownAdapter.title)) {

                } else if ("like_post".equals(shownAdapter.title)) {

                } else if ("thank_post".equals(shownAdapter.title)) {

                } else if ("seemore_blog".equals(shownAdapter.title)) {

                } else if ("seemore_trending".equals(shownAdapter.title)) {

                }
            }
        }

        // This local shadows the field: the forum object's name wins, and the field is the
        // fallback.
        String forumName = "";
        if (forum != null) {
            forumName = forum.getName();
        } else {
            forumName = this.forumName;
        }
        View titleView = LayoutInflater.from(activity).inflate(R.layout.feedcard_dialog_title_textview, null);
        TextView title = titleView.findViewById(R.id.feedcard_dialog_title);
        String titleName;
        // User-centred feed types quote the user name in the title; isAuto switches to the
        // hide-auto-follow wording.
        if ("follows_tt_topic".equals(feedType) || "follows_feed".equals(feedType) || "follows_forum_feed".equals(feedType)
                || "follows_sytaria_feed".equals(feedType) || "like_post".equals(feedType) || "thank_post".equals(feedType)) {
            titleName = activity.getString(com.melvodex.iap.R.string.user_topic_card_moredialog_title, "\"" + userName + "\"");
            if ( isAuto ) {
                titleName = activity.getString(com.melvodex.iap.R.string.feed_hide_auto_follow_content, "\"" + userName + "\"") ;
            }
        } else if ("trending".equals(feedType)) {
            titleName = activity.getString(com.melvodex.iap.R.string.trending_card_moredialog_title, "\"" + forumName + "\"");
        } else if ("subscribe_topic".equals(feedType)) {
            titleName = activity.getString(com.melvodex.iap.R.string.subscribe_card_moredialog_title, this.title, "\"" + forumName + "\"");
        } else if ("forum_new_discussion".equals(feedType)) {
            // This branch and the two below read topic, so these feed types need a topic set
            // through setTopic.
            titleName = activity.getString(com.melvodex.iap.R.string.see_this_post_because_you_subscribe_sytaria, "\"" + topic.getSytariaNameOrMelvodexForumName() + "\"", "\"" + forumName + "\"");
        } else if ("subscribe_forum".equals(feedType)) {
            titleName = activity.getString(com.melvodex.iap.R.string.see_this_post_because_you_subscribe_sytaria, "\"" + topic.getSytariaNameOrMelvodexForumName() + "\"", "\"" + forumName + "\"");
        } else if ("forum_new_reply".equals(feedType)) {
            titleName = activity.getString(com.melvodex.iap.R.string.see_this_post_because_you_subscribe_sytaria, "\"" + topic.getSytariaNameOrMelvodexForumName() + "\"", "\"" + forumName + "\"");
        } else {
            // Any other feed type uses the card title as is.
            titleName = this.title;
        }

        // Ignore mode overrides whatever title was chosen above.
        if ("ignore".equals(action)) {
            title.setText(activity.getString(com.melvodex.iap.R.string.feedcard_dialog_ignore_title));
        } else {
            title.setText(titleName);
        }

        builder.setCustomTitle(titleView);
        builder.setAdapter(shownAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // The position "which" indexes shownAdapter.items, turning the tap back into its
                // key.
                final String string = shownAdapter.items.get(which);
                switch (string){
                    case "share":{
                        // Blogs are shared at once without a spinner. The share needs the forum's
                        // CMS URL, so nothing happens when blog or forum is missing.
                        if ("seemore_blog".equals(feedType)) {
                            if (blog != null) {
                                if (forum == null) {
                                    return;
                                }
                                String forumUrl = forum.getCms_url();
                                LinkHelper.shareBlog(activity, blog, melvodexForumId, forumUrl);
                            }
                            return;
                        }
                        // The spinner covers the asynchronous forum login or lookup; the callbacks
                        // receive this menu and its progressDialog.
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage(activity.getResources().getString(com.melvodex.iap.R.string.loading));
                        progressDialog.show();

                        // With a known forum, login runs and ForumSelectCallback continues; this
                        // path requires topic.
                        if (forum != null) {
                            if (topic == null) {
                                return;
                            }
                            ForumLogin login = new ForumLogin(activity, forum);
                            login.login(true, new ForumSelectCallback(FeedCardMenu.this));
                            break;
                        }
                        // With neither a forum nor an id there is nothing to load, so the spinner
                        // is closed.
                        if (StringUtils.isEmpty(melvodexForumId)) {
                            progressDialog.dismiss();
                            break;
                        }
                        // Otherwise the forum is loaded by id, and ForumListCallback takes over.
                        ForumInfoLoader loader = new ForumInfoLoader(activity);
                        loader.loadForums(melvodexForumId, new ForumListCallback(FeedCardMenu.this));
                        break;
                    }
                    case "un_subscribe_topic":{
                        // The card is removed from the HomeFeedAdapter list at once, before the
                        // delete request below is sent.
                        loadForumThen(string);
                        ((HomeFeedAdapter)adapter).getItems().remove(topic);
                        ((HomeFeedAdapter)adapter).notifyDataSetChanged();
                        String fId = topic.getMelvodexForumId();
                        String tId = topic.getId();
                        String unsubscribeTopicUrl = EngineUrlBuilder.buildUrl(activity, "https://api.boardfeed.example/api/feed/deleteByTopic", true, true, true);
                        unsubscribeTopicUrl += "&fid=" + fId;
                        unsubscribeTopicUrl += "&tid=" + tId;
                        OkTkAjaxAction ajaxAction = new OkTkAjaxAction(activity);
                        // EmptyResultCallback receives the deleteByTopic response for this forum
                        // and topic id pair.
                        ajaxAction.getJsonObject(unsubscribeTopicUrl, new EmptyResultCallback());
                        break;
                    }
                    case "un_subscribe_sytaria":{
                        // sytariaId comes from topic.getForumId(). Without it the user gets a
                        // message and no request is made.
                        if (StringUtils.isEmpty(sytariaId)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(activity.getString(com.melvodex.iap.R.string.feedcard_dialog_nosubforumid_message));
                            builder.setPositiveButton(activity.getString(com.melvodex.iap.R.string.agree), new NoOpDialogListener());
                            builder.create().show();
                            return;
                        }
                        // Reached only with a sytariaId. The list is filtered locally and an event
                        // carries both ids.
                        loadForumThen(string);
                        removeFilteredItems();
                        // These locals copy the fields at the moment of the tap.
                        String melvodexForumId = FeedCardMenu.this.melvodexForumId;
                        String sytaRiaId = sytariaId;
                        RequestParams params = new RequestParams("com.syledor.tapatalkpro.activity|_unsubscribe_sytaria_in_feed");
                        params.put2(melvodexForumId, "melvodex_forumid");
                        params.put2(sytaRiaId, "subforumid");
                        kotlin.reflect.q_2.postEvent(params);
                        break;
                    }
                    case "un_follow_user":{
                        loadForumThen(string);
                        removeFilteredItems();
                        UserBean bean = new UserBean();
                        // The forum id comes from the string id when present, converted with
                        // fallback 0, otherwise from the forum object; with neither, fid is not
                        // set.
                        if (StringUtils.isNotEmpty(melvodexForumId)) {
                            bean.setFid(ValueConverter.toInteger(melvodexForumId, 0));
                        } else if (forum != null) {
                            bean.setFid(forum.getId());
                        }
                        bean.setAuid(auid);
                        // userId is converted with fallback 0, so an empty id gives fuid 0.
                        bean.setFuid(ValueConverter.toInteger(userId, 0));
                        RequestParams params2 = new RequestParams("com.syledor.tapatalkpro.activity|_unfollow_user");
                        params2.put2(bean, "user_bean");
                        kotlin.reflect.q_2.postEvent(params2);
                        break;
                    }
                    case "un_subscribe_tags":{
                        // The tag is unsubscribed remotely, dropped from InterestTagCache, and
                        // then matching cards are filtered out.
                        new TagUnsubscriber(activity).unsubscribeTags(topic.getTag());

                        InterestTagCache.removeTag(activity, topic.getTag());
                        removeFilteredItems();
                        break;
                    }
                    // Posts a tag update with feed 0, then marks the matching cached tag as hidden
                    // in preferences and filters the list.
                    case "hide_tag":{
                        TagUnsubscriber tagAction = new TagUnsubscriber(activity);
                        // The tag is URL-encoded before it goes into the params map.
                        String tags = StringUtils.urlEncode(topic.getTag());
                        androidx.room.u_2 paramsBuilder = androidx.room.u_2.b(activity);
                        paramsBuilder.c(true, true);
                        HashMap params = paramsBuilder.a();
                        params.put("tags", tags);
                        params.put("feed", 0);
                        OkTkAjaxAction ajaxAction = new OkTkAjaxAction(activity);
                        TagUpdateCallback callback = new TagUpdateCallback(tagAction);
                        HashMap<String, String> stringParams = new HashMap<>();
                        // Copies params into a String map. An entry with a non-String key or a
                        // null value throws inside the try and is skipped.
                        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                            try {
                                stringParams.put((String) entry.getKey(), entry.getValue().toString());
                            } catch (Exception e) {
                                // entries that cannot be converted are left out
                            }
                        }
                        ajaxAction.postJsonObject("https://api.boardfeed.example/api/user/tags/update", stringParams, callback);

                        // hide the matching cached tag in the feed settings
                        String topicTag = topic.getTag();
                        // Reloads the cache so the search below sees current tags.
                        InterestTagCache.loadTags(activity);
                        InterestTag hiddenTag = null;
                        for (InterestTag cachedTag : InterestTagCache.cachedTags) {
                            // Matching ignores case, and only the first match is used; for example
                            // "Diesel" matches a cached "diesel".
                            if (cachedTag.getTag().equalsIgnoreCase(topicTag)) {
                                hiddenTag = cachedTag;
                                break;
                            }
                        }
                        if (hiddenTag != null) {
                            hiddenTag.setIsShowInFeed(false);
                            ArrayList<InterestTag> changedTags = new ArrayList<InterestTag>();
                            changedTags.add(hiddenTag);
                            if (changedTags.size() != 0) {
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                                for (InterestTag changedTag : changedTags) {
                                    if (changedTag != null) {
                                        // Stored per tag, for example "feedsettings_tags|diesel"
                                        // set to false.
                                        editor.putBoolean("feedsettings_tags|" + changedTag.getTag(), changedTag.isShowInFeed());
                                    }
                                }
                                editor.apply();
                            }
                        }
                        removeFilteredItems();
                        break;
                    }
                    // All three ignore keys share one path: the topic is flagged as a feed and
                    // user-feed topic, then handed to TopicActionHelper with menu action 7.
                    case "ignore_this_post":
                    case "ignore_discussion":
                    case "ignore_tags":{
                        topic.setFeedTopic(true);
                        topic.setUserFeedTopic(true);
                        TopicActionHelper helper = new TopicActionHelper(activity, adapter, null, topic);
                        helper.onMenuAction(7);
                        break;
                    }
                    case "feed_settings":{
                        // Tag cards open the interest settings for the topic's tag. Other cards
                        // open forum settings only when the forum is known.
                        if ("tag".equals(feedType)) {
                            InterestTag interest = InterestTag.getTag(activity, topic.getTag());
                            Intent intent = new Intent(activity, AdvanceSettingActivity.class);
                            intent.putExtra("channel", "site_feedsettings");
                            intent.putExtra("interest", interest);
                            intent.putExtra("isInterest", true);
                            activity.startActivity(intent);
                            return;
                        }
                        if (forum != null) {
                            Intent intent = new Intent(activity, AdvanceSettingActivity.class);
                            intent.putExtra("channel", "site_feedsettings");
                            intent.putExtra("tapatalkforum", forum);
                            intent.putExtra("isInterest", false);
                            activity.startActivity(intent);
                        }
                        break;
                    }
                    case "ignore":{
                        // A new menu in ignore mode is opened for the same topic. setTopic ends in
                        // showMoreDialog, so a second dialog appears, and that menu takes its
                        // forum from the topic.
                        if (!"follows_forum_feed".equals(feedType) && !"follows_sytaria_feed".equals(feedType)) {
                            FeedCardMenu menu = new FeedCardMenu(activity);
                            menu.action = "ignore";
                            menu.setTopic(topic, adapter, fromFeed);
                        } else {
                            // Forum and sytaria follow cards are removed from the list directly
                            // instead.
                            if (feedItem != null) {
                                adapter.onItemRemoved(feedItem);
                            }
                        }
                        break;
                    }
                    case "un_subscribe_trending":{
                        // Three preferences are keyed by forum id; for fid "12":
                        // "feedsettings_disablediscussion|12" true,
                        // "feedsettings_newdiscussion|12" false and
                        // "feedsettings_trendingdiscussion|12" false.
                        String fid = topic.getMelvodexForumId();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                .putBoolean("feedsettings_disablediscussion|" + fid, true)
                                .apply();
                        String fId = topic.getMelvodexForumId();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                .putBoolean("feedsettings_newdiscussion|" + fId, false)
                                .apply();
                        String forumId = topic.getMelvodexForumId();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                .putBoolean("feedsettings_trendingdiscussion|" + forumId, false)
                                .apply();

                        String urlForumId = topic.getMelvodexForumId();
                        // The server switches for the same forum are turned off with trending=0
                        // and new_post=0; the response is not read.
                        String url = EngineUrlBuilder.buildUrl(activity, "https://api.boardfeed.example/api/user/account/switches", true, true, true);

                        url += "&fid=" + urlForumId;
                        url += "&trending=0";
                        url += "&new_post=0";
                        UrlRequester.request(activity, url, null);
                        removeFilteredItems();
                        break;
                    }
                    case "ignore_this_blog":{
                        // Only the local card is removed through the host; no request is sent.
                        if (blog == null) {
                            return;
                        }
                        blog.getBlogTitle();
                        blog.getContent();
                        blog.getMelvodexForumId();
                        blog.getUserId();
                        blog.getBlogId();
                        adapter.onItemRemoved(blog);
                        break;
                    }
                    // ignore_reply_userN takes reply index N-1 out of replyList and ignores its
                    // author, guarded by the list size. Removing shifts later replies down, so
                    // after index 0 is taken the reply that was at 1 is at 0.
                    case "ignore_reply_user1":{
                        if (replyList != null && replyList.size() > 0){
                            TopicReplyInfoBean info = replyList.remove(0);
                            ignoreUser(info);
                        }
                        break;
                    }
                    case "ignore_reply_user2":{
                        if (replyList != null && replyList.size() > 1){
                            TopicReplyInfoBean info = replyList.remove(1);
                            ignoreUser(info);
                        }
                        break;
                    }
                    case "ignore_reply_user3":{
                        if (replyList != null && replyList.size() > 2){
                            TopicReplyInfoBean info = replyList.remove(2);
                            ignoreUser(info);
                        }
                        break;
                    }
                }
            }
        });
        builder.create().show();
    }

    /**
     * Walks a copy of the HomeFeedAdapter list and removes every item that matches this card's
     * filter. Topics match by author auid, forum id and tag; follow cards match by ttAuid and
     * forum id. It then notifies the adapter.
     */
    public final void removeFilteredItems() {
        // Only HomeFeedAdapter exposes its item list, so other hosts are left untouched.
        if (!(adapter instanceof HomeFeedAdapter)) {
            return;
        } else {
            ArrayList<Object> objs = ((HomeFeedAdapter) adapter).getItems();
            if (objs == null || objs.size() == 0) {
                return;
            }
            else {
                // Iterating a copy lets removeMatchingItems delete from objs without disturbing
                // the loop.
                ArrayList<Object> temp = new ArrayList<Object>();
                temp.addAll(objs);
                for (Object obj : temp) {
                    if (obj instanceof Topic) {
                        Topic t = (Topic) obj;
                        String tt_auid = t.getAuthorId();
                        // Topics without an author id are kept. A present id must parse as an int,
                        // since Integer.valueOf throws NumberFormatException otherwise.
                        if (!StringUtils.isEmpty(tt_auid)) {
                            int authorAuid = Integer.valueOf(tt_auid);
                            t.getForumId();
                            // Named tid but holding the forum id; the trending filter compares it
                            // to melvodexForumId.
                            String tid = t.getMelvodexForumId();
                            String tag = t.getTag();
                            removeMatchingItems(objs, obj, authorAuid, tid, tag);
                        }
                    } else if (obj instanceof FollowForumItem) {

                        FollowForumItem item = (FollowForumItem) obj;
                        MelvodexForum forum = item.melvodexForum;
                        if (forum == null) {
                            return;
                        } else {
                            // Follow cards pass their forum id as a string and an empty tag, so
                            // the tag filter never matches them unless this.tag is empty.
                            removeMatchingItems(objs, obj, item.ttAuid, String.valueOf(forum.getId()), "");
                        }

                    }

                }
                ((HomeFeedAdapter) adapter).notifyDataSetChanged();
                // Checked after removal: a list that shrinks from 6 items to 5 triggers
                // postForumListChanged, while one that stays at 6 does not.
                if (objs.size() <= 5) {
                    kotlin.reflect.q_2.postForumListChanged();
                }
            }
        }
    }

    /**
     * Removes item from objs when it matches this card's filter. User-based feed types match on the
     * author auid, trending matches on forum id, and tag matches on the tag. An authorAuid of 0 never
     * matches, so items without an author are kept. Other feed types remove nothing.
     */
    public final void removeMatchingItems(ArrayList objs, Object item, int authorAuid, String tid, String tag) {
        // A switch on a null String throws NullPointerException, so feedType must be non-null; a
        // feed type not listed here removes nothing.
        switch (feedType) {
            case "follows_feed":
            case "follows_tt_topic":
            case "follows_forum_feed":
            case "follows_sytaria_feed":
            case "like_post":
            case "thank_post":
                if (authorAuid != 0)
                if (auid == authorAuid) {
                    // Removes the first element equal to item.
                    objs.remove(item);
                }
                break;
            case "trending":
                // Exact string comparison; for example "12" matches "12" but not "012".
                if (melvodexForumId.equals(tid)) {
                    objs.remove(item);
                }
                break;
            case "tag":
                // Case-sensitive, unlike the case-insensitive cache lookup in hide_tag.
                if (this.tag.equals(tag)) {
                    objs.remove(item);
                }
                break;
        }
    }

    /**
     * Fills the fields from a blog and opens the dialog. topic is left as it was, so the title
     * branches that read topic need a topic set before this call.
     */
    public final void setBlog(BlogListItem blog, HomeFeedAdapter adapter) {
        this.blog = blog;
        this.adapter = adapter;
        // A forum passed to the constructor is kept; otherwise the blog's forum is used.
        if (forum == null) {
            forum = blog.getMelvodexForum();
        }
        melvodexForumId = blog.getMelvodexForumId();
        auid = blog.getAuid();
        userId = blog.getUserId();
        feedType = this.blog.getFeedType();
        tag = this.blog.getTag();
        tagDisplay = this.blog.getTagDisplay();
        // The melvodex user name is preferred; the board user name is the fallback.
        if (!StringUtils.isEmpty(this.blog.getTtUserName())) {
            userName = this.blog.getTtUserName();
        } else {
            userName = this.blog.getUserName();
        }
        title = this.blog.getBlogTitle();
        this.blog.getContent();
        showMoreDialog();
    }

    /**
     * Fills the fields from a topic and opens the dialog. userId and userName depend on the feed
     * type, and showMoreDialog runs last because it reads them all.
     */
    public final void setTopic(Topic topic, CardListHost adapter, boolean fromFeed) {
        this.adapter = adapter;
        if (forum == null) {
            forum = topic.getMelvodexForum();
        }

        this.topic = topic;
        melvodexForumId = this.topic.getMelvodexForumId();
        try {
            // If getTtAuid throws, auid keeps its previous value, which is 0 for a fresh menu.
            auid = this.topic.getTtAuid();
        } catch (Exception e) {

        }
        feedType = this.topic.getFeedType();
        sytariaId = this.topic.getForumId();
        tag = this.topic.getTag();
        tagDisplay = this.topic.getTagDisplay();
        title = this.topic.getTitle();
        this.topic.getShortContent();
        replyList = this.topic.getReplyList();
        this.fromFeed = fromFeed;

        // Like and thank cards use the topic's auid, turned into a string, as userId.
        if ("like_post".equals(topic.getFeedType()) || "thank_post".equals(topic.getFeedType())) {
            userId = topic.getTtAuid() + "";
            userName = this.topic.getDisplayUsername();
        } else if ("follows_tt_topic".equals(topic.getFeedType())
                || "follows_feed".equals(topic.getFeedType())) {
            // Follow cards credit the first reply's author when replies exist, otherwise the topic
            // author.
            if (topic.getReplyList() != null && topic.getReplyList().size() > 0) {
                userId = topic.getReplyList().get(0).getUserId();
                userName = topic.getReplyList().get(0).getUserName();
            } else {
                userId = topic.getAuthorId();
                userName = topic.getAuthorName();
            }
        } else {
            userId = topic.getAuthorId();
            userName = topic.getAuthorName();
        }
        // isAuto selects hide-all mode in the adapter and the auto-follow title.
        isAuto = topic.isAuto();
        showMoreDialog();
    }
}
