/*
 * Rx emission body that asks the user to confirm deleting the topic. The submit button's listener
 * emits a confirmation pair, and the cancel button's listener receives the same emitter.
 */
package app.thread;


import com.melvodex.iap.R;

import rx.Emitter;
import rx.functions.Action1;

public final class DeleteTopicConfirmDialogAction implements Action1 {
    public final ThreadFragment thread;

    public DeleteTopicConfirmDialogAction(ThreadFragment thread) {
        this.thread = thread;
    }

    @Override
    public final void call(Object o) {
        Emitter emitter = (Emitter) o;
        ThreadFragment thread = this.thread;
        androidx.appcompat.app.AlertDialog.Builder b = new androidx.appcompat.app.AlertDialog.Builder(thread.activity);
        String delete_topic = thread.activity.getString(R.string.delete_topic);
        b.setTitle(delete_topic);
        // Back presses and outside taps cannot close the dialog, so one of the two button
        // listeners always handles the emitter.
        b.setCancelable(false);
        b.setPositiveButton(R.string.submit, new DeleteTopicConfirmSubmitListener(emitter));
        b.setNegativeButton(R.string.cancel, new CancelDeleteTopicDialogListener(emitter));
        b.show();
    }
}
