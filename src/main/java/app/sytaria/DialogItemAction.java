/*
 * Dispatches a dialog item click by kind. For kind 0 it reads the chosen action string from the
 * adapter at the clicked index and starts a new topic or poll; for other kinds it detaches the
 * hosted EditText from its container and ends any active action mode. Target and extra are cast
 * without checks, so a listener built with the wrong fragment or extra type for its kind throws
 * ClassCastException on click.
 */
package app.sytaria;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import app.forum.actions2.FeedMoreActionAdapter;
import app.forum.login.ForumLoginManager;
import app.thread.ThreadFragment;
import com.syledor.tapatalkpro.forum.poll.CreatePollActivity;
import app.base2.BaseFragment;

/**
 * Kind 0 handles the sytaria "more" menu, where extra is the FeedMoreActionAdapter; any other
 * kind handles a ThreadFragment dialog, where extra is the EditText it hosted.
 */
public final class DialogItemAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseFragment target;
    public final Object extra;

    public DialogItemAction(BaseFragment target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Object extra = this.extra;
        BaseFragment target = this.target;
        switch (kind) {
            case 0: {
                SytariaFragment frag = (SytariaFragment) target;
                FeedMoreActionAdapter adapter = (FeedMoreActionAdapter) extra;
                int DEFAULT_POSITION = SytariaFragment.DEFAULT_POSITION;
                // which is the clicked row index and must be valid for adapter.items; any string
                // other than new_topic and new_poll matches no case and the click does nothing.
                String actionStr = adapter.items.get(which);
                switch (actionStr) {
                    case "new_topic":
                        frag.handleNewTopic();
                        break;
                    case "new_poll":
                        // Without a logged-in session the click only starts a login, so the poll
                        // screen is not opened in the same click.
                        if (!frag.forumStatus.isLogin()) {
                            ForumLoginManager loginManager = new ForumLoginManager(frag.activity);
                            loginManager.login(frag.forumStatus, null);
                        } else {
                            CreatePollActivity.start(frag.activity, frag.forumStatus.getId(), 2);
                        }
                        break;
                }
                break;
            }
            default: {
                ThreadFragment frag = (ThreadFragment) target;
                EditText contentView = (EditText) extra;
                int EMPTY_INT = ThreadFragment.EMPTY_INT;
                ((ViewGroup)contentView.getParent()).removeAllViews();
                if(frag.actionMode != null) {
                    frag.actionMode.finish();
                }
            }
        }
    }
}
