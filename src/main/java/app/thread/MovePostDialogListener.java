/*
 * Confirm handler for moving selected posts into a new topic. With a non-empty title it shows
 * loading and sends one m_move_post request per post through its own MelvodexEngine. With an empty
 * title it shows a toast saying a title is needed. Both branches then finish the fragment's action
 * mode if one is active, so the selection closes even when nothing is sent.
 */
package app.thread;

import android.content.DialogInterface;
import android.view.ActionMode;
import android.widget.EditText;
import android.widget.Toast;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.PostData;

import java.util.ArrayList;
import java.util.Iterator;

import app.base2.ForumActivity;
import app.thread2.MovePostRequest;

public final class MovePostDialogListener implements DialogInterface.OnClickListener {
    /**
     * PostData items to move; an empty list sends no request but still shows and dismisses the
     * loading state.
     */
    public final ArrayList posts;
    public final ThreadFragment thread;
    public final EditText titleInput;

    public MovePostDialogListener(ThreadFragment thread, EditText titleInput, ArrayList posts) {
        this.thread = thread;
        this.titleInput = titleInput;
        this.posts = posts;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        ThreadFragment self = this.thread;
        EditText titleInput = this.titleInput;
        ArrayList posts = this.posts;
        // Only an exactly empty string counts as missing, so a title of spaces passes.
        if (!titleInput.getText().toString().equals("")) {
            int value = ThreadFragment.EMPTY_INT;
            self.showLoading();
            Iterator iterator = posts.iterator();
            // One asynchronous move request per post, into a new topic (no topic id) with the
            // entered title in the topic's forum.
            while (iterator.hasNext()) {
                PostData post = (PostData) iterator.next();
                ForumStatus forumStatus = self.forumStatus;
                ForumActivity activity = self.activity;
                String postId = post.getPostIdOrEmpty();
                // Each request gets its own engine with the application context and a null last
                // argument.
                MelvodexEngine engine = new MelvodexEngine(new MovePostRequest(), forumStatus, activity.getApplicationContext(), null);
                // Argument order is post id, an empty topic id, the title as bytes in the platform
                // default charset, and the topic's forum id.
                ArrayList boxedArgs = new ArrayList();
                boxedArgs.add(postId);
                boxedArgs.add("");
                boxedArgs.add(titleInput.getText().toString().getBytes());
                boxedArgs.add(self.topic.getForumId());
                engine.sendAsyncList("m_move_post", boxedArgs);
            }
            // Progress is dismissed as soon as the loop has sent the requests; nothing here waits
            // for their responses.
            ThreadFragment.dismissProgress(self);
        } else {
            ForumActivity activity = self.activity;
            Toast.makeText(
                    activity,
                    activity.getResources().getString(
                            R.string.move_post_new_title_toast),
                    Toast.LENGTH_LONG).show();
        }
        ActionMode actionMode = self.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }
}
