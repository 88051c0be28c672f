/*
 * Maps a forum object to the result of the activity's forum-status loading, as an Rx function for
 * use in an Observable chain.
 */
package app.pm2;

import com.melvodex.base.model.MelvodexForum;

import rx.functions.Func1;

public final class ForumInitFunc implements Func1 {

    public final PrivateMessageFragment owner;

    public ForumInitFunc(PrivateMessageFragment owner) {this.owner = owner;}

    @Override
    public final Object call(Object o) {
        return owner.activity.loadForumStatus((MelvodexForum) o);
    }
}
