/*
 * Per-forum search state shared by each step of the chain: the forum, the keyword, the application
 * context and a cancelled flag.
 */
package app.api;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;

public final class SearchState {

    /**
     * volatile, so a cancel set on one thread is seen by steps running on another; the actions
     * check it before sending requests.
     */
    public volatile boolean cancelled;
    public final Context context;
    public final MelvodexForum forum;
    public final String keyword;

    public SearchState(Context context, MelvodexForum forum, String keyword) {
        this.context = context.getApplicationContext();
        this.forum = forum;
        this.keyword = keyword;
    }

}
