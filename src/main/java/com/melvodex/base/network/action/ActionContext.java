package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

/**
 * Plain mutable holder with no behaviour. Fields may be null until a caller sets them.
 */
public class ActionContext {
    public static class RequestParams {
        public String value;
        public int count;
        public String name;
        public boolean flag;
    }

    /** A failed request, by the name the prefetch callbacks take it under. */
    public static class Failure extends RequestParams {
    }

    public ForumStatus forumStatus;
    public Context context;
}
