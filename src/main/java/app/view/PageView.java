package app.view;

import rx.Observable;

/**
 * A list page that binds the streams started for it to its own life: a stream composed through it
 * stops when the page goes away.
 */
public interface PageView<T> extends Observable.Transformer<T, T> {
}
