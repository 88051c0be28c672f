/*
 * Dispatches a choice from a post's menu by comparing the chosen label with localized action
 * strings for edit, delete, undelete, approve, unapprove, ban and move. Each matching branch logs
 * the action to MelvodexTracker and then calls into the ThreadFragment or launches another screen.
 * Matching is by text, so labels must come from the same string resources, and a label that
 * matches none does nothing.
 */
package app.thread;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity;
import com.syledor.tapatalkpro.forum.moderator.ModerateActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.R;
import com.melvodex.postlib.model.PostData;

import app.thread2.MovePostRequest;

import java.util.ArrayList;

public final class PostMenuClickListener implements DialogInterface.OnClickListener {
    /**
     * Label strings in the same order as the dialog items, so the clicked index selects the text
     * to match.
     */
    public final ArrayList labels;
    public final PostData post;
    public final ThreadFragment thread;

    public PostMenuClickListener(ThreadFragment thread, ArrayList labels, PostData post) {
        this.thread = thread;
        this.labels = labels;
        this.post = post;
    }

    @Override
    public final void onClick(DialogInterface d, int item) {
        ThreadFragment self = this.thread;
        PostData post = this.post;
        ArrayList labels = this.labels;
        self.getClass();
        String postMenu = (String) labels.get(item);
        if (self.activity.getString(R.string.QuickAction_Edit).equals(postMenu)) {
            MelvodexTracker.getInstance().logPostAction("edit");
            // A post with version 1 on a topic that can be renamed gets a second dialog offering
            // edit post or rename topic; otherwise editing starts right away.
            if (post.version == 1 && self.topic.isCanRename()) {
                String editPost = self.activity.getString(com.melvodex.iap.R.string.QuickAction_Edit_Post);
                String renameTopic = self.activity.getString(com.melvodex.iap.R.string.rename_topic);
                new AlertDialog.Builder(self.activity)
                        .setTitle(self.topic.getTitle())
                        .setItems(new String[]{editPost, renameTopic}, new TopicTitleDialogListener(self, editPost, post, renameTopic, 0))
                        .create()
                        .show();
            } else {
                self.showLoading();
                self.editPost(post);
            }
        } else if (self.activity.getString(com.melvodex.iap.R.string.ThreadActivity_dlgitem_delete).equals(postMenu)) {
            // logPostAction
            MelvodexTracker.getInstance().logPostAction("Delete");
            // Delete passes true and undelete passes false; the approve branches use
            // setPostApproved the same way.
            self.setPostDeleted(post, true);
        } else if (self.activity.getString(com.melvodex.iap.R.string.ThreadActivity_dlgitem_undelete)
                .equals(postMenu)) {
            // logPostAction
            MelvodexTracker.getInstance().logPostAction("Undelete");
            self.setPostDeleted(post, false);
        } else if (self.activity.getString(com.melvodex.iap.R.string.ThreadActivity_dlgitem_approve).equals(postMenu)) {
            // logPostAction
            MelvodexTracker.getInstance().logPostAction("Approve");
            self.setPostApproved(post, true);
        } else if (self.activity.getString(com.melvodex.iap.R.string.ThreadActivity_dlgitem_unapprove)
                .equals(postMenu)) {
            // logPostAction
            MelvodexTracker.getInstance().logPostAction("Unapprove");
            self.setPostApproved(post, false);
        } else if ((self.activity.getString(com.melvodex.iap.R.string.ban)
                + " "
                + post.user.getForumUserDisplayNameOrUserName()).equals(postMenu)) {
            // logPostAction
            MelvodexTracker.getInstance().logPostAction("Spam");
            // The ban screen receives the user name, the forum id and the post's isReported flag
            // under the isBan key.
            Intent intent = new Intent(self.activity, BanUserActivity.class);
            intent.putExtra("username", post.user.getForumUserDisplayNameOrUserName());
            intent.putExtra("melvodex_forum_id", self.forumStatus.getId());
            intent.putExtra("isBan", post.isReported);
            self.activity.startActivity(intent);
        } else if (self.activity.getString(com.melvodex.iap.R.string.move).equals(postMenu)) {
            // logPostAction
            MelvodexTracker.getInstance().logPostAction("Move");
            // movedPosts is reset so that it holds only this post.
            self.movedPosts.clear();
            self.movedPosts.add(post);
            // When forumStatus.isSMF() is true the move is sent directly; otherwise
            // ModerateActivity is opened with select_forum_action 3, the post and the topic.
            if (self.forumStatus.isSMF()) {
                ForumStatus forumStatus = self.forumStatus;
                String moveTo = post.getPostIdOrEmpty();
                ArrayList params = new ArrayList<>();
                params.add(moveTo);
                // Only the post id is sent here, while MovePostDialogListener also sends a topic
                // id, a title and a forum id.
                new MelvodexEngine(new MovePostRequest(), forumStatus, self.activity.getApplicationContext(), null).sendAsyncList("m_move_post", params);
            } else {
                Intent intent = new Intent(self.activity, ModerateActivity.class);
                intent.putExtra("melvodex_forum_id", self.forumStatus.getId());
                intent.putExtra("select_forum_action", 3);
                intent.putExtra("post", post);
                intent.putExtra("topic", self.topic);
                // The result comes back to this fragment under request code 901.
                self.startActivityForResult(intent, 901);
            }
        }
    }
}
