/*
 * Starts the screen a resolved link points to. routeLink may first fire a one-off install-tracking
 * call for smart-banner links, then switches on params.type. Small types open a tab of
 * AccountEntryActivity or the VIP flow. The forum route types open thread, forum home, sytaria,
 * message, conversation, blog or profile screens, and 65536 hands the raw URL on. Types with no
 * branch start nothing. State is shared through default SharedPreferences keys and DeviceInfo's
 * selected tab.
 */
package com.syledor.tapatalkpro.link;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity;
import com.syledor.tapatalkpro.activity.vip.view.VipPurchaseActivity;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.forum.conversation.TkConversationActivity;
import com.syledor.tapatalkpro.forum.home.blog.BlogActivity;
import com.syledor.tapatalkpro.forum.pm.PMContentActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.util.OpenForumProfileBuilder$ProfileParams;

import app.util.StringUtils;
import app.util.ToastUtils;
import app.thread2.ForumThreadOpener;
import account.session.UserPrefs;
import app.util.DeviceInfo;
import deeplink.LinkInfo;
import deeplink.LinkParams;
import app.analytics2.AnalyticsManager;
import app.analytics2.SmartBannerInstallAction;
import app.follow2.AppUtils;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 链接路由器
 * 负责根据链接类型启动Activity
 */
public final class LinkRouter {
    
    /**
     * 根据链接类型启动对应的Activity
     * @param activity 触发跳转的Activity
     * @param linkInfo 链接信息
     */
    public static void routeLink(Activity activity, LinkInfo linkInfo) {
        // With no link or no params, nothing is started and the caller gets no signal.
        if (linkInfo == null || linkInfo.params == null) {
            return;
        }
        LinkParams params = linkInfo.params;
        /*redirect from smart banner, try to track install.*/
        if (!(StringUtils.isEmpty(params.sourceId))
                && "smartbanner".equals(params.source)
                && !UserPrefs.getInstance().isLoggedIn()
                && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("install_tracked", false)
                && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("app_started", false)) {
            // Tracking runs only for a logged-out user arriving from a smartbanner source with a
            // source id, and only when neither install_tracked nor app_started is set. A
            // non-numeric sourceId makes Integer.valueOf throw; the exception is swallowed and
            // routing still goes on.
            try {
                AnalyticsManager tracker = AnalyticsManager.getInstance();
                int sourceId = Integer.valueOf(params.sourceId);
                // The tracking action runs on the io scheduler and its result is delivered on the
                // main thread; the routing below does not wait for it.
                Observable.create(new SmartBannerInstallAction(tracker, activity, sourceId), Emitter.BackpressureMode.BUFFER)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onNext(String s) {
                                // Only a delivered value sets install_tracked, so an error or an
                                // empty completion leaves the flag unset and a later banner link
                                // tries again.
                                PreferenceManager.getDefaultSharedPreferences(activity)
                                        .edit().putBoolean("install_tracked", true).apply();
                            }
                        });
            } catch (Exception e) {
            }
        }
        Intent intent;
        // Types without a case, such as 5 or 8, fall into default and start nothing unless default
        // names them.
        switch (params.type) {
            // Types 1, 2, 6 and 7 each open AccountEntryActivity on one tab: location_tag picks
            // the screen and setSelectedTab stores the matching tab key.
            case 1: {
                intent = new Intent(activity, AccountEntryActivity.class);
                intent.putExtra("location_tag", "feed");
                DeviceInfo.setSelectedTab(activity, "tab_feed");
                // NEW_TASK with CLEAR_TASK discards the existing task, so the entry screen starts
                // as the root of a fresh task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                break;
            }
            case 2: {
                intent = new Intent(activity, AccountEntryActivity.class);
                intent.putExtra("location_tag", "inbox");
                DeviceInfo.setSelectedTab(activity, "tab_inbox");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                break;
            }
            // Types 3 and 4 differ only in the notification_lastvisit value written before the
            // notification tab opens: 1 here, 0 for type 4.
            case 3: {
                DeviceInfo.setSelectedTab(activity, "tab_notification");
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putInt("notification_lastvisit", 1);
                // apply writes the preference to disk asynchronously, while later reads from the
                // same preferences see the new value at once.
                editor.apply();
                intent = new Intent(activity, AccountEntryActivity.class);
                intent.putExtra("location_tag", "notification");
                DeviceInfo.setSelectedTab(activity, "tab_notification");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                break;
            }
            case 4: {
                DeviceInfo.setSelectedTab(activity, "tab_notification");
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putInt("notification_lastvisit", 0);
                editor.apply();
                intent = new Intent(activity, AccountEntryActivity.class);
                intent.putExtra("location_tag", "notification");
                DeviceInfo.setSelectedTab(activity, "tab_notification");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                break;
            }
            // Type 7 opens the home tab, the same screen type 9 gives VIP users.
            case 7: {
                intent = new Intent(activity, AccountEntryActivity.class);
                intent.putExtra("location_tag", "home");
                DeviceInfo.setSelectedTab(activity, "tab_home");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                break;
            }
            case 6: {
                intent = new Intent(activity, AccountEntryActivity.class);
                intent.putExtra("location_tag", "me");
                DeviceInfo.setSelectedTab(activity, "tab_me");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                break;
            } case 9: {
                if (UserPrefs.getInstance().isVipStatus() || UserPrefs.getInstance().isVipPlus()) {
                    intent = new Intent(activity, AccountEntryActivity.class);
                    intent.putExtra("location_tag", "home");
                    DeviceInfo.setSelectedTab(activity, "tab_home");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    ToastUtils.show("Congratulation, You're vip now!");

                } else {
                    // The VIP start event is logged only for users without an email on record.
                    if (!UserPrefs.getInstance().hasEmail()) {
                        MelvodexTracker.getInstance().logVipStart("EmailWinBack");
                    }

                    VipPurchaseActivity.Launcher.launch(activity, "EmailWinBack");
                }
                // Returning here has the same effect as break, since nothing follows the switch.
                return;
            }
            // Every branch here except 65536 reads linkInfo.forum, so for those types it must be
            // non-null or the dereference throws a NullPointerException. All forum screens get
            // need_get_config true and intent_from 1.
            default: {
                // Type 17 puts melvodex_forum_id twice; the second put, the forum's own id,
                // replaces params.forumId.
                if (params.type == 17) {
                    // Type 17 opens ThreadActivity on a topic with no forumid, page or post
                    // extras.
                    intent = new Intent(activity, ThreadActivity.class);
                    intent.putExtra("topic_id", params.topicId);
                    intent.putExtra("melvodex_forum_id", params.forumId);
                    intent.putExtra("need_get_config", true);
                    intent.putExtra("melvodex_forum_id", linkInfo.forum.getId());
                    intent.putExtra("intent_from", 1);
                    // intent_backto carries the value ThreadTypeResolver stored in
                    // params.intentBackTo.
                    intent.putExtra("intent_backto", params.intentBackTo);
                    intent.putExtra("origin", ForumThreadOpener.buildReferrerTag("link", true));
                    // openMode is sent as the string "1", and only when the flag is set.
                    if (params.openMode) {
                        intent.putExtra("openMode", "1");
                    }
                    activity.startActivity(intent);
                } else if (params.type == 18) {
                    // Types 18 and 256 build identical intents that open the forum home.
                    intent = new Intent(activity, SlidingMenuActivity.class);
                    intent.putExtra("melvodex_forum_id", linkInfo.forum.getId());
                    intent.putExtra("need_get_config", true);
                    intent.putExtra("intent_from", 1);
                    intent.putExtra("intent_backto", params.intentBackTo);
                    activity.startActivity(intent);
                } else if (params.type == 256) {
                    intent = new Intent(activity, SlidingMenuActivity.class);
                    intent.putExtra("melvodex_forum_id", linkInfo.forum.getId());
                    intent.putExtra("need_get_config", true);
                    intent.putExtra("intent_from", 1);
                    intent.putExtra("intent_backto", params.intentBackTo);
                    activity.startActivity(intent);
                } else if (params.type == 257) {
                    // Lite-mode forums open the forum home instead of the sytaria screen.
                    if (linkInfo.forum.isLiteMode()) {
                        intent = new Intent(activity, SlidingMenuActivity.class);
                        intent.putExtra("melvodex_forum_id", linkInfo.forum.getId());
                        intent.putExtra("need_get_config", true);
                        intent.putExtra("intent_from", 1);
                        intent.putExtra("intent_backto", params.intentBackTo);
                        activity.startActivity(intent);
                    } else {
                        MelvodexForum forum = linkInfo.forum;
                        // For type 257, params.forumId holds the sytaria id written by
                        // TopicIdResolver, not the forum's own id.
                        String sytariaId = linkInfo.params.forumId;
                        intent = new Intent(activity, SytaRiaActivity.class);
                        intent.putExtra("melvodex_forum_id", forum.getId());
                        intent.putExtra("sytaria_id", sytariaId);
                        intent.putExtra("sytaria_id", sytariaId);
                        // The sytaria screen is always given back-to value 16, whatever
                        // ThreadTypeResolver computed.
                        intent.putExtra("intent_backto", 16);
                        activity.startActivity(intent);
                        AppUtils.overridePendingTransitionIn(activity);
                    }
                } else if (params.type == 258) {
                    // Type 258 opens a topic at a page: forumid carries params.forumId,
                    // melvodex_forum_id carries linkInfo.forum's id, and page and perpage come
                    // from params.
                    intent = new Intent(activity, ThreadActivity.class);
                    intent.putExtra("topic_id", params.topicId);
                    intent.putExtra("forumid", params.forumId);
                    intent.putExtra("page", params.page);
                    intent.putExtra("perpage", params.perPage);
                    intent.putExtra("need_get_config", true);
                    intent.putExtra("melvodex_forum_id", linkInfo.forum.getId());
                    intent.putExtra("intent_from", 1);
                    intent.putExtra("intent_backto", params.intentBackTo);
                    // origin is the link referrer tag from ForumThreadOpener; the 17, 258 and 259
                    // thread intents and both blog intents carry it.
                    intent.putExtra("origin", ForumThreadOpener.buildReferrerTag("link", true));
                    if (params.openMode) {
                        intent.putExtra("openMode", "1");
                    }
                    activity.startActivity(intent);
                } else if (params.type == 259) {
                    // Type 259 adds post_id and getPost true to the topic extras but sends no
                    // page.
                    intent = new Intent(activity, ThreadActivity.class);
                    intent.putExtra("topic_id", params.topicId);
                    intent.putExtra("forumid", params.forumId);
                    intent.putExtra("melvodex_forum_id", linkInfo.forum.getId());
                    intent.putExtra("need_get_config", true);
                    intent.putExtra("post_id", params.postId);
                    intent.putExtra("getPost", true);
                    intent.putExtra("intent_from", 1);
                    intent.putExtra("intent_backto", params.intentBackTo);
                    intent.putExtra("origin", ForumThreadOpener.buildReferrerTag("link", true));
                    activity.startActivity(intent);
                } else if (params.type == 260) {
                    // Type 260 passes a PrivateMessage that carries only the message id and an
                    // inbox flag set to true.
                    intent = new Intent(activity, PMContentActivity.class);
                    PrivateMessage message = new PrivateMessage();
                    message.setMsgid(params.msgId);
                    message.setInbox(true);
                    intent.putExtra("PrivateMessage", message);
                    intent.putExtra("need_get_config", true);
                    intent.putExtra("melvodex_forum_id", linkInfo.forum.getId());
                    intent.putExtra("intent_from", 1);
                    intent.putExtra("intent_backto", params.intentBackTo);
                    activity.startActivity(intent);
                } else if (params.type == 261) {
                    // Type 261 opens a conversation by conv_id.
                    intent = new Intent(activity, TkConversationActivity.class);
                    intent.putExtra("conv_id", params.convId);
                    intent.putExtra("melvodex_forum_id", linkInfo.forum.getId());
                    intent.putExtra("need_get_config", true);
                    intent.putExtra("intent_from", 1);
                    intent.putExtra("intent_backto", params.intentBackTo);
                    activity.startActivity(intent);
                } else if (params.type == 19) {
                    // Types 19 and 262 build identical blog intents keyed by blogId.
                    intent = new Intent(activity, BlogActivity.class);
                    intent.putExtra("need_get_config", true);
                    intent.putExtra("origin", ForumThreadOpener.buildReferrerTag("link", true));
                    intent.putExtra("blogId", params.blogId);
                    intent.putExtra("melvodex_forum_id", linkInfo.forum.getId());
                    intent.putExtra("intent_from", 1);
                    intent.putExtra("intent_backto", params.intentBackTo);
                    activity.startActivity(intent);
                } else if (params.type == 262) {
                    intent = new Intent(activity, BlogActivity.class);
                    intent.putExtra("need_get_config", true);
                    intent.putExtra("origin", ForumThreadOpener.buildReferrerTag("link", true));
                    intent.putExtra("blogId", params.blogId);
                    intent.putExtra("melvodex_forum_id", linkInfo.forum.getId());
                    intent.putExtra("intent_from", 1);
                    intent.putExtra("intent_backto", params.intentBackTo);
                    activity.startActivity(intent);
                } else if (params.type == 263) {
                    // Type 263 opens a forum profile through an implicit VIEW intent whose data
                    // URI uses the app's package name as its scheme, with the details packed into
                    // a ProfileParams object.
                    int forumId = linkInfo.forum.getId();
                    OpenForumProfileBuilder$ProfileParams profileParams = new OpenForumProfileBuilder$ProfileParams();
                    intent = androidx.datastore.preferences.protobuf.PrefsHelper.createIntent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(activity.getApplicationContext().getPackageName()
                            + "://profile/view_forum_profile"));
                    profileParams.forumId = forumId;
                    intent.putExtra("melvodex_forum_id", forumId);
                    profileParams.userId = String.valueOf(params.userId);
                    profileParams.profileUrl = params.profileUrl;
                    profileParams.ownProfile = false;
                    profileParams.intentFrom = 1;
                    // intentFrom 1 and intentBackTo travel inside profileParams, while
                    // melvodex_forum_id is also set directly on the intent.
                    profileParams.intentBackTo = params.intentBackTo;
                    intent.putExtra("forum_profile", profileParams);
                    // profileParams is freshly constructed and requestCode is never assigned here,
                    // so its constructor default decides between startActivityForResult and
                    // startActivity.
                    int requestCode = profileParams.requestCode;
                    if (requestCode != 0) {
                        activity.startActivityForResult(intent, requestCode);
                    } else {
                        activity.startActivity(intent);
                    }
                } else if (params.type == 65536) {
                    if (linkInfo.getLinkUrl() != null) {
                        kotlin.reflect.q_2.I(activity, linkInfo.getLinkUrl());
                    } else {
                        kotlin.reflect.q_2.I(activity, params.fallbackUrl);
                    }
                }
            }
        }
    }
}
