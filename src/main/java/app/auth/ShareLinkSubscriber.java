/*
 * Receives resolved links from an Rx stream: each emitted item is cast to LinkInfo and routed by
 * LinkRouter in the adapter's activity. The progress dialog is dismissed when the stream completes
 * or fails; onNext leaves it open.
 */
package app.auth;

import android.app.ProgressDialog;

import com.syledor.tapatalkpro.link.LinkRouter;

import deeplink.LinkInfo;

import rx.Subscriber;

public final class ShareLinkSubscriber extends Subscriber {
    public final RelatedBlogAdapter adapter;
    public final ProgressDialog progressDialog;

    public ShareLinkSubscriber(RelatedBlogAdapter adapter, ProgressDialog progressDialog) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onCompleted() {
        progressDialog.dismiss();
    }

    @Override
    public final void onError(Throwable e) {
        progressDialog.dismiss();
    }

    @Override
    public final void onNext(Object o) {
        LinkInfo link = (LinkInfo) o;
        LinkRouter.routeLink(adapter.context, link);
    }
}
