package app.sytaria;

import android.content.DialogInterface;

import app.thread.ThreadFragment;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import app.base2.BaseFragment;

/**
 * One listener class serves two dialogs: kind 0 starts a new topic in a SytariaFragment, and any
 * other kind closes the dialog and opens the join screen from a ThreadFragment.
 */
public final class DialogClickAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseFragment target;

    public DialogClickAction(BaseFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        BaseFragment target = this.target;
        switch (kind) {
            case 0: {
                SytariaFragment frag = (SytariaFragment) target;
                int DEFAULT_POSITION = SytariaFragment.DEFAULT_POSITION;
                // The chosen dialog index is passed straight through as the new-topic choice.
                frag.startNewTopic(which);
                break;
            }
            default: {
                ThreadFragment frag = (ThreadFragment) target;
                int EMPTY_INT = ThreadFragment.EMPTY_INT;
                dialog.dismiss();
                ObJoinActivity.start(frag.activity, "data_from_purchase_activity", null);
            }
        }
    }
}
