/*
 * Submit handler of the topic-delete confirmation: it emits one IntStringPair with first value 1
 * and no string, then completes the stream.
 */
package app.thread;

import android.content.DialogInterface;

import app.ads.IntStringPair;
import rx.Emitter;

public final class DeleteTopicConfirmSubmitListener implements DialogInterface.OnClickListener {
    public final Emitter emitter;

    public DeleteTopicConfirmSubmitListener(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        IntStringPair success = new IntStringPair(1, null);
        Emitter emitter = this.emitter;
        emitter.onNext(success);
        emitter.onCompleted();
    }
}
