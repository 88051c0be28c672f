package app.forum.ui;

import com.syledor.tapatalkpro.link.LinkRouter;

import kotlin.reflect.q_2;

import app.forum.model.RedirectBean;

import rx.Subscriber;

/**
 * Handles the redirect lookup for one URL. An error or link mode 65536 opens the raw URL through
 * q_2.I; every other mode goes to LinkRouter.
 */
public final class ResultSubscriber extends Subscriber<RedirectBean> {

    public final String key;
    public final ClickIntentActivityBase owner;

    public ResultSubscriber(ClickIntentActivityBase owner, String url) {
        this.owner = owner;
        this.key = url;
    }

    @Override
    public final void onError(Throwable e) {
        // A failure of the fallback itself is swallowed so that nothing propagates from onError.
        try {
            q_2.I(owner.activity, this.key);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onNext(RedirectBean redirectBean) {
        int mode = redirectBean.linkOpenMode.code;
        if (65536 == mode) {
            q_2.I(owner.activity, this.key);
        } else {
            LinkRouter.routeLink(owner.activity, redirectBean);
        }
    }
}
