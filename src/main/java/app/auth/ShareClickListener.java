package app.auth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.link.LinkHelper;
import com.melvodex.base.analytics.MelvodexTracker;

import app.base2.ForumActivity;
import app.forum.actions2.MoreActionAdapter;

/**
 * Handles the card's more button by showing a dialog of actions built by MoreActionAdapter, titled
 * with the blog title.
 */
public final class ShareClickListener implements View.OnClickListener {

    public final BlogListAdapter adapter;
    public final BlogListItem item;

    public ShareClickListener(BlogListAdapter adapter, BlogListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        BlogListAdapter adapter = this.adapter;
        MoreActionAdapter moreAction = new MoreActionAdapter(adapter.activity2, "blog_list_frag");
        moreAction.buildActions();
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity2);
        builder.setAdapter(moreAction, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                ShareClickListener click = ShareClickListener.this;
                // Only site type 3 sends the share event to the tracker.
                if (click.adapter.forumStatus2.melvodexForum.getSiteType() == 3) {
                    MelvodexTracker tracker = MelvodexTracker.getInstance();
                    MelvodexTracker.TrackerType type = MelvodexTracker.TrackerType.Flurry;
                    tracker.sendEventValue("Blog Home : Action", "ActionType", "share");
                }
                ShareClickListener click2 = ShareClickListener.this;
                BlogListAdapter blogAdapter = click2.adapter;
                ForumActivity activity = blogAdapter.activity2;
                String forumId = blogAdapter.forumStatus2.getForumId();
                String cmsUrl = blogAdapter.forumStatus2.melvodexForum.getCms_url();
                // The share uses the captured item with the forum id and the forum's CMS URL.
                LinkHelper.shareBlog(activity, click2.item, forumId, cmsUrl);
            }
        });
        builder.setTitle(item.getBlogTitle());

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
