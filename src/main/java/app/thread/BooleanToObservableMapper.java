/*
 * Chooses which delete-topic dialog to run. True yields an Observable driving
 * DeleteTopicDialogAction, and false one driving DeleteTopicConfirmDialogAction; each buffers what
 * its dialog emits until the subscriber takes it.
 */
package app.thread;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public class BooleanToObservableMapper implements Func1 {
    public final ThreadFragment fragment;

    public BooleanToObservableMapper(ThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        Boolean showDialog = (Boolean) o;
        if (showDialog) {
            return Observable.create(new DeleteTopicDialogAction(fragment), Emitter.BackpressureMode.BUFFER);
        } else {
            return Observable.create(new DeleteTopicConfirmDialogAction(fragment), Emitter.BackpressureMode.BUFFER);
        }
    }
}
