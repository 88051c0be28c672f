/*
 * Holds the forum status and application context that VastPresenterCallback.call reads to build
 * the engine for get_emotion_user_list. Marker is the empty value that EmotionListResponseHandler
 * emits.
 */
package app.forum.action;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

import app.base2.ForumActivity;

public final class EmotionUserListLoader {
    public final ForumStatus forumStatus;
    public final Context appContext;

    public EmotionUserListLoader(ForumActivity activity, ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
        this.appContext = activity.getApplicationContext();
    }

    public static final class Marker {
    }
}
