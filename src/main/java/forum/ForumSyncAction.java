package forum;

import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

import app.forum.ForumManager;
import rx.Emitter;
import rx.functions.Action1;

/** Stores the forums the account server listed, then hands the list on. */
public final class ForumSyncAction implements Action1<Emitter<ArrayList<MelvodexForum>>> {
    public final ForumManager forumManager;
    public final ArrayList<MelvodexForum> forums;

    public ForumSyncAction(ForumManager forumManager, ArrayList<MelvodexForum> forums) {
        this.forumManager = forumManager;
        this.forums = forums;
    }

    @Override
    public void call(Emitter<ArrayList<MelvodexForum>> emitter) {
        // stored as one step: a list loaded meanwhile sees none or all of them, not a part it would renumber
        synchronized (forumManager) {
            for (MelvodexForum forum : forums) {
                forumManager.saveForum(forum, false);
            }
        }
        emitter.onNext(forums);
        emitter.onCompleted();
    }
}
