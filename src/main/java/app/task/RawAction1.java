package app.task;

import rx.functions.Action1;

/**
 * Action1 without its type argument, for a Kotlin callback group that Java code hands to Rx as the
 * emitter step of Observable.create (an Action1 of Emitter) or as an error handler.
 */
@SuppressWarnings("rawtypes")
public interface RawAction1 extends Action1 {
}
