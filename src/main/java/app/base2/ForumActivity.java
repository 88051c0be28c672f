package app.base2;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.forum.ForumManager;
import app.util.ForumRegistry;

import app.util.ThemeActivity;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import rx.Observable;

/**
 * Base of the screens that work inside one forum: they know the forum's id and its status.
 */
public class ForumActivity extends BaseActivity implements ThemeActivity {

    public int forumId;
    public ForumStatus forumStatus;
    public MelvodexForum melvodexForum;
    /** Cleared when the screen leaves for a link it opened. */
    public boolean resumeFlag;
    /** Set by a host whose member list should not reload on a follow change. */
    public boolean skipRefresh;

    /**
     * Takes the forum from the intent's melvodex_forum_id: its status when the registry holds one,
     * else the followed forum, so screens opened by the app's intents start with their forum.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forumId = getIntent().getIntExtra("melvodex_forum_id", 0);
        forumStatus = ForumRegistry.SyncHolder.instance.getStatus(forumId);
        melvodexForum = forumStatus != null ? forumStatus.melvodexForum : ForumManager.Holder.INSTANCE.getForum(forumId);
    }

    /** The followed forum with this id, read when subscribed. */
    public Observable<MelvodexForum> getForumObservable(final int forumId) {
        return Observable.fromCallable(() -> ForumManager.Holder.INSTANCE.getForum(forumId));
    }

    /** The forum's status, loaded and kept in the registry. */
    public Observable<ForumStatus> loadForumStatus(MelvodexForum forum) {
        return ForumRegistry.SyncHolder.instance.getStatusObservable(this, forum).doOnNext(status -> {
            forumStatus = status;
            melvodexForum = status.melvodexForum;
        });
    }

    public ForumStatus getForumStatus() {
        return forumStatus;
    }

    @Override
    public ForumActivity getActivity() {
        return this;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public MelvodexForum getForum() {
        return forumStatus == null ? null : forumStatus.melvodexForum;
    }
}
