/*
 * Opens a forum topic through an implicit VIEW intent on the app's own
 * "<package>://thread/view_topic" URI, with an OpenThreadBuilder$ThreadParams extra. The feed and
 * account entry points first make sure the topic's forum is known through ensureForumJoined. That
 * method checks the joined forums, then the forum list cached by AccountOrderStore, and finally
 * loads the forum over the network, caching it. openTopic skips that check; it marks the topic
 * read and resolves the start mode itself.
 */
package app.thread2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumInfoLoader;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;

import java.util.ArrayList;

import account.session.SessionListener;
import app.base2.BaseActivity;
import app.util.DeviceInfo;
import app.forum.ForumManager;
import store.AccountOrderStore;
import app.util.ValueConverter;

public final class ForumThreadOpener {
    public interface ForumReadyCallback {
        void onForumReady();
    }

    /**
     * Returns an empty list when nothing is saved, when the saved string fails isValid, or when
     * parsing yields no ArrayList; otherwise it returns the parsed list itself.
     */
    public static ArrayList<MelvodexForum> getCachedForums(Context context) {
        ArrayList<MelvodexForum> arrayList = new ArrayList<>();
        String string2 = AccountOrderStore.getSavedForumsString(context);
        if (AccountOrderStore.isValid(string2)) {
            Object object = AccountOrderStore.parseJson(string2);
            if (object instanceof ArrayList && object != null) {
                arrayList = (ArrayList<MelvodexForum>) object;
            }
        }
        return arrayList;
    }

    /**
     * Example: ("account", true) gives "FromTK-account", and ("feed", false) gives
     * "FromForum-feed".
     */
    public static String buildReferrerTag(String string, boolean bl) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(bl ? "FromTK-" : "FromForum-");
        stringBuilder.append(string);
        return stringBuilder.toString();
    }

    public static void openTopicFromAccount(FragmentActivity fragmentActivity, Topic topic, ForumStatus forumStatus) {
        ForumThreadOpener.openTopic(fragmentActivity, topic, forumStatus, "account", 6);
    }

    public static void openTopicFromFeed(int n10, Activity activity, Topic topic, String string) {
        ForumThreadOpener.ensureForumJoined(activity, ValueConverter.toInteger(topic.getMelvodexForumId()), new OpenTopicFeedCallback(n10, activity, topic, string));
    }

    public static void openTopicAfterJoin(int n10, BaseActivity baseActivity, Topic topic, boolean bl) {
        int n11 = ValueConverter.toInteger(topic.getMelvodexForumId());
        ForumThreadOpener.ensureForumJoined(baseActivity, n11, new OpenTopicAccountCallback(n10, baseActivity, topic, bl));
    }

    /**
     * The callback runs synchronously when the forum is already joined or cached. Otherwise it
     * runs only after the loader returns a non-empty list, so an empty result leaves it uncalled.
     */
    public static void ensureForumJoined(Activity activity, int n10, ForumReadyCallback forumReadyCallback) {
        if (ForumManager.ForumManagerHolder.ForumFollowChecker.getJoinedForum(n10) != null) {
            forumReadyCallback.onForumReady();
            return;
        }
        ArrayList<MelvodexForum> arrayList = ForumThreadOpener.getCachedForums(activity);
        for (int n11 = 0; n11 < arrayList.size(); ++n11) {
            if (!arrayList.get(n11).getId().equals(n10)) continue;
            MelvodexForum melvodexForum = arrayList.get(n11);
            forumReadyCallback.onForumReady();
            return;
        }
        // The session hooks bracket the network load: onSessionChanged runs before the request,
        // and onSessionCleared runs when the result arrives, even when the result is empty.
        if (activity instanceof SessionListener) {
            ((SessionListener) activity).onSessionChanged();
        }
        new ForumInfoLoader(activity).loadForums(String.valueOf(n10), (forums) -> {
            if (activity instanceof SessionListener) {
                ((SessionListener) activity).onSessionCleared();
            }
            if (forums.size() == 0) {
                return;
            }
            MelvodexForum melvodexForum = forums.get(0);
            // The callback fires before the loaded forum is appended to the cached list and saved;
            // later calls then find it in getCachedForums.
            forumReadyCallback.onForumReady();
            ArrayList<MelvodexForum> cachedForums = ForumThreadOpener.getCachedForums(activity);
            cachedForums.add(melvodexForum);
            AccountOrderStore.saveForums(cachedForums, AccountOrderStore.getSavedForumsString(activity));
        });
    }

    /**
     * The topic is marked read on the forum status, and its new-post flag is cleared, before any
     * intent is built.
     */
    public static void openTopic(Activity activity, Topic topic, ForumStatus forumStatus, String string, int mode) {
        forumStatus.addReadTopicMark(topic.getId());
        topic.setNewPost(false);
        // Mode 6 resolves the start mode from the login type
        if (mode == 6) {
            // Example: logged in with login type "2" gives mode 7, "0" gives 1, and any other
            // value gives 2; logged out always gives 1.
            if (forumStatus.isLogin()) {
                String loginType = DeviceInfo.getLoginType(activity);
                if (!loginType.equals("0")) {
                    if (!loginType.equals("2")) {
                        mode = 2;
                    } else {
                        mode = 7;
                    }
                } else {
                    mode = 1;
                }
            } else {
                mode = 1;
            }
        }
        int forumId = forumStatus.getId();
        OpenThreadBuilder$ThreadParams threadParams = new OpenThreadBuilder$ThreadParams();
        new Intent();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(String.format("%s://thread/%s", new Object[]{activity.getApplication().getPackageName(), "view_topic"})));
        threadParams.melvodexForumId = forumId;
        threadParams.mode = mode;
        intent.putExtra("melvodex_forum_id", forumId);
        threadParams.subject = string;
        // Here the referrer always uses the "FromForum-" prefix, unlike OpenTopicFeedCallback.
        threadParams.referrer = ForumThreadOpener.buildReferrerTag(string, false);
        threadParams.source = "feed";
        threadParams.topic = topic;
        // Request code 8 is set unconditionally, so the check below always takes the
        // startActivityForResult branch.
        threadParams.requestCode = 8;
        intent.putExtra("forum_thread_params", threadParams);
        int n10 = threadParams.requestCode;
        if (n10 != 0) {
            activity.startActivityForResult(intent, n10);
        } else {
            activity.startActivity(intent);
        }
    }
}
