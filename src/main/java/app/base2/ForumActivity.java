package app.base2;

import com.melvodex.base.forum.ForumStatus;

/**
 * Base of the screens that work inside one forum: they know the forum's id and its status.
 */
public class ForumActivity extends BaseActivity {

    public int forumId;
    public ForumStatus forumStatus;

    public ForumStatus getForumStatus() {
        return forumStatus;
    }
}
