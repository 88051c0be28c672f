package app.base2;

import androidx.appcompat.widget.Toolbar;

import app.util.ThemeActivity;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

/**
 * Base of the screens that work inside one forum: they know the forum's id and its status.
 */
public class ForumActivity extends BaseActivity implements ThemeActivity {

    public int forumId;
    public ForumStatus forumStatus;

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
