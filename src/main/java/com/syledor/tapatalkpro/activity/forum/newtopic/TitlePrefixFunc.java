/*
 * Maps the prefix-update flag to an Observable of a post id. If the prefixes changed, it reuses
 * the activity's unreadPostId when that is set, or fetches one through UnreadThreadsAction when it
 * is not. If nothing changed, it emits an empty string.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import app.util.StringUtils;
import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class TitlePrefixFunc implements Func1 {
    public final EditTitlePrefixActivity activity;
    /**
     * Topic id from the constructor; UnreadThreadsAction URL-encodes it as the first request
     * parameter.
     */
    public final String query;

    public TitlePrefixFunc(EditTitlePrefixActivity editTitlePrefixActivity, String topicId) {
        this.activity = editTitlePrefixActivity;
        this.query = topicId;
    }

    @Override
    public final Object call(Object prefixesUpdated) {
        Observable observable;
        if (((Boolean) prefixesUpdated).booleanValue()) {
            EditTitlePrefixActivity editTitlePrefixActivity = this.activity;
            if (StringUtils.isEmpty(editTitlePrefixActivity.unreadPostId)) {
                observable = Observable.create(new UnreadThreadsAction(this), Emitter.BackpressureMode.BUFFER);
            } else {
                observable = Observable.just(editTitlePrefixActivity.unreadPostId);
            }
        } else {
            observable = Observable.just("");
        }
        return observable;
    }
}
