/*
 * Each subscription registers its own TextWatcher on the view, and the watcher emits the text
 * passed to onTextChanged. Unsubscribing runs the cancellation, which removes that one watcher.
 * The current text is emitted last in call, after the watcher is registered, so a change made
 * right after subscribing is still seen.
 */
package app.rx;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;

/**
 * The text of a view as a stream: its current text first, then the text after each change.
 * The watcher is removed when the subscriber leaves.
 */
public final class TextChanges {

    public static Observable<CharSequence> textChanges(final TextView view) {
        // The body runs once per subscriber, so two subscribers mean two watchers on the same
        // view.
        return Observable.create(new Action1<Emitter<CharSequence>>() {
            @Override
            public void call(final Emitter<CharSequence> emitter) {
                final TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        emitter.onNext(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                view.addTextChangedListener(watcher);
                // The cancellation removes the very watcher instance added above. A new one per
                // call keeps subscribers from removing each other's.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() {
                        view.removeTextChangedListener(watcher);
                    }
                });
                emitter.onNext(view.getText());
            }
        }, Emitter.BackpressureMode.LATEST);
    }
}
