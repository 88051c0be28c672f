/*
 * Rx map step that replaces each MelvodexForum with whatever the search activity's loadForumStatus
 * returns for it. The call runs on whichever scheduler the map runs on.
 */
package app.forum.userpicker;

import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.melvodex.base.model.MelvodexForum;

import rx.functions.Func1;

public final class SearchForumMapper implements Func1 {
    public final ForumSearchActivity activity;

    public SearchForumMapper(ForumSearchActivity forumSearchActivity) {
        this.activity = forumSearchActivity;
    }

    @Override
    public final Object call(Object obj) {
        return activity.loadForumStatus((MelvodexForum) obj);
    }
}
