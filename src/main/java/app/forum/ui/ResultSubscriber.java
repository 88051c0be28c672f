/*
 * Handles the result of a link redirect lookup. Each lookup result either goes to a fallback
 * handler with the original URL or becomes a LinkInfo routed by LinkRouter. The fallback takes the
 * same form on both paths: q_2.I with the owner's activity and the key.
 */
package app.forum.ui;

import com.syledor.tapatalkpro.link.LinkRouter;

import kotlin.reflect.q_2;

import app.forum.model.LinkOpenModeBean;
import app.forum.model.RedirectBean;
import deeplink.LinkInfo;
import deeplink.LinkParams;

import rx.Subscriber;

public final class ResultSubscriber extends Subscriber<RedirectBean> {

    /**
     * The URL given at construction, used by both fallback paths.
     */
    public final String key;
    public final ClickIntentActivityBase owner;

    public ResultSubscriber(ClickIntentActivityBase owner, String url) {
        this.owner = owner;
        this.key = url;
    }

    @Override
    public final void onError(Throwable e) {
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
        int mode = redirectBean.linkOpenModeBean.openMode;
        if (65536 == mode) {
            q_2.I(owner.activity, this.key);
        } else {
            LinkRouter.routeLink(owner.activity, linkInfo(redirectBean));
        }
    }

    /** The looked-up link as the router takes it: its open mode is the link type. */
    private static LinkInfo linkInfo(RedirectBean redirect) {
        LinkOpenModeBean mode = redirect.linkOpenModeBean;
        LinkInfo info = new LinkInfo();
        info.forum = redirect.melvodexForum;
        info.url = redirect.getRedirectUrl();
        info.params = new LinkParams();
        info.params.type = mode.openMode;
        info.params.linkUrl = info.url;
        info.params.forumId = mode.melvodexForumId;
        info.params.topicId = mode.topicId;
        info.params.postId = mode.postId;
        info.params.blogId = mode.blogId;
        info.params.userId = mode.forumUserId;
        info.params.msgId = mode.pmId;
        info.params.convId = mode.cid;
        return info;
    }
}
