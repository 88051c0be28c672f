package presenter;

import app.util.RequestParams;

import com.bumptech.glide.load.engine.bitmap_recycle.c_2;

/**
 * A presenter on the app's presenter base that also reloads its forum session and hears the app's
 * event bus messages.
 */
public abstract class BasePresenter<V> extends c_2<V> {

    public BasePresenter(V view) {
        super(view);
    }

    /** Reads the forum status of the view's host screen. */
    public void loadForumStatus() {
    }

    /** An event from the app's event bus. */
    public void onEvent(RequestParams requestParams) {
    }
}
