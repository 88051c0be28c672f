/*
 * Bundles the forum status, the application context and the forum record that the request actions
 * read. It also holds the small result types that their callbacks emit.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.ForumUser;
import com.melvodex.base.model.MelvodexForum;

public final class ForumRequest extends ActionContext {
    /**
     * Filled by IgnoreUserResponse. It stays false with a null message when the reply cannot be
     * read.
     */
    public static final class SimpleResult {
        public boolean success;
        public String message;
    }

    /**
     * Each count falls back to zero when the server omits it or the reply cannot be read.
     */
    public static final class UnreadCount {
        public int inboxUnreadCount;
        public int subscribedTopicUnreadCount;
    }

    public static final class UserInfoResult extends ActionContext.RequestParams {
        public ForumUser user;
    }

    public final MelvodexForum melvodexForum;

    public ForumRequest(Context context, ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
        this.context = context.getApplicationContext();
        // forumStatus must be non-null, otherwise this line throws. melvodexForum is taken once
        // and is not refreshed.
        this.melvodexForum = this.forumStatus.melvodexForum;
    }
}
