/*
 * Sets params.intentBackTo, the value LinkRouter sends as intent_backto, from VIP status, forum
 * name, tab mode, link type and login state. It then emits the LinkInfo once and completes.
 * Without params the LinkInfo is emitted unchanged.
 */
package com.syledor.tapatalkpro.link;

import app.util.StringUtils;
import app.config.AppConfig;
import account.session.UserPrefs;
import deeplink.LinkInfo;
import deeplink.LinkParams;

import rx.Observable;
import rx.Subscriber;

public final class ThreadTypeResolver implements Observable.OnSubscribe<LinkInfo> {

    private final LinkInfo linkInfo;

    public ThreadTypeResolver(LinkInfo linkInfo) {
        this.linkInfo = linkInfo;
    }

    @Override
    public void call(Subscriber<? super LinkInfo> subscriber) {
        LinkParams params = linkInfo.params;
        if (params == null) {
            subscriber.onNext(linkInfo);
            subscriber.onCompleted();
            return;
        }
        if (params.isVip) {
            params.intentBackTo = 0;
        } else {
            if (!(StringUtils.isEmpty(params.forumName))) {
                params.intentBackTo = !AppConfig.INSTANCE.useTabs ? 6 : 16;

            } else {
                params.intentBackTo = AppConfig.INSTANCE.useTabs ? 16 : 1;
                // Private message and conversation links with no forum name always get 16, even
                // without tabs.
                if (params.type == 261 || params.type == 260) {
                    params.intentBackTo = 16;
                }
            }
        }
        // Runs last, so a logged-out user always gets 6, even on a VIP link; a logged-out VIP
        // opening type 258 ends with 6, not 0.
        if(!UserPrefs.getInstance().isLoggedIn()){
            linkInfo.params.intentBackTo = 6;
        }
        subscriber.onNext(linkInfo);
        subscriber.onCompleted();
    }
}
