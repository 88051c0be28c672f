package teldara;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import app.util.ForumRegistry;
import rx.Observable;
import rx.functions.Func1;

/**
 * Signs in to the forum (or takes its signed-in status from the registry) so its message
 * permissions are known.
 */
public final class PmInboxLoader implements Func1<MelvodexForum, Observable<ForumStatus>> {

    public final PeopleListFragment fragment;

    public PmInboxLoader(PeopleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Observable<ForumStatus> call(MelvodexForum forum) {
        return ForumRegistry.Holder.INSTANCE.getLoggedInStatus(fragment.host, forum);
    }
}
